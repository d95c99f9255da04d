/*
 * Carries a status code sc and a message msg, with getters and setters, for subclasses or direct
 * use.
 */
package com.pridarix.yyq.bean;

public class BaseResult {
	protected String msg;
	protected int sc;
	public BaseResult() {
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
