/*
 * Builds the starting state for tests by calling the stub server over loopback HTTP the way the
 * app would: users registered through an SMS code, shops applied for and approved, approved items,
 * and orders paid through PaymentService. It also has helpers for reading views and started
 * intents under Robolectric. Every server call goes through fetch; post parses the reply as a JSON
 * object, and call also insists on sc 1. Calls chain in a fixed order: a user from register
 * supplies the token for applyShop, item or order, and a shop or item only counts once
 * ServerTestBase.server.review approves it. The static counter seq is shared by newMobile and
 * applyShop.
 */
package com.pridarix.yyq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;
import com.pridarix.yyq.tools.UserPrefs;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import billing.PaymentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What tests start from, set up on the server replacement the way the other screens of the app
 * (and the reviewer) would: users, open shops, items on sale; and the view helpers all areas use.
 */
public final class Fixture {
	/**
	 * Only ever incremented, so within one JVM the first newMobile returns 13900000001 and the
	 * second 13900000002; applyShop reads it without advancing it.
	 */
	private static int seq;

	/** The raw reply to a POST of body (a GET when it is null) with the user's token. */
	public static byte[] fetch(String path, String token, String body) {
		// Reads the reply one byte at a time until read returns -1. getInputStream throws
		// IOException for an HTTP status of 400 or above or a failed connection, so those turn
		// into an AssertionError that fails the test.
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerTestBase.server.port() + path).openConnection();
			if (token != null)
				c.setRequestProperty("token", token);
			// Setting doOutput makes HttpURLConnection send a POST; without a body the request
			// stays a GET.
			if (body != null) {
				c.setDoOutput(true);
				c.getOutputStream().write(body.getBytes("UTF-8"));
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;)
				out.write(b);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A POST with query parameters, an optional JSON body and the user's token; the reply, whatever its sc. */
	public static JsonObject post(String path, String token, String query, JsonObject body) {
		// The body handed to fetch is never null here, because an absent JSON body becomes the
		// empty string, so every request through post is a POST. The reply is decoded as UTF-8 and
		// must be a JSON object, otherwise parsing throws.
		try {
			return JsonParser.parseString(new String(fetch(path + (query == null ? "" : "?" + query), token,
					body == null ? "" : body.toString()), "UTF-8")).getAsJsonObject();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** As post; the reply must be sc 1. */
	public static JsonObject call(String path, String token, String query, JsonObject body) {
		JsonObject o = post(path, token, query, body);
		// The whole reply is the assertion message, so a failing call shows what the server
		// answered.
		assertEquals(o.toString(), 1, o.get("sc").getAsInt());
		return o;
	}

	/** {k1: v1, k2: v2, ...}; String[] values become arrays. */
	public static JsonObject json(Object... kv) {
		// Arguments alternate key and value, and each key must be a String. Values that are
		// neither String[] nor Number are cast to String, so any other type throws
		// ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException. Example:
		// json("num", 50, "name", "a") gives {"num":50,"name":"a"}.
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof String[]) {
				JsonArray a = new JsonArray();
				for (String s : (String[]) v)
					a.add(s);
				o.add((String) kv[i], a);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[i], (Number) v);
			} else {
				o.addProperty((String) kv[i], (String) v);
			}
		}
		return o;
	}

	/**
	 * Query values containing non-ASCII text, such as names, must pass through here before they go
	 * into a URL.
	 */
	public static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A fresh 11-digit mobile number. */
	public static String newMobile() {
		return String.valueOf(13900000000L + ++seq);
	}

	/** Registers a user through the SMS code; returns the reply (token and user). */
	public static JsonObject register(String name) {
		// Uses one fixed MD5 password hash, so every user made this way has the same password.
		return register(newMobile(), "e10adc3949ba59abbe56e057f20f883e", name);
	}

	/** Registers the mobile with the password's MD5 through the SMS code; returns the reply (token and user). */
	public static JsonObject register(String mobile, String pwdMd5, String name) {
		// The code must be requested first, because lastSmsCode reads the code the stub server
		// generated for this mobile and register checks it. Only the name is encoded, since digits
		// and a hex hash need no escaping.
		call("/yyq/yh/hqyzm", null, "mobile=" + mobile, null);
		return call("/yyq/yh/register", null, "mobile=" + mobile + "&pwd=" + pwdMd5 + "&code="
				+ ServerTestBase.server.lastSmsCode(mobile) + "&name=" + enc(name), null);
	}

	public static String token(JsonObject user) {
		return user.get("token").getAsString();
	}

	/** The app keeps the login as LoginActivity does. */
	public static void logIn(JsonObject user) {
		// The anonymous TypeToken subclass keeps the generic argument, so Gson can fill a
		// RegistInfo<UserInfo> from the whole reply.
		RegistInfo<UserInfo> info = new Gson().fromJson(user, new TypeToken<RegistInfo<UserInfo>>() {
		}.getType());
		UserPrefs.getInstance().saveLoginInfo(info, true, RuntimeEnvironment.getApplication());
	}

	/** A shop application; returns the shop id (pending review). */
	public static String applyShop(String token, String name) {
		// seq puts a different number into each address without advancing the counter, so the
		// number matches the last mobile handed out.
		return call("/yyq/yh/sp/add", token, null, json("name", name, "telephone", "010-62345678",
				"address", "北京市东城区东直门南大街" + seq + "号", "latitude", 39.941, "longitude", 116.434)).get("id").getAsString();
	}

	/** A new user owning an approved shop; returns the user. */
	public static JsonObject seller(String shopName) {
		JsonObject u = register("店主" + shopName);
		// Approval goes straight to the stub server; without it the shop stays pending.
		ServerTestBase.server.review("shop", applyShop(token(u), shopName), true, null);
		return u;
	}

	/** An approved item on sale since a minute ago, whose orders can be picked up for the given days. */
	public static String item(JsonObject seller, String name, int days) {
		// starttime is one minute in the past, so the item is already on sale when the test runs;
		// it has two image ids, 50 pieces and price 20.
		String id = call("/yyq/yh/yysp/add", token(seller), null, json("name", name, "imageids", new String[] { "img-" + name, "img2-" + name },
				"num", 50, "starttime", String.valueOf(System.currentTimeMillis() - 60000), "price", 20,
				"details", name + "的介绍", "days", days)).get("id").getAsString();
		// Items also need approval before they count as on sale.
		ServerTestBase.server.review("item", id, true, null);
		return id;
	}

	/** An order bought straight from the server and paid (the test sets the payment service paid first); returns the order id. */
	public static String order(JsonObject buyer, String itemId) {
		// The new order id comes back under results, and pay completes it with the same buyer's
		// token.
		String orderId = call("/yyq/yh/gmsp/add", token(buyer), "id=" + itemId, null).get("results").getAsString();
		pay(token(buyer), orderId);
		return orderId;
	}

	/** Hands the payment service the order string that the server signed, as Pay does; it must answer paid. */
	public static void pay(String token, String orderId) {
		JsonObject info = call("/yyq/pay/xx", token, null, null).getAsJsonObject("pay");
		// Fields are quoted key=value pairs joined by &, with partner and notify_url taken from
		// the server's pay info and total_fee fixed at 1. The server signs exactly this string.
		String order = "partner=\"" + info.get("usid").getAsString() + "\"&out_trade_no=\"" + orderId
				+ "\"&total_fee=\"1\"&notify_url=\"" + info.get("url").getAsString() + "\"";
		String sign = call("/yyq/pay/sign", token, null, json("content", order)).get("content").getAsString();
		// The signature is URL-encoded before it is appended. The test must set PaymentService
		// paid beforehand, since ServerTestBase resets it after each test, or this assertion
		// fails.
		assertTrue("not paid", PaymentService.pay(order + "&sign=\"" + enc(sign) + "\"&sign_type=\"RSA\""));
	}

	public static void follow(JsonObject user, String shopId) {
		call("/yyq/yh/gzsp/add", token(user), "shopid=" + shopId, null);
	}

	/** The activity the screen started last, by class. */
	public static Intent started(Activity from, Class<?> expected) {
		// getNextStartedActivity pops the intent, so each start can be checked only once. When
		// nothing was started, the comparison is against null and fails showing the expected name.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps trigger, chooses the gallery in the picture dialog and returns the file as the picked image. */
	public static void pick(Activity a, View trigger, File photo) {
		trigger.performClick();
		// Item 1 is the gallery choice of the picture dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
		// Starting for a result also records a plain start; popping it keeps later started or
		// nextStarted checks from seeing the gallery intent.
		shadowOf(a).getNextStartedActivity();
		// Delivers the file URI as the gallery's OK result, as if the user had picked that file.
		shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}
}
