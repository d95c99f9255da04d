/*
 * Holds a status code and message as protected fields for subclasses, with no accessors.
 */
package com.pridarix.yyq.bean;

public class BaseResponse {
	protected int sc;
	protected String msg;

	public BaseResponse() {
	}

}
