/*
 * Covers log-in and password reset through the screens, against the stub server. A good log-in
 * stores the token and mobile in UserPrefs, starts MainActivity and finishes the log-in screen. An
 * empty password is refused before any request, and a wrong one after the server answers. The
 * reset path runs RegistInputMobileActivity with actionType 2, then VerifyAuthCodeActivity with
 * the SMS code, then ResetPWDActivity, each built from the intent the previous screen started. It
 * ends by logging in on the server with the new and the old password.
 */
package com.pridarix.yyq.account;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.LoginActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.RegistInputMobileActivity;
import com.pridarix.yyq.act.ResetPWDActivity;
import com.pridarix.yyq.act.VerifyAuthCodeActivity;
import com.pridarix.yyq.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (log in) and job 3 (forgotten password), with their rules. */
public class LoginTest extends AccountTestBase {

	@Test
	public void logInStoresTheUserAndOpensMain() throws Exception {
		String mobile = newMobile();
		JsonObject user = signUp(mobile, "pass123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_mobile, mobile);
		type(login, R.id.et_pwd, "pass123");
		click(login, R.id.txt_login);
		Intent main = nextStarted(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertTrue(UserPrefs.getInstance().isLogin(login));
		// The stored token must be the one the server issued at sign-up.
		assertEquals(token(user), UserPrefs.getToken(login));
		assertEquals(mobile, UserPrefs.getInstance().getMobile(login));
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
		String mobile = newMobile();
		signUp(mobile, "pass123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_mobile, mobile);
		// With the password empty the toast appears at once, with no request sent, so no waiting
		// is needed.
		click(login, R.id.txt_login);
		assertEquals("请输入密码", toast());
		type(login, R.id.et_pwd, "wrong");
		click(login, R.id.txt_login);
		// The wrong password needs a server round trip, so the test polls for the toast.
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused log-in leaves the user logged out.
		assertFalse(UserPrefs.getInstance().isLogin(login));
	}

	@Test
	public void linksToSignUpAndForgottenPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.txt_regist);
		Intent regist = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistInputMobileActivity.class.getName(), regist.getComponent().getClassName());
		// The sign-up link passes actionType 1 and the forgotten-password link passes 2.
		assertEquals(1, regist.getIntExtra("actionType", 0));
		click(login, R.id.txt_forget_pwd);
		assertEquals(2, shadowOf(login).getNextStartedActivity().getIntExtra("actionType", 0));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String mobile = newMobile();
		signUp(mobile, "old123");
		RegistInputMobileActivity input = Robolectric.buildActivity(RegistInputMobileActivity.class,
				new Intent().putExtra("actionType", 2)).setup().get();
		assertEquals("找回密码", ((android.widget.TextView) input.findViewById(R.id.txt_title)).getText().toString());
		type(input, R.id.et_mobile, mobile);
		click(input, R.id.txt_next);
		Intent verifyIntent = nextStarted(input);
		assertEquals(2, verifyIntent.getIntExtra("actionType", 0));
		VerifyAuthCodeActivity verify = Robolectric.buildActivity(VerifyAuthCodeActivity.class, verifyIntent).setup().get();
		// Read after the screen asked for verification, this is the code sent for this request.
		String code = server.lastSmsCode(mobile);
		type(verify, R.id.et_auth_code, code);
		click(verify, R.id.txt_next);
		Intent resetIntent = nextStarted(verify);
		assertEquals(ResetPWDActivity.class.getName(), resetIntent.getComponent().getClassName());
		// The code is carried on to the reset screen as the authCode extra.
		assertEquals(code, resetIntent.getStringExtra("authCode"));

		ResetPWDActivity reset = Robolectric.buildActivity(ResetPWDActivity.class, resetIntent).setup().get();
		type(reset, R.id.et_new_pwd, "new123");
		// A mismatch is caught on the screen before any request is sent.
		type(reset, R.id.et_confirm_pwd, "new124");
		click(reset, R.id.txt_complete);
		assertEquals("密码不一致", toast());
		type(reset, R.id.et_confirm_pwd, "new123");
		click(reset, R.id.txt_complete);
		waitFor(() -> reset.isFinishing());
		assertEquals("重置密码成功", toast());
		// The new password logs in with sc 1 and the old one is refused with sc 0.
		assertEquals(1, logInReply(mobile, "new123").get("sc").getAsInt());
		assertEquals(0, logInReply(mobile, "old123").get("sc").getAsInt());
	}

	@Test
	public void unknownMobileGetsNoResetCode() throws Exception {
		RegistInputMobileActivity input = Robolectric.buildActivity(RegistInputMobileActivity.class,
				new Intent().putExtra("actionType", 2)).setup().get();
		type(input, R.id.et_mobile, newMobile());
		click(input, R.id.txt_next);
		// For a mobile nobody signed up with, the server refuses to send a code and no next screen
		// starts.
		waitFor(() -> "该手机号尚未注册".equals(toast()));
		assertNull(shadowOf(input).getNextStartedActivity());
	}
}
