// Stand-in for the province entry of the com.infinite.address picker library.
package com.infinite.address;

public class Province extends Area {

	public Province(int sort, String name) {
		super(sort, name);
	}
}
