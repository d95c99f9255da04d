/*
 * Read-only ad record with no setters; only id, imageid and url have getters.
 */
package com.pridarix.yyq.bean;

/**
 * An ad of the home banner: id, title, image id and web address.
 */
public class ADSimple {
	protected String id;
	protected String title;
	protected String imageid;
	protected String url;

	public String getId() {
		return id;
	}

	public String getImageid() {
		return imageid;
	}

	public String getUrl() {
		return url;
	}
}
