/*
 * Shared helpers for the account screen tests: accounts are created and checked directly on the
 * stub server, while screens are driven by typing into fields, clicking views and reading the
 * latest toast. Passwords are hashed with the app's Md5Util before they reach the server, so a
 * password passed here and the same password typed on a screen refer to the same account.
 */
package com.pridarix.yyq.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.ServerTestBase;
import com.pridarix.yyq.tools.Md5Util;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.pridarix.yyq.Fixture.*;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: set-up calls straight to the server, typing, clicking, toasts. */
abstract class AccountTestBase extends ServerTestBase {

	/** Signs a user up on the server (not through the screens) and returns the reply. */
	static JsonObject signUp(String mobile, String pwd) {
		// The nickname is "u" followed by the mobile.
		return register(mobile, Md5Util.md5(pwd), "u" + mobile);
	}

	/** The server's answer to a log-in with this password. */
	static JsonObject logInReply(String mobile, String pwd) {
		// Uses post rather than call, so a refused log-in still comes back as a reply; the tests
		// expect sc 1 for the right password and sc 0 for a wrong one.
		return post("/yyq/yh/login", null, null, json("mobile", mobile, "pwd", Md5Util.md5(pwd)));
	}

	/** A signed-up user whose log-in is stored in the app's prefs. */
	static JsonObject loggedInUser(String mobile, String pwd) {
		JsonObject user = signUp(mobile, pwd);
		logIn(user);
		return user;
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
		// A short non-empty temp file; SignUpTest shows that an empty file makes the upload fail,
		// so the content matters.
		File file = File.createTempFile("avatar", ".png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		out.close();
		pick(a, a.findViewById(R.id.img_head_icon), file);
	}

	/** Waits for the activity to start another one and returns its intent. */
	static Intent nextStarted(final Activity a) {
		// peek leaves the start in place, so after the wait the get that follows still finds it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}
}
