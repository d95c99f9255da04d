/*
 * Holder for an interest category with its id, its name and the interests under it.
 */
package com.pridarix.yyq.act;

import java.util.ArrayList;
import java.util.List;

/** 兴趣大类，包含其下的细分类 */
class HobbitCategory {

	private String id;
	private String name;
	/**
	 * Starts empty and is returned by reference, so callers add interests straight into it; it is
	 * never null.
	 */
	private List<Hobbit> hobbits = new ArrayList<Hobbit>();

	HobbitCategory(HobbitActivity activity) {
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

	List<Hobbit> getHobbits() {
		return hobbits;
	}
}
