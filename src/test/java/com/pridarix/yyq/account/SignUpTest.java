/*
 * Walks sign-up from the mobile number to the main screen. RegistInputMobileActivity with
 * actionType 1 needs the terms box ticked. VerifyAuthCodeActivity checks the SMS code and starts
 * TimerService for the resend countdown. RegistCreateAccountActivity uploads the avatar, registers
 * the name and password, and logs the user in. Each screen is built from the intent the previous
 * one started, because Robolectric records starts without running them. The other tests check each
 * step's rules in the order the screens apply them, and the failures when the upload or the
 * register reply goes wrong.
 */
package com.pridarix.yyq.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.act.HobbitActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.RegistCreateAccountActivity;
import com.pridarix.yyq.act.RegistInputMobileActivity;
import com.pridarix.yyq.act.VerifyAuthCodeActivity;
import com.pridarix.yyq.service.TimerService;
import com.pridarix.yyq.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: sign up, from the mobile number to the main screen, logged in; and its rules. */
public class SignUpTest extends AccountTestBase {

	/** Enters the mobile, asks for the code and returns the started VerifyAuthCodeActivity. */
	private static VerifyAuthCodeActivity askCode(String mobile) {
		// The explicit component and actionType 1 select the sign-up variant of the screen.
		RegistInputMobileActivity input = Robolectric.buildActivity(RegistInputMobileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RegistInputMobileActivity.class).putExtra("actionType", 1)).setup().get();
		type(input, R.id.et_mobile, mobile);
		((CheckBox) input.findViewById(R.id.txt_agree_protocol)).setChecked(true);
		click(input, R.id.txt_next);
		Intent verify = nextStarted(input);
		assertEquals(VerifyAuthCodeActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals(mobile, verify.getStringExtra("mobile"));
		// The number screen closes itself once verification starts.
		assertTrue(input.isFinishing());
		return Robolectric.buildActivity(VerifyAuthCodeActivity.class, verify).setup().get();
	}

