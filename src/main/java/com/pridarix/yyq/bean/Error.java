/*
 * Holds a status code and message, the same pair BaseResult carries, without extending it.
 */
package com.pridarix.yyq.bean;

public class Error {

	private int sc;
	private String msg;

	public Error() {
		super();
	}

	public String getMsg() {
		return msg;
	}

	public int getSc() {
		return sc;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

}
