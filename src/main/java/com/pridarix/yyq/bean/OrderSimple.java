/*
 * Short order summary holding an id, a name, two prices, image ids, a shop name, a distance kept
 * as text and an int type. The accessors store and return fields unchanged, with no checks.
 */
package com.pridarix.yyq.bean;

import java.util.Arrays;

public class OrderSimple {
	private String id;
	private String name;
	private double oprice;
	private double price;
	/**
	 * The getter and setter share this array reference with callers, so outside changes to the
	 * array show up here.
	 */
	private String[] imageids;
	// 店铺名称
	private String shopname;
	/**
	 * distance is a String. Any unit or formatting is whatever the setter received, and nothing
	 * here parses it or computes it.
	 */
	private String distance;
	private int type;
	public String getDistance() {
		return distance;
	}
	public String getId() {
		return id;
	}
	public String[] getImageids() {
		return imageids;
	}
	public String getName() {
		return name;
	}
	public double getOprice() {
		return oprice;
	}
	public double getPrice() {
		return price;
	}
	public String getShopname() {
		return shopname;
	}
	public int getType() {
		return type;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageids(String[] imageids) {
		this.imageids = imageids;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOprice(double oprice) {
		this.oprice = oprice;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// Arrays.toString prints the image ids element by element, or prints null when the array
		// is unset.
		return "OrderSimple [id=" + id + ", name=" + name + ", oprice=" + oprice
				+ ", price=" + price + ", imageids="
				+ Arrays.toString(imageids) + ", shopname=" + shopname
				+ ", distance=" + distance + ", type=" + type + "]";
	}
}
