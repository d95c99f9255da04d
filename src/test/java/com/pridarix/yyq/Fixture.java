package com.pridarix.yyq;

import android.app.Activity;
import android.content.Intent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;
import com.pridarix.yyq.tools.UserPrefs;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What tests start from, set up on the server replacement the way the other screens of the app
 * (and the reviewer) would: users, open shops, items on sale.
 */
public final class Fixture {
	private static int seq;

	/** A POST with query parameters, an optional JSON body and the user's token; the reply must be sc 1. */
	public static JsonObject call(String path, String token, String query, JsonObject body) {
		try {
			URL url = new URL("http://127.0.0.1:" + ServerTestBase.server.port() + path + (query == null ? "" : "?" + query));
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

	public static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a user through the SMS code; returns the reply (token and user). */
	public static JsonObject register(String name) {
		String mobile = String.valueOf(13900000000L + ++seq);
		call("/yyq/yh/hqyzm", null, "mobile=" + mobile, null);
		return call("/yyq/yh/register", null, "mobile=" + mobile + "&pwd=e10adc3949ba59abbe56e057f20f883e&code="
				+ ServerTestBase.server.lastSmsCode(mobile) + "&name=" + enc(name), null);
	}

	public static String token(JsonObject user) {
		return user.get("token").getAsString();
	}

	/** The app keeps the login as LoginActivity does. */
	public static void logIn(JsonObject user) {
		RegistInfo<UserInfo> info = new Gson().fromJson(user, new TypeToken<RegistInfo<UserInfo>>() {
		}.getType());
		UserPrefs.getInstance().saveLoginInfo(info, true, RuntimeEnvironment.getApplication());
	}

	/** A shop application; returns the shop id (pending review). */
	public static String applyShop(String token, String name) {
		JsonObject b = new JsonObject();
		b.addProperty("name", name);
		b.addProperty("telephone", "010-62345678");
		b.addProperty("address", "北京市东城区东直门南大街" + seq + "号");
		b.addProperty("latitude", 39.941);
		b.addProperty("longitude", 116.434);
		return call("/yyq/yh/sp/add", token, null, b).get("id").getAsString();
	}

	/** A new user owning an approved shop; returns the user. */
	public static JsonObject seller(String shopName) {
		JsonObject u = register("店主" + shopName);
		ServerTestBase.server.review("shop", applyShop(token(u), shopName), true, null);
		return u;
	}

	/** An approved item on sale since a minute ago, whose orders can be picked up for the given days. */
	public static String item(JsonObject seller, String name, int days) {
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
		ServerTestBase.server.review("item", id, true, null);
		return id;
	}

	/** The activity the screen started last, by class. */
	public static Intent started(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}
}
