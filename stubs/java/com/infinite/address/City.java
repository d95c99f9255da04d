// Stand-in for the city entry of the com.infinite.address picker library.
package com.infinite.address;

public class City extends Area {

	public City(int sort, String name) {
		super(sort, name);
	}
}
