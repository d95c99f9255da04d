package com.pridarix.yyq.seller;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;
import com.pridarix.yyq.tools.UserPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets up the seller's world straight on the server (users, an approved shop, items, purchases),
 * so each test drives only the screens of its own job.
 */
abstract class SellerTestBase extends ServerTestBase {
	private static int users;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** {k1: v1, k2: v2, ...}; String[] values become arrays. */
	static JsonObject json(Object... kv) {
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

	static byte[] get(String path, String token, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		if (token != null)
			c.setRequestProperty("token", token);
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;)
			out.write(b);
		return out.toByteArray();
	}

	/** A POST with a JSON body, as the app's calls are made. */
	static JsonObject call(String path, String token, JsonObject body) throws Exception {
		return JsonParser.parseString(new String(get(path, token, body.toString()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Signs a user up with an SMS code; me logs the app in as that user. Returns the token. */
	static String signUp(String name, boolean me) throws Exception {
		String mobile = "1390000" + (1000 + users++);
		call("/yyq/yh/hqyzm", null, json("mobile", mobile));
		JsonObject reply = call("/yyq/yh/register", null, json("mobile", mobile, "pwd", "e10adc3949ba59abbe56e057f20f883e",
				"code", server.lastSmsCode(mobile), "name", name));
		if (me) {
			RegistInfo<UserInfo> info = new Gson().fromJson(reply, new TypeToken<RegistInfo<UserInfo>>() {
			}.getType());
			UserPrefs.getInstance().saveLoginInfo(info, true, app());
		}
		return reply.get("token").getAsString();
	}

	/** Applies for a shop; returns its id (pending review). */
	static String apply(String token, String name) throws Exception {
		return call("/yyq/yh/sp/add", token, json("name", name, "telephone", "020-12345678", "address", "广州市天河路1号",
				"imageid", "logo1", "latitude", 23.13, "longitude", 113.26, "discount", "9.5", "typeid", 1,
				"details", "本店简介", "imageids", new String[] { "des1", "des2" })).get("id").getAsString();
	}

	/** An approved shop of the user, also stored as the app's shopId. */
	static String openShop(String token, String name) throws Exception {
		String shopId = apply(token, name);
		server.review("shop", shopId, true, null);
		UserPrefs.getInstance().setShopId(shopId, app());
		return shopId;
	}

	/** An item of the user's shop, starting at stime (ms); approve passes the review. */
	static String addItem(String token, String name, long stime, boolean approve) throws Exception {
		String id = call("/yyq/yh/yysp/add", token, json("name", name, "imageids", new String[] { "it1", "it2" }, "price", "20",
				"num", "30", "starttime", String.valueOf(stime), "days", "10")).get("id").getAsString();
		if (approve)
			server.review("item", id, true, null);
		return id;
	}

	/** The id the server gave out last, read off a fresh upload ("img" + next id). */
	static String lastId() throws Exception {
		String img = JsonParser.parseString(new String(get("/upload", null, "x"), StandardCharsets.UTF_8)).getAsJsonObject()
				.getAsJsonObject("data").get("imageid").getAsString();
		return String.valueOf(Long.parseLong(img.substring(3)) - 1);
	}

	/** A picture file on the device, as the camera or the gallery would give. */
	static File photo(String name) throws Exception {
		File f = new File(app().getCacheDir(), name + ".png");
		FileOutputStream out = new FileOutputStream(f);
		out.write(get("/img/" + name, null, null));
		out.close();
		return f;
	}

	/** Taps trigger, chooses the gallery in the picker dialog and returns the file as the picked image. */
	static void pick(Activity a, View trigger, File photo) {
		trigger.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	static String nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}
}
