/*
 * Read-only record whose four private fields each have a getter and no setter.
 */
package com.pridarix.yyq.bean;

/**
 * A user's comment on a shop: who wrote it, the text and when (ms).
 */
public class Comment {
	private String id;
	private String name;
	private String content;
	private long ctime;

	public String getContent() {
		return content;
	}

	public long getCtime() {
		return ctime;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
