/*
 * Checks that paying for a new order on the Pay screen reports the payment to the server. After
 * ordering in the app, the test marks payment as done and taps the payment option. It then expects
 * Pay to finish with RESULT_OK, show a toast, and leave the order's server type at 1.
 */
package com.pridarix.yyq.profile;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.Pay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends ProfileFixture {

	@Test
	public void aPaidNewOrderIsReportedToTheServerAndGoesBackToTheOpener() {
		PaymentService.setPaid(true);
		JsonObject shop = seller("冷饮店");
		JsonObject me = register("小陈");
		logIn(me);
		// buyInApp gives the intent that starts Pay. Its "name" and "orderId" extras are then used
		// to check the screen and the server.
		Intent toPay = buyInApp(item(shop, "冰棒", 3));
		assertEquals("冰棒", toPay.getStringExtra("name"));
		final Pay pay = Robolectric.buildActivity(Pay.class, toPay).setup().get();
		pay.findViewById(R.id.rl_zhifubao).performClick();
		// Pay finishes only after the payment is reported, so the result code and server state are
		// read after the wait.
		waitFor(() -> pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, orderOnServer(me, toPay.getStringExtra("orderId")).get("type").getAsInt());
	}
}
