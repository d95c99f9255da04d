/*
 * Serializable, so whole instances can pass between screens as extras. distance arrives as text,
 * while longitude and latitude are doubles.
 */
package com.pridarix.yyq.bean;

import java.io.Serializable;

/**
 * Shop fields shared by the shop list, the shop page and the detail screens.
 */
public class ShopSimple implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String address;
	private double longitude;
	private double latitude;
	private String distance;
	private int follow;
	private String telephone;

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}

	public int getFollow() {
		return follow;
	}

	public String getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}
}
