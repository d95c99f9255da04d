/*
 * Detailed form of an InactiveItemSimple entry. It adds shop id, description, a user id, a
 * validity time, a twocode string and a message to the inherited id, name, image ids, creation
 * time, distance and shop name.
 */
package com.pridarix.yyq.bean;

import java.util.Arrays;

public class InactiveItem extends InactiveItemSimple{
	private String shopid;
	private String description;
	private String uid;
	private long validitytime;
	private String twocode;//生成二维码的内容
	private String message;
	/**
	 * description and message both read as an empty string when null, and that string is stored
	 * back into the field.
	 */
	public String getDescription() {
		if(description == null)
			description = "";
		return description;
	}
	public String getMessage() {
		if(message == null)
			message = "";
		return message;
	}

	public String getShopid() {
		return shopid;
	}
	public String getTwocode() {
		return twocode;
	}
	public String getUid() {
		return uid;
	}
	public long getValiditytime() {
		return validitytime;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setTwocode(String twocode) {
		this.twocode = twocode;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setValiditytime(long validitytime) {
		this.validitytime = validitytime;
	}
	@Override
	public String toString() {
		// Prints the inherited id, name, ctime and image ids but not distance or shopname, which
		// are private to InactiveItemSimple.
		return "InactiveItem [shopid=" + shopid + ", description=" + description + ", uid=" + uid + ", twocode=" + twocode + ", message=" + message + ", id=" + id + ", name=" + name + ", ctime=" + ctime + ", imageids="
				+ Arrays.toString(imageids) + "]";
	}
	
}
