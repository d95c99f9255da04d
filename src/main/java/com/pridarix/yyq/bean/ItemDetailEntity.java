/*
 * Holder that groups one GoodsItem (commodity) and one ShopSimple with the sc and msg pair. Its
 * accessors store and return the references without copying or checking them.
 */
package com.pridarix.yyq.bean;

public class ItemDetailEntity {

	private GoodsItem commodity;
	private ShopSimple shop;
	private String msg;
	private int sc;

	public GoodsItem getCommodity() {
		return commodity;
	}

	public String getMsg() {
		return msg;
	}

	public int getSc() {
		return sc;
	}

	public ShopSimple getShop() {
		return shop;
	}

	public void setCommodity(GoodsItem commodity) {
		this.commodity = commodity;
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

	@Override
	public String toString() {
		// Uses the toString of GoodsItem and ShopSimple, and a null reference prints as null.
		return "ItemDetailEntity [commodity=" + commodity + ", shop=" + shop
				+ ", msg=" + msg + ", sc=" + sc + "]";
	}
}
