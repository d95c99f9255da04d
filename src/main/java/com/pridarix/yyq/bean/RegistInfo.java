/*
 * The SerializedName maps the JSON key results onto data, while token is read under its own key.
 */
package com.pridarix.yyq.bean;

import com.google.gson.annotations.SerializedName;

/** 注册、登录成功的返回：{sc, msg, token, results:T} */
public class RegistInfo<T> {
	private String token;
	@SerializedName("results")
	private T data;

	public String getToken() {
		return token;
	}

	public T getData() {
		return data;
	}
}
