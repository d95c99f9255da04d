/*
 * Builds the server-side state that seller tests start from, using the app's HTTP endpoints and
 * the server's review calls, so a test drives only the screens it checks. Calls depend on each
 * other in order: a token from signUp feeds apply, openShop and addItem. openShop must also run
 * before any screen that reads the shop id from UserPrefs. photo and lastId serve the tests that
 * upload pictures, and center opens the shop centre and waits until it has shown the shop.
 */
package com.pridarix.yyq.seller;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.act.SellerCenterActivity;
import com.pridarix.yyq.tools.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static com.pridarix.yyq.Fixture.*;

/**
 * Sets up the seller's world straight on the server (users, an approved shop, items, purchases),
 * so each test drives only the screens of its own job.
 */
abstract class SellerTestBase extends ServerTestBase {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Signs a user up with an SMS code; me logs the app in as that user. Returns the token. */
	static String signUp(String name, boolean me) {
		JsonObject user = register(name);
		// Only a user signed up with me set is logged in, so buyers created alongside leave the
		// app's session with the seller.
		if (me)
			logIn(user);
		return token(user);
	}

	/** Applies for a shop; returns its id (pending review). */
	static String apply(String token, String name) {
		// Every shop gets discount 9.5, which center waits to see as 会员折扣 9.5折. It also gets
		// description images des1 and des2; ShopEditTest expects des1 to remain at index 0.
		return post("/yyq/yh/sp/add", token, null, json("name", name, "telephone", "020-12345678", "address", "广州市天河路1号",
				"imageid", "logo1", "latitude", 23.13, "longitude", 113.26, "discount", "9.5", "typeid", 1,
				"details", "本店简介", "imageids", new String[] { "des1", "des2" })).get("id").getAsString();
	}

	/** An approved shop of the user, also stored as the app's shopId. */
	static String openShop(String token, String name) {
		String shopId = apply(token, name);
		// The shop is approved on the server before its id is stored, so screens opened afterwards
		// find an approved shop.
		server.review("shop", shopId, true, null);
		UserPrefs.getInstance().setShopId(shopId, app());
		return shopId;
	}

	/** An item of the user's shop, starting at stime (ms); approve passes the review. */
	static String addItem(String token, String name, long stime, boolean approve) {
		// Price 20, stock 30 and 10 days are fixed for every item. The start time is sent as a
		// string of epoch milliseconds.
		String id = post("/yyq/yh/yysp/add", token, null, json("name", name, "imageids", new String[] { "it1", "it2" }, "price", "20",
				"num", "30", "starttime", String.valueOf(stime), "days", "10")).get("id").getAsString();
		if (approve)
			server.review("item", id, true, null);
		return id;
	}

	/** The id the server gave out last, read off a fresh upload ("img" + next id). */
	static String lastId() {
		String img = JsonParser.parseString(new String(fetch("/upload", null, "x"), StandardCharsets.UTF_8)).getAsJsonObject()
				.getAsJsonObject("data").get("imageid").getAsString();
		// The upload answers with an id of the form img plus a number. substring(3) drops the img
		// prefix, and one less than the number is the id given just before this upload; for
		// example, img42 gives 41. Each call uses up an id itself.
		return String.valueOf(Long.parseLong(img.substring(3)) - 1);
	}

	/** A picture file on the device, as the camera or the gallery would give. */
	static File photo(String name) throws Exception {
		File f = new File(app().getCacheDir(), name + ".png");
		FileOutputStream out = new FileOutputStream(f);
		// Only the first four bytes of the PNG signature, not a decodable image. Appending the
		// name makes files with different names differ in content.
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.write(name.getBytes(StandardCharsets.UTF_8));
		out.close();
		return f;
	}

	/** The shop centre of the shop, once it has shown the shop. */
	static SellerCenterActivity center(String shopId) {
		final SellerCenterActivity center = Robolectric.buildActivity(SellerCenterActivity.class,
				new Intent().putExtra("shopId", shopId)).setup().get();
		// The discount line, built from the 9.5 that apply sends, is the sign that the centre has
		// loaded and shown the shop.
		waitFor(() -> "会员折扣 9.5折".equals(text(center, R.id.txt_discount)));
		return center;
	}
}