	@Test
	public void signUpLeadsToMainLoggedInThenInterests() throws Exception {
		String mobile = newMobile();
		VerifyAuthCodeActivity verify = askCode(mobile);
		// The countdown service starts as soon as the verification screen opens.
		assertEquals(TimerService.class.getName(), shadowOf(verify).getNextStartedService().getComponent().getClassName());
		type(verify, R.id.et_auth_code, server.lastSmsCode(mobile));
		click(verify, R.id.txt_next);
		Intent create = nextStarted(verify);
		assertEquals(RegistCreateAccountActivity.class.getName(), create.getComponent().getClassName());
		assertEquals(mobile, create.getStringExtra("mobile"));

		RegistCreateAccountActivity account = Robolectric.buildActivity(RegistCreateAccountActivity.class, create).setup().get();
		pickAvatar(account);
		type(account, R.id.txt_set_user_name, "小明");
		type(account, R.id.txt_set_pwd, "secret1");
		type(account, R.id.txt_confirm_pwd, "secret1");
		click(account, R.id.txt_next);
		// The most recent start comes first: the interests screen opens over the main screen.
		assertEquals(HobbitActivity.class.getName(), nextStarted(account).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		// The sign-up itself stores the login; no separate log-in step is involved.
		assertTrue(UserPrefs.getInstance().isLogin(account));
		assertEquals("小明", UserPrefs.getInstance().getName(account));
		assertTrue(UserPrefs.getInstance().getImageId(account).startsWith("img"));
		// The server accepted the typed password, hashed the way the screen sends it.
		assertEquals(1, logInReply(mobile, "secret1").get("sc").getAsInt());
	}

	@Test
	public void termsMustBeAcceptedAndCodeMustMatch() throws Exception {
		// Built without extras, the screen has its terms box unticked.
		RegistInputMobileActivity input = Robolectric.buildActivity(RegistInputMobileActivity.class).setup().get();
		type(input, R.id.et_mobile, newMobile());
		click(input, R.id.txt_next);
		assertEquals("同意使用协议才能注册", toast());
		assertNull(shadowOf(input).getNextStartedActivity());

		String mobile = newMobile();
		VerifyAuthCodeActivity verify = askCode(mobile);
		// An empty code is refused on the screen, and nothing starts.
		click(verify, R.id.txt_next);
		assertNull(shadowOf(verify).getNextStartedActivity());
		// Picks a six-digit code certain to differ from the one the server sent, so the server
		// must reject it.
		type(verify, R.id.et_auth_code, "000000".equals(server.lastSmsCode(mobile)) ? "111111" : "000000");
		click(verify, R.id.txt_next);
		waitFor(() -> "验证码错误".equals(toast()));
		assertNull(shadowOf(verify).getNextStartedActivity());
	}

	@Test
	public void passwordsMustMatchAndNameMustBeGiven() throws Exception {
		RegistCreateAccountActivity account = Robolectric.buildActivity(RegistCreateAccountActivity.class,
				new Intent().putExtra("mobile", newMobile())).setup().get();
		pickAvatar(account);
		type(account, R.id.txt_set_pwd, "secret1");
		type(account, R.id.txt_confirm_pwd, "secret1");
		// The checks run in order: missing name first, then mismatched passwords, then the upload.
		click(account, R.id.txt_next);
		assertEquals("请输入昵称", toast());
		type(account, R.id.txt_set_user_name, "小红");
		type(account, R.id.txt_confirm_pwd, "secret2");
		click(account, R.id.txt_next);
		assertEquals("密码不一致", toast());
		// An empty picture file makes the upload fail, so once name and passwords are valid, the
		// upload failure is what gets reported.
		pick(account, account.findViewById(R.id.img_head_icon), File.createTempFile("empty", ".png"));
		type(account, R.id.txt_confirm_pwd, "secret1");
		click(account, R.id.txt_next);
		waitFor(() -> "图片上传失败".equals(toast()));
		assertNull(shadowOf(account).getNextStartedActivity());
	}

	@Test
	public void aReplyThatIsNotJsonFailsTheSignUp() throws Exception {
		RegistCreateAccountActivity account = Robolectric.buildActivity(RegistCreateAccountActivity.class,
				new Intent().putExtra("mobile", newMobile())).setup().get();
		// The register URL now points at the update package, a 200 reply that is not JSON, so the
		// app gets no result it can parse.
		ApiUrls.registerUrl = notJsonUrl();
		pickAvatar(account);
		type(account, R.id.txt_set_user_name, "小红");
		type(account, R.id.txt_set_pwd, "secret1");
		type(account, R.id.txt_confirm_pwd, "secret1");
		click(account, R.id.txt_next);
		waitFor(() -> "注册失败".equals(toast()));
		assertNull(shadowOf(account).getNextStartedActivity());
	}

	@Test
	public void resendWaitsForTheCountdown() throws Exception {
		String mobile = newMobile();
		// The code is requested with the mobile in a JSON body rather than in the query, and post
		// does not check the reply.
		post("/yyq/yh/hqyzm", null, null, json("mobile", mobile));
		// The verification screen is built directly, skipping the number screen.
		VerifyAuthCodeActivity verify = Robolectric.buildActivity(VerifyAuthCodeActivity.class,
				new Intent().putExtra("actionType", 1).putExtra("mobile", mobile)).setup().get();
		TextView resend = (TextView) verify.findViewById(R.id.txt_resend);
		assertFalse(resend.isEnabled());
		assertEquals(TimerService.class.getName(), shadowOf(verify).getNextStartedService().getComponent().getClassName());
		// Robolectric only records the service start, so the test creates and starts TimerService
		// itself to make the countdown run.
		Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
		// Two seconds in, the button shows the remaining seconds and stays disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(resend.getText().toString().endsWith("秒后重新发送"));
		assertFalse(resend.isEnabled());
		// Another 60 s of looper time passes the end of the countdown, which re-enables the button
		// with its plain label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(resend.isEnabled());
		assertEquals("重新发送", resend.getText().toString());

		resend.performClick();
		// The new service start may come only after the resend is handled, so the test waits for
		// it.
		waitFor(() -> shadowOf(verify).peekNextStartedService() != null);
		assertEquals(TimerService.class.getName(), shadowOf(verify).getNextStartedService().getComponent().getClassName());
		assertFalse(resend.isEnabled());
	}
}
