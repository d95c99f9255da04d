/*
 * Read-only ranking row; integral is a whole number of points and the other two fields are
 * strings.
 */
package com.pridarix.yyq.bean;

/**
 * One row of the points ranking: the user's head image, points and name.
 */
public class Integration {
	private String imageid;
	private int integral;
	private String name;

	public String getImageid() {
		return imageid;
	}

	public int getIntegral() {
		return integral;
	}

	public String getName() {
		return name;
	}
}
