// Stand-in for the zone entry of the com.infinite.address picker library.
package com.infinite.address;

public class Zone extends Area {

	public Zone(int sort, String name) {
		super(sort, name);
	}
}
