/*
 * Data holder for an advertisement. It adds shop id, address, coordinates, description and a count
 * named totle to the id, title, image id and url fields inherited from ADSimple. getDescription
 * and getTitle turn a null value into an empty string and store it, so neither ever returns null.
 */
package com.pridarix.yyq.bean;

public class AD extends ADSimple{
	private String shopid;
	private String address;
	private double longitude;
	private double latitude;
	private String description;
	private int totle;
	public String getAddress() {
		return address;
	}
	public String getDescription() {
		if(description == null)
			description = "";
		return description;
	}
	public String getId() {
		return id;
	}
	public String getImageid() {
		return imageid;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getShopid() {
		return shopid;
	}
	/**
	 * As in getDescription, an empty string is written back into the inherited title field the
	 * first time a null value is read.
	 */
	public String getTitle() {
		if(title == null)
			title = "";
		return title;
	}
	public int getTotle() {
		return totle;
	}
	public String getUrl() {
		return url;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotle(int totle) {
		this.totle = totle;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		// Lists this class's own fields before the inherited ones.
		return "AD [shopid=" + shopid + ", description=" + description + ", address=" + address + ", longitude=" + longitude + ", latitude=" + latitude + ", totle=" + totle + ", id=" + id + ", title=" + title + ", imageid=" + imageid + ", url=" + url + "]";
	}
	
}
