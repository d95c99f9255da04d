// Stand-in for the Baidu map SDK: the map of a MapView, holding its overlays and status (centre, zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView view;
	final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	LatLng center;
	float zoom = 12;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * Returns nothing, where the Baidu SDK's addOverlay returns the added Overlay.
	 */
	public void addOverlay(MarkerOptions marker) {
		markers.add(marker);
		view.invalidate();
	}

	/** Applies the update at once (no animation). */
	public void animateMapStatus(MapStatusUpdate update) {
		center = update.target;
		zoom = update.zoom;
		view.invalidate();
	}
}
