package com.pridarix.yyq.bean;

import com.google.gson.annotations.SerializedName;

/** 注册、登录的返回：{sc, msg, token, results:T} */
public class RegistInfo<T> {
	private int sc;
	private String msg;
	private String token;
	@SerializedName("results")
	private T data;

	public int getSc() {
		return sc;
	}

	public String getMsg() {
		return msg;
	}

	public String getToken() {
		return token;
	}

	public T getData() {
		return data;
	}
}
