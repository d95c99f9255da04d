/*
 * Mutable record of one message-list row. It holds its own id, a shop id with that shop's name and
 * logo, a commodity id with a name and two prices, a title, content text and one image id, plus
 * two long time fields and an int type. Every accessor stores or returns its field with no checks,
 * and toString prints all fourteen fields.
 */
package com.pridarix.yyq.bean;

public class MessageListItem {
	private String id;
	private String shopid;
	private String shopname;
	private String logo;
	/**
	 * ctime and stime are plain longs that default to 0 when unset; this class fixes no unit for
	 * them.
	 */
	private long ctime;
	private int type;
	private String commodityid;
	private String name;
	/**
	 * The two prices are doubles that default to 0.0 when unset, so money math on them carries
	 * floating-point rounding.
	 */
	private double oprice;
	private double price;
	private long stime;
	private String title;
	private String content;
	/**
	 * This is a single image id string, unlike the String[] imageids that Order and OrderSimple
	 * hold.
	 */
	private String imageid;

	public String getCommodityid() {
		return commodityid;
	}

	public String getContent() {
		return content;
	}

	public long getCtime() {
		return ctime;
	}

	public String getId() {
		return id;
	}

	public String getImageid() {
		return imageid;
	}

	public String getLogo() {
		return logo;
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

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public long getStime() {
		return stime;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setCommodityid(String commodityid) {
		this.commodityid = commodityid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The parameter is named imageids, but it sets the single imageid field.
	 */
	public void setImageid(String imageids) {
		this.imageid = imageids;
	}

	public void setLogo(String logo) {
		this.logo = logo;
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

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "MessageListItem [id=" + id + ", shopid=" + shopid
				+ ", shopname=" + shopname + ", logo=" + logo + ", ctime="
				+ ctime + ", type=" + type + ", commodityid=" + commodityid
				+ ", name=" + name + ", oprice=" + oprice + ", price=" + price
				+ ", stime=" + stime + ", title=" + title + ", content="
				+ content + ", imageid=" + imageid + "]";
	}

}
