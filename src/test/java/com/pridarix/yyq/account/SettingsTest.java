/*
 * Exercises SettingActivity against the stub server for a logged-in user. Each edit shows on the
 * screen at once and reaches UserPrefs only after the server replies; the test then logs in again
 * on the server to see what it stored. Pointing the update URL where nothing listens must show a
 * failure toast. Password changes go through ChangePwdActivity, which checks the match locally and
 * the old password on the server, and logging out clears the stored login and closes the main
 * screen.
 */
package com.pridarix.yyq.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.act.ChangePwdActivity;
import com.pridarix.yyq.act.LoginActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.SettingActivity;
import com.pridarix.yyq.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: settings change the nickname, sex, avatar and password on the server, and log out. */
public class SettingsTest extends AccountTestBase {

	@Test
	public void nicknameSexAndAvatarAreSavedOnTheServer() throws Exception {
		final String mobile = newMobile();
		loggedInUser(mobile, "pass123");
		final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The screen shows the mobile saved at log-in.
		assertEquals(mobile, ((TextView) setting.findViewById(R.id.txt_mobile)).getText().toString());

		click(setting, R.id.rl_nick_name);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText("新名字");
		View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// The positive button must be shown for the dialog to be confirmed.
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();
		// Idling runs the posted UI update, so the new name is on screen before the server
		// replies; the prefs change only after that reply, hence the wait.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新名字", ((TextView) setting.findViewById(R.id.txt_user_name)).getText().toString());
		waitFor(() -> "新名字".equals(UserPrefs.getInstance().getName(setting)));

		click(setting, R.id.rl_sex);
		ListView sexList = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv);
		assertEquals("女", sexList.getAdapter().getItem(1));
		// Position 1 is the second entry, which the server stores as sex 1.
		sexList.performItemClick(null, 1, 1);
		assertEquals("女", ((TextView) setting.findViewById(R.id.txt_sex)).getText().toString());
		waitFor(() -> "女".equals(UserPrefs.getInstance().getSexText(setting)));

		pickAvatar(setting);
		// The stored image id is the one the server gave for the upload.
		waitFor(() -> UserPrefs.getInstance().getImageId(setting).startsWith("img"));

		// Logging in again returns the user as the server stored it, under results.
		JsonObject user = logInReply(mobile, "pass123").getAsJsonObject("results");
		assertEquals("新名字", user.get("name").getAsString());
		assertEquals(1, user.get("sex").getAsInt());
		assertEquals(UserPrefs.getInstance().getImageId(setting), user.get("imageid").getAsString());
	}

	@Test
	public void aFailedSaveIsReported() throws Exception {
		loggedInUser(newMobile(), "pass123");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With the update URL pointing where nothing listens, the save after the avatar pick fails
		// and the error toast must appear.
		ApiUrls.updateUserInfoUrl = NO_SERVER;
		pickAvatar(setting);
		waitFor(() -> "服务器繁忙，请稍后重试".equals(toast()));
	}

	@Test
	public void passwordIsChanged() throws Exception {
		String mobile = newMobile();
		loggedInUser(mobile, "pass123");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.rl_change_pwd);
		Intent intent = shadowOf(setting).getNextStartedActivity();
		assertEquals(ChangePwdActivity.class.getName(), intent.getComponent().getClassName());

		final ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
		type(change, R.id.et_old_pwd, "pass123");
		type(change, R.id.et_new_pwd, "pass456");
		type(change, R.id.et_confirm_pwd, "pass457");
		click(change, R.id.txt_complete);
		// The mismatch is refused locally first; the next attempt fixes the confirmation but gives
		// a wrong old password, which only the server can reject.
		assertEquals("密码不一致", toast());
		type(change, R.id.et_old_pwd, "nope");
		type(change, R.id.et_confirm_pwd, "pass456");
		click(change, R.id.txt_complete);
		waitFor(() -> "原密码错误".equals(toast()));
		// A rejected old password keeps the screen open for another try.
		assertFalse(change.isFinishing());
		type(change, R.id.et_old_pwd, "pass123");
		click(change, R.id.txt_complete);
		waitFor(() -> change.isFinishing());
		assertEquals(1, logInReply(mobile, "pass456").get("sc").getAsInt());
	}

	@Test
	public void logOutClearsTheUserAndOpensLogin() throws Exception {
		loggedInUser(newMobile(), "pass123");
		// The main screen is built first so the test can see that logging out finishes it too.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.login_out);
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());
		assertFalse(UserPrefs.getInstance().isLogin(setting));
		// Once the login is cleared, the token reads as the empty string.
		assertEquals("", UserPrefs.getToken(setting));
	}
}
