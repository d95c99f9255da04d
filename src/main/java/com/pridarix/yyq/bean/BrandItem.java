/*
 * Plain holder for a brand name, its logo URL and a digest text, with getters and setters and no
 * null handling.
 */
package com.pridarix.yyq.bean;

public class BrandItem {
	private String logoUrl;
	private String brand;
	private String digest;
	public String getBrand() {
		return brand;
	}
	public String getDigest() {
		return digest;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
