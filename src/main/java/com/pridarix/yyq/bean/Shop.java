/*
 * Serializable shop that adds to ShopSimple a logo, a description, a follower count, image ids, a
 * discount, a type id and three counts named good, middle and bad. The accessors only store and
 * return fields. toString prints just the fields declared here and none of the inherited
 * ShopSimple ones.
 */
package com.pridarix.yyq.bean;

import java.io.Serializable;

public class Shop extends ShopSimple implements Serializable {

	private String logo;
	private String description;
	private int follownum;

	/**
	 * The getter and setter share the array reference, and no copy is made.
	 */
	private String[] imageids;

	/**
	 * discount is stored exactly as given, with no range check.
	 */
	private double discount;

	private int typeid;

	private int good;
	private int middle;
	private int bad;

	public int getBad() {
		return bad;
	}

	public String getDescription() {
		return description;
	}

	public double getDiscount() {
		return discount;
	}

	public int getFollownum() {
		return follownum;
	}

	public int getGood() {
		return good;
	}

	public String[] getImageids() {
		return imageids;
	}

	public String getLogo() {
		return logo;
	}

	public int getMiddle() {
		return middle;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setBad(int bad) {
		this.bad = bad;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setFollownum(int follownum) {
		this.follownum = follownum;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public void setImageids(String[] imageids) {
		this.imageids = imageids;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMiddle(int middle) {
		this.middle = middle;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	@Override
	public String toString() {
		// imageids is also left out of this string.
		return "Shop [logo=" + logo + ", description=" + description
				+ ", follownum=" + follownum + ", discount=" + discount
				+ ", typeid=" + typeid + ", good=" + good + ", middle="
				+ middle + ", bad=" + bad + "]";
	}
}
