package com.pridarix.yyq.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.act.Pay;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;
import com.pridarix.yyq.tools.UserPrefs;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the profile tests start from, set up on the server replacement the way the other screens of
 * the app (and the reviewer) would: users, open shops, items on sale, orders.
 */
abstract class ProfileFixture extends ServerTestBase {
	private static int seq;

	@Before
	public void atHome() {
		setDeviceLocation(39.94, 116.43);
	}

	/** A POST with query parameters, an optional JSON body and the user's token; the reply must be sc 1. */
	static JsonObject call(String path, String token, String query, JsonObject body) {
		try {
			URL url = new URL("http://127.0.0.1:" + server.port() + path + (query == null ? "" : "?" + query));
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("POST");
			if (token != null)
				c.setRequestProperty("token", token);
			c.setDoOutput(true);
			c.getOutputStream().write(body == null ? new byte[0] : body.toString().getBytes("UTF-8"));
			InputStream in = c.getInputStream();
			String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			JsonObject o = JsonParser.parseString(text).getAsJsonObject();
			assertEquals(text, 1, o.get("sc").getAsInt());
			return o;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a user through the SMS code; returns the reply (token and user). */
	static JsonObject register(String name) {
		String mobile = String.valueOf(13900000000L + ++seq);
		call("/yyq/yh/hqyzm", null, "mobile=" + mobile, null);
		return call("/yyq/yh/register", null, "mobile=" + mobile + "&pwd=e10adc3949ba59abbe56e057f20f883e&code="
				+ server.lastSmsCode(mobile) + "&name=" + enc(name), null);
	}

	static String token(JsonObject user) {
		return user.get("token").getAsString();
	}

	/** The app keeps the login as LoginActivity does. */
	static void logIn(JsonObject user) {
		RegistInfo<UserInfo> info = new Gson().fromJson(user, new TypeToken<RegistInfo<UserInfo>>() {
		}.getType());
		UserPrefs.getInstance().saveLoginInfo(info, true, RuntimeEnvironment.getApplication());
	}

	/** A shop application; returns the shop id (pending review). */
	static String applyShop(String token, String name) {
		JsonObject b = new JsonObject();
		b.addProperty("name", name);
		b.addProperty("telephone", "010-62345678");
		b.addProperty("address", "北京市东城区东直门南大街" + seq + "号");
		b.addProperty("latitude", 39.941);
		b.addProperty("longitude", 116.434);
		return call("/yyq/yh/sp/add", token, null, b).get("id").getAsString();
	}

	/** A new user owning an approved shop; returns the user. */
	static JsonObject seller(String shopName) {
		JsonObject u = register("店主" + shopName);
		server.review("shop", applyShop(token(u), shopName), true, null);
		return u;
	}

	static String shopId(JsonObject seller) {
		return call("/yyq/yh/grsp", token(seller), null, null).getAsJsonObject("results").get("id").getAsString();
	}

	/** An approved item on sale since a minute ago, whose orders can be picked up for the given days. */
	static String item(JsonObject seller, String name, int days) {
		JsonObject b = new JsonObject();
		b.addProperty("name", name);
		JsonArray images = new JsonArray();
		images.add("img-" + name);
		images.add("img2-" + name);
		b.add("imageids", images);
		b.addProperty("num", 50);
		b.addProperty("starttime", String.valueOf(System.currentTimeMillis() - 60000));
		b.addProperty("price", 20);
		b.addProperty("details", name + "的介绍");
		b.addProperty("days", days);
		String id = call("/yyq/yh/yysp/add", token(seller), null, b).get("id").getAsString();
		server.review("item", id, true, null);
		return id;
	}

	/** An order bought straight from the server (for lists); returns the order id. */
	static String order(JsonObject buyer, String itemId) {
		return call("/yyq/yh/gmsp/add", token(buyer), "id=" + itemId, null).get("results").getAsString();
	}

	/** The buy job: the item's page buys one and hands the new order to payment; returns that Pay intent. */
	static Intent buyInApp(String itemId) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("itemId", itemId);
		final ItemDetailActivity page = Robolectric.buildActivity(ItemDetailActivity.class, open).setup().get();
		final TextView name = (TextView) page.findViewById(R.id.txt_item_name);
		waitFor(() -> name.getText().length() > 0);
		TextView buy = (TextView) page.findViewById(R.id.txt_buy);
		assertEquals("立即抢购", buy.getText().toString());
		buy.performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		return started(page, Pay.class);
	}

	static JsonObject orderOnServer(JsonObject buyer, String orderId) {
		return call("/yyq/yh/ddxq", token(buyer), "orderid=" + orderId, null).getAsJsonObject("order");
	}

	/** The seller scans the order's pickup code. */
	static void pickUp(JsonObject seller, JsonObject buyer, String orderId) {
		JsonObject b = new JsonObject();
		b.addProperty("twocode", orderOnServer(buyer, orderId).get("twocode").getAsString());
		call("/yyq/sp/ewm/up", token(seller), null, b);
	}

	static void follow(JsonObject user, String shopId) {
		call("/yyq/yh/gzsp/add", token(user), "shopid=" + shopId, null);
	}

	static void publish(JsonObject seller, String title) {
		JsonObject b = new JsonObject();
		b.addProperty("title", title);
		b.addProperty("content", title + "的内容");
		call("/yyq/sp/hyxx/add", token(seller), null, b);
	}

	static JsonArray rows(JsonElement reply) {
		return reply.getAsJsonObject().getAsJsonArray("results");
	}

	/** The activity the screen started last, by class. */
	static Intent started(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	/** A finger scrolls the list back to its top and pulls it down, as to refresh it. */
	static void pullDown(ListView list) {
		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Scrolls to the last row, as a finger does to load more. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}
}
