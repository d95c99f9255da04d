/*
 * Tests the order detail screen in its different states: paid and waiting for pickup, unpaid,
 * turned into an inactive item, not readable from the server, and expired. The two open helpers
 * build the screen and return only after the order name is filled in, so callers, here and in
 * CommentTest, can read the fields right away. Several tests talk to the server directly to check
 * an order's "type" field after an action on the screen. One test changes the JVM default time
 * zone and restores it in a finally block.
 */
package com.pridarix.yyq.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.act.ImageScanActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.MapActivity;
import com.pridarix.yyq.act.OrderDetailActivity;
import com.pridarix.yyq.act.Pay;
import com.pridarix.yyq.act.ShopDetailActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import zrc.widget.ZrcListView;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends ProfileFixture {

	/**
	 * Waits for a non-empty name, which shows the order has loaded. Without the wait, the fields
	 * read by callers would still be empty.
	 */
	static OrderDetailActivity open(Intent intent) {
		final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		final TextView name = (TextView) detail.findViewById(R.id.txt_name);
		waitFor(() -> name.getText().length() > 0);
		return detail;
	}

	/**
	 * Builds the same intent the order list sends, holding only the "orderId" extra.
	 */
	static OrderDetailActivity open(String orderId) {
		return open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId));
	}

	@Test
	public void anOrderShowsItsShopImagesCountdownAndPickupCodeAndFollowsTheShop() {
		JsonObject shop = seller("咖啡馆");
		String shopId = shopId(shop);
		JsonObject me = register("小孙");
		logIn(me);
		// Set before ordering, so this order is paid and gets a pickup code.
		PaymentService.setPaid(true);
		String orderId = order(me, item(shop, "拿铁", 1));

		OrderDetailActivity detail = open(orderId);
		assertEquals("拿铁", text(detail, R.id.txt_name));
		assertEquals("1", text(detail, R.id.txt_num));
		assertEquals("可转待用品", text(detail, R.id.txt_state));
		assertEquals("咖啡馆", text(detail, R.id.txt_shop_name));
		assertTrue(text(detail, R.id.txt_shop_address).startsWith("北京市东城区东直门南大街"));
		// Either 58 or 59 minutes is accepted, so a minute that passes between placing the order
		// and drawing the screen does not fail the test. The full text is passed as the failure
		// message.
		assertTrue(text(detail, R.id.txt_validity), text(detail, R.id.txt_validity).matches("还剩：0天23小时5[89]分"));
		assertEquals("取货专用二维码", text(detail, R.id.txt_tick));
		ImageView qr = (ImageView) detail.findViewById(R.id.img_qr_code);
		assertEquals(View.VISIBLE, qr.getVisibility());
		assertNotNull(qr.getDrawable());

		detail.findViewById(R.id.autoScrollViewPager).findViewWithTag("img2-拿铁").performClick();
		Intent images = started(detail, ImageScanActivity.class);
		assertArrayEquals(new String[] { "img-拿铁", "img2-拿铁" }, images.getStringArrayExtra("imageids"));
		assertEquals(2, images.getIntExtra("index", 0));
		detail.findViewById(R.id.txt_shop_name).performClick();
		assertEquals(shopId, started(detail, ShopDetailActivity2.class).getStringExtra("shopId"));
		detail.findViewById(R.id.txt_shop_address).performClick();
		assertEquals(39.941, started(detail, MapActivity.class).getDoubleExtra("lat", 0), 1e-9);
		detail.findViewById(R.id.txt_telephone).performClick();
		// The dial intent has no component, so it is read directly rather than through started
		// with an activity class.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:010-62345678"), dial.getData());

		View follow = detail.findViewById(R.id.txt_follow);
		// Each follow or unfollow ends with one more toast. Counting them from this baseline tells
		// the test when each server call has finished.
		final int toasts = ShadowToast.shownToastCount();
		follow.performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(shopId, rows(call("/yyq/yh/gzsp", token(me), null, null)).get(0).getAsJsonObject().get("id").getAsString());
		follow.performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts + 1);
		assertEquals(0, rows(call("/yyq/yh/gzsp", token(me), null, null)).size());
	}

	@Test
	public void anUnpaidOrderShowsNoPickupCodeAndItsStateButtonPaysForIt() {
		JsonObject shop = seller("果汁店");
		JsonObject me = register("小周");
		logIn(me);
		// buyInApp returns the intent meant for Pay. Only its "orderId" is used here, leaving the
		// order unpaid.
		String orderId = buyInApp(item(shop, "橙汁", 3)).getStringExtra("orderId");
		OrderDetailActivity detail = open(orderId);
		assertEquals("待付款", text(detail, R.id.txt_state));
		assertEquals(View.GONE, detail.findViewById(R.id.img_qr_code).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.txt_tick).getVisibility());

		detail.findViewById(R.id.txt_state).performClick();
		ShadowActivity.IntentForResult toPay = shadowOf(detail).getNextStartedActivityForResult();
		// Request code 101 routes the Pay result back to this screen through receiveResult below.
		assertEquals(101, toPay.requestCode);
		final Pay pay = Robolectric.buildActivity(Pay.class, toPay.intent).setup().get();
		pay.findViewById(R.id.rl_zhifubao).performClick();
		// With payment not yet marked as done, Pay stays open, shows a toast, and leaves the
		// server's type at 0.
		waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals(0, orderOnServer(me, orderId).get("type").getAsInt());

		PaymentService.setPaid(true);
		pay.findViewById(R.id.rl_zhifubao).performClick();
		waitFor(pay::isFinishing);
		// Handing Pay's own result code and intent back makes the detail screen switch to the paid
		// state, with a pickup code and a server type of 1.
		shadowOf(detail).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("可转待用品", text(detail, R.id.txt_state));
		assertEquals("取货专用二维码", text(detail, R.id.txt_tick));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_qr_code).getVisibility());
		assertEquals(1, orderOnServer(me, orderId).get("type").getAsInt());
	}

	@Test
	public void theStateButtonTurnsTheOrderIntoAnInactiveItemAndTheOrderListFollows() {
		PaymentService.setPaid(true);
		JsonObject shop = seller("奶茶店");
		JsonObject me = register("小吴");
		String orderId = order(me, item(shop, "奶茶", 3));
		MainActivity[] main = new MainActivity[1];
		final ZrcListView list = OrderTest.orderList(me, main);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		final OrderDetailActivity detail = open(shadowOf(main[0]).getNextStartedActivity());
		final View state = detail.findViewById(R.id.txt_state);
		state.performClick();
		// Lets the click post its confirm dialog before confirm() looks for it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		OrderTest.confirm();
		waitFor(() -> !state.isEnabled());
		assertEquals("已转为待用品", ShadowToast.getTextOfLatestToast());
		assertEquals("已转为待用品", text(detail, R.id.txt_state));
		assertEquals("已转为待用品，无法订单取货", text(detail, R.id.txt_tick));
		assertEquals(View.GONE, detail.findViewById(R.id.img_qr_code).getVisibility());
		// Type 4 on the server stands for the converted order.
		assertEquals(4, orderOnServer(me, orderId).get("type").getAsInt());
		// The first (and only) row of my orders shows it too.
		assertEquals("已转待用品", OrderTest.badge(list, 0).getText().toString());
	}

	@Test
	public void aReplyThatIsNotAnOrderIsReported() {
		logIn(register("小冯"));
		// This setting outlives this test unless the fixture resets it.
		ApiUrls.orderDetailUrl = notJsonUrl();
		Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "1")).setup();
		waitFor(() -> "获取订单信息失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anExpiredOrderShowsItsPickupTimeOnA24HourClockAndNoCode() {
		PaymentService.setPaid(true);
		JsonObject shop = seller("早餐店");
		JsonObject me = register("小郑");
		logIn(me);
		// The 0 passed for this item leads to an order that has already expired when it is opened.
		String orderId = order(me, item(shop, "豆浆", 0));
		long validity = orderOnServer(me, orderId).get("validitytime").getAsLong();
		// A zone where that time is in the afternoon: a 12-hour clock would show it as 03.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis(validity);
		// offset = 15 minus the UTC hour, folded into GMT-12 to GMT+14. For example, at 09:xx UTC
		// the offset is 6, and GMT+6 shows 15:xx. At 00:xx UTC, 15 is over 14, so it becomes -9,
		// and GMT-9 shows 15:xx of the day before.
		int offset = 15 - utc.get(Calendar.HOUR_OF_DAY);
		offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
		try {
			OrderDetailActivity detail = open(orderId);
			assertEquals("已过期", text(detail, R.id.txt_state));
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			// Confirms the chosen zone really puts the time at 15 o'clock before the screen text
			// is compared with it.
			assertTrue(format.format(validity).contains(" 15:"));
			assertEquals("已过期,无法取货\n过期时间: " + format.format(validity), text(detail, R.id.txt_validity));
			assertEquals(View.GONE, detail.findViewById(R.id.img_qr_code).getVisibility());
			assertEquals(View.GONE, detail.findViewById(R.id.txt_tick).getVisibility());
			detail.findViewById(R.id.txt_state).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			// On an expired order the state button must start nothing.
			assertNull(shadowOf(detail).getNextStartedActivity());
		} finally {
			// The default time zone is global to the JVM. Restoring it keeps later tests from
			// running in the shifted zone.
			TimeZone.setDefault(zone);
		}
	}
}
