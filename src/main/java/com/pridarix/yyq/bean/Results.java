/*
 * Generic Serializable wrapper of sc, msg and a payload t, which Gson maps to the key "results".
 * It also has two static parsers that use org.json instead. Each parser starts from an empty
 * Results, copies sc and msg, and builds the payload only when sc is 1. Empty input leaves every
 * field at its default. Malformed JSON prints a stack trace and returns with no data set.
 */
package com.pridarix.yyq.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Results<T> implements Serializable {
	private static final long serialVersionUID = -8662543905106155253L;
	protected int sc;
	protected String msg;
	@SerializedName("results")
	protected T t;

	// 解析单个商品详情
	public static Results<SellerItem> getSellerItem(String result) {
		Results<SellerItem> results = new Results<SellerItem>();
		// TextUtils.isEmpty treats both null and "" as empty, so either one skips parsing.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json != null) {
					results.sc = json.optInt("sc");
					results.msg = json.optString("msg");
					if (results.sc == 1) {
						// optJSONObject returns null when results is missing or is not an object,
						// and in that case data stays null.
						JSONObject jo = json.optJSONObject("results");
						if (jo != null) {
							
							results.setData(new SellerItem(jo));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return results;
	}

	// 解析商品列表
	public static Results<List<SellerItem>> getSellerItemList(String result) {
		Results<List<SellerItem>> results = new Results<List<SellerItem>>();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json != null) {
					results.sc = json.optInt("sc");
					results.msg = json.optString("msg");
					if (results.sc == 1) {
						// A missing array leaves data null, while an empty array yields an empty
						// list.
						JSONArray jsonArray = json.optJSONArray("results");
						List<SellerItem> list = new ArrayList<SellerItem>();
						if (jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								// Reuses the json variable. getJSONObject throws on an element
								// that is not an object, which aborts the whole list, so setData
								// is never reached.
								json = jsonArray.getJSONObject(i);
								SellerItem item = new SellerItem(json);
								if (item != null) {
									list.add(item);
								}
							}
							results.setData(list);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return results;
	}

	public T getData() {
		return t;
	}

	public String getMsg() {
		return msg;
	}

	public int getSc() {
		return sc;
	}

	public void setData(T t) {
		this.t = t;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

}
