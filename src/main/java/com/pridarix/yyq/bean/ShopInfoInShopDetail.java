/*
 * Shop detail parsed from a JSON response string by the static getShopInfo. That method fills the
 * inherited sc and msg, and when sc is 1 it copies each field of the results object through the
 * setters. Unlike the Results parsers, it returns null for null or empty input instead of an empty
 * object. The other members are plain accessors, and toString prints every field plus sc and msg.
 */
package com.pridarix.yyq.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoInShopDetail extends BaseResult {

	private String id;

	private String name;

	private String address;
	private double longitude;
	private double latitude;
	private String distance;
	private String logo;

	private String description;
	private int follownum;

	private double discount;

	private int good;
	private int middle;
	private int bad;

	/**
	 * follow is an int separate from follownum. It is copied unchanged from the "follow" key and
	 * is 0 when that key is missing.
	 */
	private int follow;

	private String telephone;

	public static ShopInfoInShopDetail getShopInfo(String result) {
        // Stays null unless the input is non-empty, so callers must null-check the return value.
        ShopInfoInShopDetail shopDetail = null;
		if (!TextUtils.isEmpty(result)) {

			try {
                // The object is created before parsing, so malformed JSON still returns a non-null
                // detail with sc, msg and every field at their defaults. The exception is printed
                // and swallowed.
                shopDetail = new ShopInfoInShopDetail();
				JSONObject json = new JSONObject(result);

                // With the 0 fallback, a missing or non-numeric sc fails the sc == 1 test below,
                // and the results block is skipped.
                shopDetail.sc = json.optInt("sc", 0);
                shopDetail.msg = json.optString("msg");
				// Reads sc from the JSON again instead of using shopDetail.sc. Both give the same
				// value, because optInt's default is also 0.
				if (json.optInt("sc") == 1) {
					// If results is missing or is not an object, the returned detail has only sc
					// and msg set, and every shop field stays at its Java default.
					JSONObject results = json.optJSONObject("results");
					if (results != null) {

                        shopDetail.setId(results.optString("id"));
                        shopDetail.setName(results.optString("name"));
                        shopDetail.setAddress(results.optString("address"));
                        // A missing longitude, latitude or discount becomes NaN through optDouble,
                        // not 0.
                        shopDetail.setLongitude(results.optDouble("longitude"));
                        shopDetail.setLatitude(results.optDouble("latitude"));
                        // distance keeps the JSON string as it is; nothing here computes it from
                        // longitude and latitude.
                        shopDetail.setDistance(results.optString("distance"));
                        shopDetail.setLogo(results.optString("logo"));
                        shopDetail.setDescription(results.optString("description"));
                        shopDetail.setFollownum(results.optInt("follownum"));
                        shopDetail.setDiscount(results.optDouble("discount"));
                        shopDetail.setGood(results.optInt("good"));
                        shopDetail.setMiddle(results.optInt("middle"));
                        shopDetail.setBad(results.optInt("bad"));
                        shopDetail.setFollow(results.optInt("follow"));
                        // Only telephone passes an explicit fallback. For a missing key it matches
                        // optString's own default of "".
                        shopDetail.setTelephone(results.optString("telephone", ""));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

        // Returns null only when result was null or empty; in every other case it returns an
        // object, even a partly filled one.
        return shopDetail;
	}

	public String getAddress() {
		return address;
	}

	public int getBad() {
		return bad;
	}

	public String getDescription() {
		return description;
	}

	public double getDiscount() {
		return discount;
	}

	public String getDistance() {
		return distance;
	}

	public int getFollow() {
		return follow;
	}

	public int getFollownum() {
		return follownum;
	}

	public int getGood() {
		return good;
	}

	public String getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLogo() {
		return logo;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getMiddle() {
		return middle;
	}

	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBad(int bad) {
		this.bad = bad;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public void setFollownum(int follownum) {
		this.follownum = follownum;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMiddle(int middle) {
		this.middle = middle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Override
	public String toString() {
		return "ShopInfoInShopDetail [id=" + id + ", name=" + name
				+ ", address=" + address + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", distance=" + distance
				+ ", logo=" + logo + ", description=" + description
				+ ", follownum=" + follownum + ", discount=" + discount
				+ ", good=" + good + ", middle=" + middle + ", bad=" + bad
				+ ", follow=" + follow + ", telephone=" + telephone + ", sc="
				+ sc + ", msg=" + msg + "]";
	}
}
