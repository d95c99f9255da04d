package com.pridarix.yyq.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;
import com.pridarix.yyq.tools.Md5Util;
import com.pridarix.yyq.tools.UserPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: set-up calls straight to the server, typing, clicking, toasts. */
abstract class AccountTestBase extends ServerTestBase {
	private static final AtomicInteger MOBILES = new AtomicInteger();

	/** A fresh 11-digit mobile number. */
	static String newMobile() {
		return String.format("139%08d", MOBILES.incrementAndGet());
	}

	/** POSTs a JSON body to the server replacement, as the app does, and parses the reply. */
	static JsonObject call(String path, String json, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (token != null)
			c.setRequestProperty("token", token);
		OutputStream out = c.getOutputStream();
		out.write(json.getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = c.getInputStream();
		String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JsonParser().parse(reply).getAsJsonObject();
	}

	/** Signs a user up on the server (not through the screens) and returns the reply. */
	static RegistInfo<UserInfo> signUp(String mobile, String pwd) throws Exception {
		call("/yyq/yh/hqyzm", "{\"mobile\":\"" + mobile + "\"}", null);
		JsonObject reply = call("/yyq/yh/register", "{\"mobile\":\"" + mobile + "\",\"name\":\"u" + mobile + "\",\"pwd\":\""
				+ Md5Util.md5(pwd) + "\",\"code\":\"" + server.lastSmsCode(mobile) + "\"}", null);
		return new Gson().fromJson(reply, new TypeToken<RegistInfo<UserInfo>>() {
		}.getType());
	}

	/** The server's answer to a log-in with this password. */
	static JsonObject logInReply(String mobile, String pwd) throws Exception {
		return call("/yyq/yh/login", "{\"mobile\":\"" + mobile + "\",\"pwd\":\"" + Md5Util.md5(pwd) + "\"}", null);
	}

	/** A signed-up user whose log-in is stored in the app's prefs. */
	static RegistInfo<UserInfo> loggedInUser(String mobile, String pwd) throws Exception {
		RegistInfo<UserInfo> info = signUp(mobile, pwd);
		UserPrefs.getInstance().saveLoginInfo(info, true, RuntimeEnvironment.getApplication());
		return info;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks a picture through the photo dialog's gallery choice. */
	static void pickAvatar(Activity a) throws Exception {
		click(a, R.id.img_head_icon);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File file = File.createTempFile("avatar", ".png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		out.close();
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Waits for the activity to start another one and returns its intent. */
	static Intent nextStarted(final Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}
}
