/*
 * Tests the "my orders" list on the profile tab. It covers paging and refresh, the badge label and
 * colour for each order state, and turning an order into an inactive item through the badge and a
 * confirm dialog. orderList opens the tab and hands back the main activity through a one-element
 * array, so tests can read the intents it starts. badge builds a row and returns its state label.
 * confirm checks and accepts the dialog that the badge or the detail state button opens, and
 * OrderDetailTest reuses it.
 */
package com.pridarix.yyq.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ProfileFixture {

	/**
	 * main is an out parameter: slot 0 receives the activity whose started intents the caller
	 * checks.
	 */
	static ZrcListView orderList(JsonObject me, MainActivity[] main) {
		main[0] = ProfileTest.openProfileTab(me);
		return (ZrcListView) ProfileTest.page(main[0], 0).getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
	}

	static TextView badge(ZrcListView list, int position) {
		// The row is built anew for the position, with no view to reuse. A label taken earlier
		// stays the one the test waits on.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_state);
	}

	/** Confirms the dialog the badge or the state button opened. */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is checked before the click, so accepting some other dialog fails here
		// instead of later.
		assertEquals("确定把此商品转为待用品？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void myOrdersListRefreshLoadMoreAndOpenAnOrder() {
		PaymentService.setPaid(true);
		JsonObject me = register("小王");
		JsonObject shop = seller("水果店");
		String apple = item(shop, "苹果", 3);
		for (int i = 0; i < 21; i++) {
			order(me, apple);
		}
		MainActivity[] main = new MainActivity[1];
		final ZrcListView list = orderList(me, main);
		waitFor(() -> list.getAdapter().getCount() == 20);
		scrollToEnd(list);
		waitFor(() -> list.getAdapter().getCount() == 21);

		// Ordered after the 21 apples, so after the pull-down it is row 0 and the list is back to
		// one page of 20.
		final String newest = order(me, item(shop, "香蕉", 3));
		pullDown(list);
		waitFor(() -> list.getAdapter().getCount() == 20);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("香蕉", ((TextView) row.findViewById(R.id.txt_item_name)).getText().toString());
		assertEquals("水果店", ((TextView) row.findViewById(R.id.txt_shop_name)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent open = started(main[0], OrderDetailActivity.class);
		assertEquals(newest, open.getStringExtra("orderId"));
		assertEquals(0, open.getIntExtra("position", -1));

		// A copy with a bad token: the refresh must leave the list empty, and the ListView's own
		// count must be 0 as well.
		JsonObject expired = me.deepCopy();
		expired.addProperty("token", "expired");
		logIn(expired);
		pullDown(list);
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, list.getCount());
	}

	@Test
	public void orderStatesLabelTheBadgeAndOnlyAToBePickedUpOrderOffersTheConversion() {
		PaymentService.setPaid(true);
		JsonObject me = register("小赵");
		JsonObject shop = seller("鲜花店");
		String rose = item(shop, "玫瑰", 3);
		String pickedUp = order(me, rose);
		pickUp(shop, me, pickedUp);
		String converted = order(me, rose);
		call("/yyq/sp/dyp/add", token(me), null, json("orderid", converted));
		// The 0 passed for this item gives an order that has already expired.
		order(me, item(shop, "当天花", 0));
		order(me, rose);
		MainActivity[] main = new MainActivity[1];
		final ZrcListView list = orderList(me, main);
		waitFor(() -> list.getAdapter().getCount() == 4);

		// The newest order is first. Row 0 is the last rose order, row 1 the expired one, row 2
		// the converted one, and row 3 the picked-up one.
		String[] labels = { "可转待用品", "已过期", "已转待用品", "待评价" };
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], badge(list, i).getText().toString());
		}
		assertEquals(R.drawable.shape_rect_dark_gray, shadowOf(badge(list, 2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.shape_rush_buy_btn, shadowOf(badge(list, 0).getBackground()).getCreatedFromResId());
		// Remembered so the loop can prove that badges 1 to 3 open the detail screen without
		// raising any dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 1; i < 4; i++) {
			badge(list, i).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(OrderDetailActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		badge(list, 0).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aBadgeTurnsTheOrderIntoAnInactiveItemAfterTheConfirmAndShowsTheServersAnswer() {
		PaymentService.setPaid(true);
		JsonObject me = register("小钱");
		JsonObject shop = seller("蛋糕店");
		String cake = item(shop, "蛋糕", 3);
		final String refused = order(me, cake);
		final String accepted = order(me, cake);
		MainActivity[] main = new MainActivity[1];
		final ZrcListView list = orderList(me, main);
		// The newer order, accepted, is row 0, and refused is row 1.
		waitFor(() -> list.getAdapter().getCount() == 2);

		final TextView first = badge(list, 0);
		first.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		confirm();
		waitFor(() -> !first.isEnabled());
		assertEquals("已转为待用品", first.getText().toString());
		assertEquals("已转为待用品", ShadowToast.getTextOfLatestToast());
		assertEquals(4, orderOnServer(me, accepted).get("type").getAsInt());

		// The server turned the other order meanwhile (from another phone): it refuses a second time.
		call("/yyq/sp/dyp/add", token(me), null, json("orderid", refused));
		final TextView second = badge(list, 1);
		second.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		confirm();
		waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
		// On a refusal the label keeps its old text and stays clickable. This is true both in the
		// view held since the click and in a freshly built row.
		assertTrue(second.isEnabled());
		assertEquals("可转待用品", second.getText().toString());
		assertEquals("可转待用品", badge(list, 1).getText().toString());
	}
}
