/*
 * Generic wrapper of sc and msg plus a payload of type T that Gson reads from and writes to the
 * JSON key "pay".
 */
package com.pridarix.yyq.bean;

import com.google.gson.annotations.SerializedName;

public class PayInfoResult<T> {
	private int sc;
	private String msg;
	@SerializedName("pay")
	protected T t;

	public String getMsg() {
		return msg;
	}

	public int getSc() {
		return sc;
	}

	public T getT() {
		return t;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public void setT(T t) {
		this.t = t;
	}
}
