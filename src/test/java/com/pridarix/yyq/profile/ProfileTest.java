/*
 * Tests the profile tab of the main screen: the user's name and points, the settings link, the
 * shop centre button, the two-tab pager and the followed-shops list with its paging. Each test
 * first creates its data on the server through the fixture helpers, then opens MainActivity logged
 * in and switched to the profile tab. It checks what the screen shows or which activity it starts.
 * The shop centre test must take the shop through none, pending and approved in that order,
 * because each click is checked against the state at that moment.
 */
package com.pridarix.yyq.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.SellerCenterActivity;
import com.pridarix.yyq.act.SellerEnterActivity;
import com.pridarix.yyq.act.SellerEnterResultActivity;
import com.pridarix.yyq.act.SettingActivity;
import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.fragment.ShopListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ProfileFixture {

	/**
	 * Logs in before building the activity so it starts with the session; the layout_05 click
	 * switches to the profile tab and idling runs the pending fragment work.
	 */
	static MainActivity openProfileTab(JsonObject me) {
		logIn(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_05).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	static Fragment page(MainActivity main, int index) {
		// Finds the pager page at index by the tag the support FragmentPagerAdapter gives its
		// fragments, "android:switcher:" plus the pager id and the position.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_stickynavlayout_viewpager + ":" + index);
	}

	@Test
	public void profileShowsMeOpensSettingsAndRoutesTheShopCentreByMyShopState() {
		// Payments are set to succeed before the order below is made.
		PaymentService.setPaid(true);
		JsonObject me = register("小明");
		JsonObject florist = seller("花店");
		call("/yyq/sp/dyp/add", token(me), null, json("orderid", order(me, item(florist, "玫瑰", 3))));
		final String points = call("/yyq/yh/dypjfhq", token(me), null, null).get("integral").getAsString();
		// The points must be above zero, so the later match proves the view shows the server's
		// number rather than an empty default.
		assertTrue(Integer.parseInt(points) > 0);

		final MainActivity main = openProfileTab(me);
		final TextView pointsView = (TextView) main.findViewById(R.id.txt_jf);
		// The points load asynchronously, so the test waits for the view to match the server value
		// before checking the name.
		waitFor(() -> points.equals(pointsView.getText().toString()));
		assertEquals("小明", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());

		main.findViewById(R.id.rl_profile).performClick();
		started(main, SettingActivity.class);

		View centre = main.findViewById(R.id.txt_shop_center);
		centre.performClick();
		// The shop centre click starts its screen only after a server reply, hence the wait before
		// each started().
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// With no shop yet, the click opens the entry form.
		started(main, SellerEnterActivity.class);

		String shopId = applyShop(token(me), "小明的店");
		centre.performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// After applying, the shop is pending and the result screen receives errCode 201.
		Intent result = started(main, SellerEnterResultActivity.class);
		assertEquals(201, result.getIntExtra("errCode", 0));

		// Once the shop is approved, the same click opens the seller centre with that shop's id.
		server.review("shop", shopId, true, null);
		centre.performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(shopId, started(main, SellerCenterActivity.class).getStringExtra("shopId"));
	}

	@Test
	public void ordersAndFollowedShopsTabsMoveThePagerAndTheIndicator() {
		MainActivity main = openProfileTab(register("小红"));
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_stickynavlayout_viewpager);
		ViewGroup indicator = (ViewGroup) main.findViewById(R.id.id_stickynavlayout_indicator);
		// Exactly two pages: index 0 for orders and index 1 for followed shops, as the indicator
		// labels show.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("订单", ((TextView) indicator.getChildAt(0)).getText().toString());
		assertEquals("关注商户", ((TextView) indicator.getChildAt(1)).getText().toString());
		assertEquals(0, pager.getCurrentItem());

		// Both the text tabs and the indicator's children move the pager; each is checked right
		// after the click, so the switch happens without waiting.
		main.findViewById(R.id.txt_followed_shop).performClick();
		assertEquals(1, pager.getCurrentItem());
		main.findViewById(R.id.txt_order).performClick();
		assertEquals(0, pager.getCurrentItem());
		indicator.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(page(main, 1) instanceof ShopListFragment);
	}

	@Test
	public void followedShopsListRefreshLoadMoreAndOpen() {
		JsonObject me = register("小刚");
		final List<String> shops = new ArrayList<String>();
		// Follows 21 shops, one per new seller, inserting each id at the front, so shops ends
		// newest first, the order the list shows.
		for (int i = 0; i < 21; i++) {
			String id = shopId(seller("店" + i));
			follow(me, id);
			shops.add(0, id);
		}
		MainActivity main = openProfileTab(me);
		main.findViewById(R.id.txt_followed_shop).performClick();
		final ZrcListView list = (ZrcListView) page(main, 1).getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
		// The first page holds 20 rows; scrolling to the end brings the 21st.
		waitFor(() -> list.getAdapter().getCount() == 20);
		scrollToEnd(list);
		waitFor(() -> list.getAdapter().getCount() == 21);

		final String newest = shopId(seller("新店"));
		follow(me, newest);
		// A refresh reloads from the first page, so the count drops back to 20 and the shop
		// followed last heads the list.
		pullDown(list);
		waitFor(() -> list.getAdapter().getCount() == 20);
		// The first row's txt_shop_address view is expected to show the new seller's name.
		assertEquals("新店", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_shop_address)).getText().toString());

		// Row 1, just below the new shop, is the last of the 21 shops followed earlier, which is
		// shops.get(0).
		list.performItemClick(null, 1, 1);
		assertEquals(shops.get(0), started(main, ShopDetailActivity2.class).getStringExtra("shopId"));
	}
}
