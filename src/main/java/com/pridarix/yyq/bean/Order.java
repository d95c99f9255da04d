/*
 * Serializable order record. It holds the bought commodity (id, name, original and current price,
 * description, image ids), the quantity and total price, the shop id, an address with longitude
 * and latitude, int type and paytype codes, a twocode string and a validity time. The getters for
 * name, address and description replace a null field with the empty string and store it back, so
 * those three never return null. Every other getter returns the raw field.
 */
package com.pridarix.yyq.bean;

import java.io.Serializable;
import java.util.Arrays;

public class Order implements Serializable {

	/**
	 * Fixed serial version. Changing it makes streams written earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static accessor for the serial version. It reads no instance state.
	 */
	protected static long getSerialversionuid() {
		return serialVersionUID;
	}

	private String id;
	// 商品id
	private String commodityid;
	private String selltype;
	private String name;
	// 原价
	private double oprice;
	// 现价
	private double price;
	private String description;

	private int num;

	/**
	 * totalprice is stored as given; nothing here derives it from num and price.
	 */
	private double totalprice;
	private double longitude;

	private double latitude;

	/**
	 * The getter and setter hand over the array reference itself, so a caller that mutates the
	 * array changes this order's image ids.
	 */
	private String[] imageids;

	private String shopid;

	private String address;

	private int type;

	private int paytype;

	private String twocode;
	private long validitytime;
	
	public String getAddress() {
		// Lazy null-to-empty: the first call on a null address writes "" into the field, so later
		// reads and toString see "" instead of null.
		if (address == null) {
			address = "";
		}
		return address;
	}

	public String getCommodityid() {
		return commodityid;
	}

	public String getDescription() {
		// Same lazy replacement as getAddress, applied to description.
		if (description == null) {
			description = "";
		}
		return description;
	}

	public String getId() {
		return id;
	}

	public String[] getImageids() {
		return imageids;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		// Same lazy replacement again, applied to name.
		if (name == null) {
			name = "";
		}
		return name;
	}

	public int getNum() {
		return num;
	}

	public double getOprice() {
		return oprice;
	}

	public int getPaytype() {
		return paytype;
	}

	public double getPrice() {
		return price;
	}

	public String getSelltype() {
		return selltype;
	}

	public String getShopid() {
		return shopid;
	}

	public double getTotalprice() {
		return totalprice;
	}
	
	public String getTwocode() {
		return twocode;
	}

	public int getType() {
		return type;
	}
	
	public long getValiditytime() {
		return validitytime;
	}

	/**
	 * Accepts null; the next getAddress call turns it back into "".
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setCommodityid(String commodityid) {
		this.commodityid = commodityid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageids(String[] imageids) {
		this.imageids = imageids;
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

	public void setNum(int num) {
		this.num = num;
	}

	public void setOprice(double oprice) {
		this.oprice = oprice;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSelltype(String selltype) {
		this.selltype = selltype;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}

	public void setTwocode(String twocode) {
		this.twocode = twocode;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValiditytime(long validitytime) {
		this.validitytime = validitytime;
	}

	@Override
	public String toString() {
		// Reads the raw fields, so name, address and description print as null unless their
		// getters ran first. imageids goes through Arrays.toString to print each element, and
		// validitytime is left out.
		return "Order [id=" + id + ", commodityid=" + commodityid
				+ ", selltype=" + selltype + ", name=" + name + ", oprice="
				+ oprice + ", price=" + price + ", description=" + description
				+ ", num=" + num + ", totalprice=" + totalprice
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", imageids=" + Arrays.toString(imageids) + ", shopid="
				+ shopid + ", address=" + address + ", type=" + type
				+ ", paytype=" + paytype + ", twocode=" + twocode + "]";
	}
}
