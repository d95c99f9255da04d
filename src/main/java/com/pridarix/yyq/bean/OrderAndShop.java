/*
 * Holder that joins one Order with a ShopSimple and the sc and msg pair. The accessors store and
 * return references without copying them.
 */
package com.pridarix.yyq.bean;

public class OrderAndShop {

	private String msg;
	private Order order;
	private int sc;
	private ShopSimple shop;

	public String getMsg() {
		return msg;
	}

	public Order getOrder() {
		return order;
	}

	public int getSc() {
		return sc;
	}

	public ShopSimple getShop() {
		return shop;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public void setShop(ShopSimple shop) {
		this.shop = shop;
	}

	@Override
	public String toString() {
		// Nests Order's toString, so that order's raw name, address and description can print as
		// null.
		return "OrderAndShop [msg=" + msg + ", sc=" + sc + ", order=" + order
				+ ", shop=" + shop + "]";
	}
}
