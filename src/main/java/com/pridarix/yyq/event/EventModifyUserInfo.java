/*
 * Holds one mutable image id string, read and written through a plain getter and setter.
 */
package com.pridarix.yyq.event;

/** 用户信息修改事件，携带新的头像id */
public class EventModifyUserInfo {
	private String imageId;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
}
