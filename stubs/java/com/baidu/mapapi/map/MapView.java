// Stand-in for the Baidu map SDK: the map view. Draws a plain background and each marker as a dot
// with its latitude/longitude, placed relative to the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here, whereas the Baidu MapView pauses and resumes its map rendering in these calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.markers.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		float density = getResources().getDisplayMetrics().density;
		// Pixels per degree at this zoom (256 px tiles, world width 256 * 2^zoom).
		double scale = 256 * Math.pow(2, map.zoom) / 360 * density;
		for (MarkerOptions m : map.markers) {
			if (m.position == null)
				continue;
			float x = getWidth() / 2f, y = getHeight() / 2f;
			if (map.center != null) {
				x += (float) ((m.position.longitude - map.center.longitude) * scale);
				y -= (float) ((m.position.latitude - map.center.latitude) * scale);
			}
			paint.setColor(Color.RED);
			canvas.drawCircle(x, y, 6 * density, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(String.format(Locale.US, "%.6f, %.6f", m.position.latitude, m.position.longitude), x + 10 * density, y - 6 * density, paint);
		}
	}
}
