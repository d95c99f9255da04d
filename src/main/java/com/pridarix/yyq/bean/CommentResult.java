/*
 * Generic reply wrapper in which the JSON key results fills data. sc and msg have no getters.
 */
package com.pridarix.yyq.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Comment list reply {sc, msg, results}.
 */
public class CommentResult<T> {
	private int sc;
	private String msg;
	@SerializedName("results")
	private T data;

	public T getData() {
		return data;
	}
}
