package com.pridarix.yyq.browse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;
import com.pridarix.yyq.fragment.YYQFragment;
import com.pridarix.yyq.tools.UserPrefs;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Data made on the server replacement as the seller screens and the reviewer would, and view helpers. */
abstract class BrowseFixture extends ServerTestBase {
	static final double LAT = 39.94, LNG = 116.43;
	private static int seq;

	@Before
	public void atHome() {
		setDeviceLocation(LAT, LNG);
	}

	/** A POST with query parameters, an optional JSON body and a token; the reply must be sc 1. */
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
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static String token(JsonObject user) {
		return user.get("token").getAsString();
	}

	static JsonObject register(String name) throws Exception {
		String mobile = String.valueOf(13700000000L + ++seq);
		call("/yyq/yh/hqyzm", null, "mobile=" + mobile, null);
		return call("/yyq/yh/register", null, "mobile=" + mobile + "&pwd=e10adc3949ba59abbe56e057f20f883e&code="
				+ server.lastSmsCode(mobile) + "&name=" + URLEncoder.encode(name, "UTF-8"), null);
	}

	/** The app keeps the login as LoginActivity does. */
	static void logIn(JsonObject user) {
		RegistInfo<UserInfo> info = new Gson().fromJson(user, new TypeToken<RegistInfo<UserInfo>>() {
		}.getType());
		UserPrefs.getInstance().saveLoginInfo(info, true, RuntimeEnvironment.getApplication());
	}

	/** An approved shop at lat/lng owned by a new user; returns {token, shop id, logo}. */
	static String[] shop(String name, double lat, double lng) throws Exception {
		JsonObject u = register("店主" + name);
		JsonObject b = new JsonObject();
		b.addProperty("name", name);
		b.addProperty("telephone", "010-6234" + (1000 + seq));
		b.addProperty("address", name + "路" + seq + "号");
		b.addProperty("details", name + "的介绍");
		b.addProperty("imageid", "logo" + seq);
		b.addProperty("latitude", lat);
		b.addProperty("longitude", lng);
		String id = call("/yyq/yh/sp/add", token(u), null, b).get("id").getAsString();
		server.review("shop", id, true, null);
		return new String[] { token(u), id, "logo" + seq };
	}

	/** An approved item of num pieces starting at stime (ms); returns its id. */
	static String item(String[] shop, String name, int num, long stime) {
		JsonObject b = new JsonObject();
		b.addProperty("name", name);
		JsonArray images = new JsonArray();
		images.add("img-" + name);
		images.add("img2-" + name);
		b.add("imageids", images);
		b.addProperty("price", 10);
		b.addProperty("num", num);
		b.addProperty("starttime", String.valueOf(stime));
		b.addProperty("details", name + "的说明");
		String id = call("/yyq/yh/yysp/add", shop[0], null, b).get("id").getAsString();
		server.review("item", id, true, null);
		return id;
	}

	/** Idles the main looper (and its clock, so views get laid out) until the condition holds. */
	static void until(Callable<Boolean> condition) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		});
	}

	/** The home tab of the app's main screen. */
	static YYQFragment home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (YYQFragment) main.getSupportFragmentManager().findFragmentByTag("YYQFragment");
	}

	static ListView homeList(YYQFragment home) {
		return (ListView) home.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
	}

	/** Rows of a list, the headers left out. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** The text of a view of the row at a raw list position, as the adapter draws it. */
	static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
