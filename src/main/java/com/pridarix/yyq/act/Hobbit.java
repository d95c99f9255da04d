/*
 * Holder for one interest with id, name and pid, filled through setters after construction.
 */
package com.pridarix.yyq.act;

/** 兴趣细分类，pid为所属大类的id */
class Hobbit {

	private String id;
	private String name;
	private String pid;

	Hobbit(HobbitActivity activity) {
	}

	String getId() {
		return id;
	}

	void setId(String id) {
		this.id = id;
	}

	String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	void setPid(String pid) {
		this.pid = pid;
	}
}
