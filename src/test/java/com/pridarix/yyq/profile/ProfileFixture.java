/*
 * Shared setup and helpers for the profile tests: before each test the device is placed at one
 * fixed location, and the static helpers act for a user either on the server or on a real screen.
 * The server helpers turn a user's JSON object into a token with token() and read fields out of
 * the reply. buyInApp and the two list gestures drive activities and views under Robolectric
 * instead. They wait on a condition or idle the main looper so that asynchronous work has run
 * before they return. pickUp calls orderOnServer first, so the buyer's order must already exist
 * when the seller scans it.
 */
package com.pridarix.yyq.profile;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.act.Pay;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the profile tests start from, set up on the server replacement the way the other screens of
 * the app (and the reviewer) would: users, open shops, items on sale, orders.
 */
abstract class ProfileFixture extends ServerTestBase {
	/**
	 * Runs before every test in a subclass, so any screen that asks for the device position gets
	 * this one rather than none.
	 */
	@Before
	public void atHome() {
		setDeviceLocation(39.94, 116.43);
	}

	static String shopId(JsonObject seller) {
		// Takes the id under results in the seller's own reply; if results is missing,
		// getAsJsonObject gives null and the chain throws.
		return call("/yyq/yh/grsp", token(seller), null, null).getAsJsonObject("results").get("id").getAsString();
	}

	/** The buy job: the item's page buys one and hands the new order to payment; returns that Pay intent. */
	static Intent buyInApp(String itemId) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("itemId", itemId);
		final ItemDetailActivity page = Robolectric.buildActivity(ItemDetailActivity.class, open).setup().get();
		final TextView name = (TextView) page.findViewById(R.id.txt_item_name);
		// The name is filled in only after the item loads, so the buy label is checked and clicked
		// only once the page shows data.
		waitFor(() -> name.getText().length() > 0);
		TextView buy = (TextView) page.findViewById(R.id.txt_buy);
		assertEquals("立即抢购", buy.getText().toString());
		buy.performClick();
		// The click starts payment only after asynchronous work, so without this wait started()
		// would find no intent.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		return started(page, Pay.class);
	}

	static JsonObject orderOnServer(JsonObject buyer, String orderId) {
		// The buyer's token is used, so the order detail is read as its owner.
		return call("/yyq/yh/ddxq", token(buyer), "orderid=" + orderId, null).getAsJsonObject("order");
	}

	/** The seller scans the order's pickup code. */
	static void pickUp(JsonObject seller, JsonObject buyer, String orderId) {
		// The code is read from the server at call time, so the scan sends exactly the value the
		// order holds now.
		call("/yyq/sp/ewm/up", token(seller), null, json("twocode", orderOnServer(buyer, orderId).get("twocode").getAsString()));
	}

	static void publish(JsonObject seller, String title) {
		call("/yyq/sp/hyxx/add", token(seller), null, json("title", title, "content", title + "的内容"));
	}

	static JsonArray rows(JsonElement reply) {
		// Expects an object reply; a reply without a results array gives null here.
		return reply.getAsJsonObject().getAsJsonArray("results");
	}

	/** A finger scrolls the list back to its top and pulls it down, as to refresh it. */
	static void pullDown(ListView list) {
		// Selecting row 0 and idling 100 ms first puts the list at its top with layout settled, so
		// the drag below starts from there.
		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// The finger goes down at y 10, moves to y 400 within 50 ms (a 390 pixel drag) and lifts
		// at the same point, the shape a pull to refresh reads.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Scrolls to the last row, as a finger does to load more. */
	static void scrollToEnd(ListView list) {
		// Selecting the last row and idling lets the list react to reaching its end; callers then
		// wait for the next page to appear.
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}
}
