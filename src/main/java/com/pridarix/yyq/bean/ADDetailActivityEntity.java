/*
 * Response object that pairs a status code and message with one AD and its ShopSimple shop.
 */
package com.pridarix.yyq.bean;

public class ADDetailActivityEntity {
	  private String msg;
	  private int sc;
	  private AD ad;
	  private ShopSimple shop;
	public AD getAd() {
		return ad;
	}
	public String getMsg() {
		return msg;
	}
	public int getSc() {
		return sc;
	}
	
	/**
	 * The accessors for the shop field are named getShopSimple and setShopSimple, and toString
	 * labels it shopSimple.
	 */
	public ShopSimple getShopSimple() {
		return shop;
	}
	public void setAd(AD ad) {
		this.ad = ad;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSc(int sc) {
		this.sc = sc;
	}
	
	public void setShopSimple(ShopSimple shop) {
		this.shop = shop;
	}
	@Override
	public String toString() {
		return "ADDetailActivityEntity [msg=" + msg + ", sc=" + sc + ", ad=" + ad + ", shopSimple=" + shop + "]";
	}
	  
	  
}
