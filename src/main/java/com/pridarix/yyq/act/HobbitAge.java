/*
 * Holder for an age range's id and name: AgeAdapter shows the name, and AgeSelectedListener reads
 * the id.
 */
package com.pridarix.yyq.act;

/** 年龄段 */
class HobbitAge {

	private String id;
	private String name;

	HobbitAge(HobbitActivity activity) {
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
}
