/*
 * sc and msg carry the status and message, as in the app's other reply types.
 */
package com.pridarix.yyq.bean;

/**
 * Reply of the order signing request: the signature is in content.
 */
public class SignResult {
	private int sc;
	private String msg;
	private String content;

	public String getContent() {
		return content;
	}

	public String getMsg() {
		return msg;
	}

	public int getSc() {
		return sc;
	}
}
