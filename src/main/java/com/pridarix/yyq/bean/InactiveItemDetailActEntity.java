/*
 * Response object holding a status code and message together with one InactiveItem, kept in a
 * field named supplies, and its ShopSimple shop.
 */
package com.pridarix.yyq.bean;

public class InactiveItemDetailActEntity {
	private String msg;
	private int sc;
	private InactiveItem supplies;
	private ShopSimple shop;
	public String getMsg() {
		return msg;
	}
	public int getSc() {
		return sc;
	}
	public ShopSimple getShop() {
		return shop;
	}
	public InactiveItem getSupplies() {
		return supplies;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSc(int sc) {
		this.sc = sc;
	}
	public void setShop(ShopSimple shop) {
		this.shop = shop;
	}
	public void setSupplies(InactiveItem supplies) {
		this.supplies = supplies;
	}
	@Override
	public String toString() {
		// The text labels supplies as inactiveItem and shop as shopSimple.
		return "InactiveItemDetailActEntity [msg=" + msg + ", sc=" + sc
				+ ", shopSimple=" + shop + ", inactiveItem=" + supplies + "]";
	}
	

}
