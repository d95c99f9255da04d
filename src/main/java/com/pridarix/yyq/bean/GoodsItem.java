/*
 * Detailed goods entry that adds shop id, shop address, coordinates and description to the fields
 * of GoodsSimpleItem. Many accessors here redefine inherited ones. getName and getShopname return
 * the field unchanged, so unlike the parent's versions they can return null.
 */
package com.pridarix.yyq.bean;

public class GoodsItem extends GoodsSimpleItem {
	private String shopid;
	private String shopaddress;
	private double longitude;
	private double latitude;
	private String description;

	/**
	 * The first null read stores an empty string into description.
	 */
	public String getDescription() {
		if(description == null)
			description = "";
		return description;
	}

	public String getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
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

	/**
	 * getShopId and setShopId work on the field shopid.
	 */
	public String getShopId() {
		return shopid;
	}

	public String getShopaddress() {
		return shopaddress;
	}

	public String getShopname() {
		return shopname;
	}
	public long getStime() {
		return stime;
	}
	/**
	 * getTotalNum and getTotalnum both read the same inherited totalnum, and both setters write
	 * it, so either spelling gives the same value.
	 */
	public int getTotalNum() {
		return totalnum;
	}
	
	public int getTotalnum() {
		return totalnum;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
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

	public void setShopId(String shopid) {
		this.shopid = shopid;
	}

	public void setShopaddress(String shopaddress) {
		this.shopaddress = shopaddress;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}
	public void setTotalNum(int totalnum) {
		this.totalnum = totalnum;
	}

	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}
}
