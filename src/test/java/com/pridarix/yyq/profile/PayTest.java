package com.pridarix.yyq.profile;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.Pay;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends ProfileFixture {

	@After
	public void backToUnpaid() {
		PaymentService.setPaid(false);
	}

	static Pay payForNewOrder(String itemName) {
		JsonObject shop = seller("冷饮店");
		logIn(register("小陈"));
		Intent toPay = buyInApp(item(shop, itemName, 3));
		assertEquals(itemName, toPay.getStringExtra("name"));
		Pay pay = Robolectric.buildActivity(Pay.class, toPay).setup().get();
		pay.findViewById(R.id.rl_zhifubao).performClick();
		return pay;
	}

	@Test
	public void theNewOrderIsSignedAndHandedToThePaymentServiceWhichLeavesItUnpaid() {
		Pay pay = payForNewOrder("雪糕");
		waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
	}

	@Test
	public void aPaidAnswerGoesBackToTheOpener() {
		PaymentService.setPaid(true);
		final Pay pay = payForNewOrder("冰棒");
		waitFor(() -> pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}
}
