/*
 * One commodity built from an org.json object. The constructor copies each field with an opt
 * getter, so a missing key becomes "" for strings, 0 for ints and longs, and NaN for doubles. The
 * class extends Results<SellerItem>, so each item also carries its own sc, msg and data fields,
 * and the constructor leaves all three unset. Results.getSellerItem and getSellerItemList build
 * instances from the results node.
 */
package com.pridarix.yyq.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerItem extends Results<SellerItem> {
	private String id;
	private String name;
	private double oprice;
	private double price;
	private String description;
	private long stime;

	/**
	 * 总数量
	 */
	private int totalNum;
	/**
	 * 剩余数量
	 */
	private int residueNum;
	private String shopId;

	private double longitude;
	private double latitude;
	private int status;
	private String cause;
	private int typeId;
	private String[] imageIds;

	/**
	 * A null json leaves every field at its Java default (null, 0, 0.0). Those defaults differ
	 * from the opt defaults applied when an object is present, for example 0.0 instead of NaN.
	 */
	public SellerItem(JSONObject json) {
		if (json != null) {
			this.id = json.optString("id");
			this.name = json.optString("name");
			// optDouble gives NaN for a missing or non-numeric value, and NaN compares false with
			// every number, so test it with Double.isNaN.
			this.oprice = json.optDouble("oprice");
			this.price = json.optDouble("price");
			// The JSON keys are all lower case (shopid, totalnum, residuenum, typeid, imageids),
			// while the fields are camel case.
			this.shopId = json.optString("shopid");
			this.description = json.optString("description");
			this.totalNum = json.optInt("totalnum");
			this.residueNum = json.optInt("residuenum");
			this.longitude = json.optDouble("longitude");
			this.latitude = json.optDouble("latitude");
			this.stime = json.optLong("stime");
			this.typeId = json.optInt("typeid");
			this.status = json.optInt("status");
			this.cause = json.optString("cause");

			JSONArray array = json.optJSONArray("imageids");
			// imageIds stays null for a missing or empty array; it is never a zero-length array.
			if (array != null && array.length() > 0) {
				imageIds = new String[array.length()];
				for (int i = 0; i < array.length(); i++) {
					try {
						// An element that getString rejects is logged and left null, so the array
						// keeps its full length but can hold null entries.
						imageIds[i] = array.getString(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public String getCause() {
		return cause;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String[] getImageIds() {
		return imageIds;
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

	public double getOprice() {
		return oprice;
	}

	public double getPrice() {
		return price;
	}

	public int getResidueNum() {
		return residueNum;
	}

	public String getShopId() {
		return shopId;
	}

	public int getStatus() {
		return status;
	}

	public long getStime() {
		return stime;
	}

	public int getTotalNum() {
		return totalNum;
	}
	public int getTypeId() {
		return typeId;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageIds(String[] imageIds) {
		this.imageIds = imageIds;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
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

	public void setResidueNum(int residueNum) {
		this.residueNum = residueNum;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

}
