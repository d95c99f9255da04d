/*
 * Shared base for the browse tests. Data is created through the server's API as a shop owner would
 * and then approved with server.review. Helpers build the main screen and read rows of its list.
 * shop returns the token and id that item needs, so a shop must be made before its items.
 */
package com.pridarix.yyq.browse;

import android.content.Intent;
import android.widget.ListView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.fragment.YYQFragment;

import org.junit.Before;
import org.robolectric.Robolectric;

import static com.pridarix.yyq.Fixture.*;
import static org.robolectric.Shadows.shadowOf;

/** Data made on the server replacement as the seller screens and the reviewer would, and view helpers. */
abstract class BrowseFixture extends ServerTestBase {
	static final double LAT = 39.94, LNG = 116.43;
	/**
	 * Counts shops made in this JVM, so each gets its own phone, address and logo id; the first is
	 * 010-62341001 with logo1.
	 */
	private static int shops;

	@Before
	public void atHome() {
		setDeviceLocation(LAT, LNG);
	}

	/** An approved shop at lat/lng owned by a new user; returns {token, shop id, logo}. */
	static String[] shop(String name, double lat, double lng) {
		String token = token(register("店主" + name));
		int n = ++shops;
		String id = call("/yyq/yh/sp/add", token, null, json("name", name, "telephone", "010-6234" + (1000 + n),
				"address", name + "路" + n + "号", "details", name + "的介绍", "imageid", "logo" + n, "latitude", lat, "longitude", lng))
				.get("id").getAsString();
		// Approved right after creation, so later listings can include it.
		server.review("shop", id, true, null);
		return new String[] { token, id, "logo" + n };
	}

	/** An approved item of num pieces starting at stime (ms); returns its id. */
	static String item(String[] shop, String name, int num, long stime) {
		// Each item gets two images, img-name and img2-name, which tests find by view tag; the
		// price is fixed at 10 and starttime goes as a string of milliseconds.
		String id = call("/yyq/yh/yysp/add", shop[0], null, json("name", name, "imageids", new String[] { "img-" + name, "img2-" + name },
				"price", 10, "num", num, "starttime", String.valueOf(stime), "details", name + "的说明")).get("id").getAsString();
		server.review("item", id, true, null);
		return id;
	}

	/** The home tab of the app's main screen. */
	static YYQFragment home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Looked up by its fragment tag right after setup.
		return (YYQFragment) main.getSupportFragmentManager().findFragmentByTag("YYQFragment");
	}

	static ListView homeList(YYQFragment home) {
		return (ListView) home.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
	}

	/** The text of a view of the row at a raw list position, as the adapter draws it. */
	static String rowText(ListView list, int position, int id) {
		// The position counts header rows, so 0 is the banner; a fresh view is built each call,
		// not the one on screen.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	static Intent next(android.app.Activity a) {
		// Each call takes one started intent off the queue and gives null once none are left.
		return shadowOf(a).getNextStartedActivity();
	}
}
