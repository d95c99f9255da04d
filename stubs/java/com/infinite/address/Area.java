// Stand-in for the area entry of the com.infinite.address picker library.
package com.infinite.address;

/**
 * One row of the region database. sort is the row id, used to look up the children.
 */
public class Area {

	private int sort;
	private String name;

	public Area(int sort, String name) {
		this.sort = sort;
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public String getName() {
		return name;
	}

	// Shown by the picker's list adapters.
	@Override
	public String toString() {
		return name;
	}
}
