package com.pridarix.yyq.act;

/** 兴趣细分类，pid为所属大类的id */
class Hobbit {

	final HobbitActivity activity;
	private String id;
	private String name;
	private String pid;

	Hobbit(HobbitActivity activity) {
		this.activity = activity;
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

	String getPid() {
		return pid;
	}

	void setPid(String pid) {
		this.pid = pid;
	}
}
