/*
 * Summary form of a goods entry: id, name, image ids, current and original price, a start time, a
 * distance string, shop name, and total and residue counts. Fields that GoodsItem reads are
 * protected; distance and residuenum stay private and are reached only through accessors.
 */
package com.pridarix.yyq.bean;

import java.util.Arrays;

public class GoodsSimpleItem {
	protected String id;
	protected String name;
	protected String[] imageids;
	protected double price;
	protected double oprice;
	protected long stime;
	private String distance;
	protected String shopname;
	protected int totalnum;
	private int residuenum;
	public String getDistance() {
		return distance;
	}
	public String getId() {
		return id;
	}
	/**
	 * Returns the array held by this object, so any change the caller makes to it shows here too.
	 */
	public String[] getImageids() {
		return imageids;
	}
	/**
	 * getName and getShopname write an empty string back on a null read, so later direct reads of
	 * the field in subclasses also see the empty string.
	 */
	public String getName() {
		if(name == null)
			name = "";
		return name;
	}
	public double getOprice() {
		return oprice;
	}
	public double getPrice() {
		return price;
	}
	public int getResiduenum() {
		return residuenum;
	}
	public String getShopname() {
		if(shopname == null)
			shopname = "";
		return shopname;
	}
	public long getStime() {
		return stime;
	}
	public int getTotalnum() {
		return totalnum;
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
	public void setResiduenum(int residuenum) {
		this.residuenum = residuenum;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public void setStime(long stime) {
		this.stime = stime;
	}
	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}
	@Override
	public String toString() {
		// Arrays.toString makes the image ids print as their contents rather than as an array
		// reference.
		return "GoodsSimpleItem [id=" + id + ", name=" + name + ", oprice=" + oprice + ", price=" + price + ", distance=" + distance + ", stime=" + stime + ", imageids=" + Arrays.toString(imageids) + ", shopname=" + shopname
				+ ", totalnum=" + totalnum + ", residuenum=" + residuenum + "]";
	}
	
}
