/*
 * Receives one location result as a {longitude, latitude} array plus an address string.
 */
package com.pridarix.yyq.location;

public interface LocationCallback {
	void onLocated(double[] loc, String addr);
}
