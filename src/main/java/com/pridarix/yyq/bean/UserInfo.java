/*
 * Read-only user record holding a name, a mobile number, an int sex code and an image id, with no
 * setters.
 */
package com.pridarix.yyq.bean;

/** 用户信息，注册和登录时服务器返回 */
public class UserInfo {
	private String imageid;
	private String name;
	private int sex;
	private String mobile;

	public String getImageid() {
		return imageid;
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public String getMobile() {
		return mobile;
	}
}
