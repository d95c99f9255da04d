/*
 * Plain holder for one consignment entry: the item's URL and name, its shop's name and an int
 * state, exposed through getters and setters with no validation.
 */
package com.pridarix.yyq.bean;

public class Consignment {
	private String itemUrl;
	private String itemName;
	private int state;
	private String shopName;

	public String getItemName() {
		return itemName;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public String getShopName() {
		return shopName;
	}

	public int getState() {
		return state;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setState(int state) {
		this.state = state;
	}
}
