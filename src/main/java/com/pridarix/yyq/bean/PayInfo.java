/*
 * Holder for two strings, url and usid, set and read through plain accessors with no checks.
 */
package com.pridarix.yyq.bean;

public class PayInfo {
	private String url;
	private String usid;
	
	public String getUrl() {
		return url;
	}
	public String getUsid() {
		return usid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
	
}
