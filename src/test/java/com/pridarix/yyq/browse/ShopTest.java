/*
 * Covers the nearby-shops tab and the shop page. The first test seeds 21 shops at growing
 * distances and checks the paging: a first page of 20 rows, load-more on reaching the last row,
 * and a pull-down refresh that puts a newer, closer shop first. It then opens that shop. The
 * second test builds a shop with one item and one comment, then walks the shop page. It covers the
 * header numbers, the goods, description and comment tabs, follow and unfollow checked against the
 * server, and the dial, logo and map intents. page and pageList find a tab's fragment and its
 * inner list, and return null until that tab has a view.
 */
package com.pridarix.yyq.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.ImageScanActivity;
import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.MapActivity;
import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.fragment.CommentFragment;
import com.pridarix.yyq.fragment.ItemDescriptionFragment;
import com.pridarix.yyq.fragment.ShopItemListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ShopTest extends BrowseFixture {

	/**
	 * Returns the first attached support fragment that is an instance of type, or null when none
	 * is attached yet.
	 */
	private static Fragment page(FragmentActivity a, Class<?> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f;
		return null;
	}

	/**
	 * Returns null while the fragment or its view is missing. This lets until conditions call it
	 * over and over before the tab has loaded.
	 */
	private static ListView pageList(FragmentActivity a, Class<?> type) {
		Fragment f = page(a, type);
		return f == null || f.getView() == null ? null
				: (ListView) f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
	}

	private static String first(ListView list) {
		return ((Shop) list.getItemAtPosition(0)).getName();
	}

	@Test
	public void nearbyShopsListNearestFirstLoadMoreRefreshAndOpenAShop() throws Exception {
		// Each shop sits 0.0001 degrees further north of LAT than the one before, so shop i is
		// farther away than shop i-1. 21 shops is one more than the first page of 20 rows.
		for (int i = 0; i < 21; i++)
			shop("商户" + i, LAT + 0.0001 + i * 0.0001, LNG);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_001).performClick();
		until(() -> main.getSupportFragmentManager().findFragmentByTag("ShopNearbyFragment") != null);
		final ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("ShopNearbyFragment")
				.getView().findViewById(R.id.lv);
		until(() -> rows(list) == 20);
		assertEquals("商户0", first(list));
		// Selecting the last row is what is expected to start loading the next page, which brings
		// in the 21st shop.
		list.setSelection(list.getCount() - 1);
		until(() -> rows(list) >= 21);
		assertEquals("商户20", ((Shop) list.getItemAtPosition(20)).getName());

		// Placed exactly at LAT/LNG, so it is nearer than every seeded shop. After a refresh it
		// must come first, and the list must shrink back to one page of 20 rows.
		String id = shop("新开的店", LAT, LNG)[1];
		list.setSelection(0);
		// The drag below must start with the list at its very top, or it would scroll the list
		// instead of pulling it down.
		until(() -> !list.canScrollList(-1));
		// A synthetic drag, 500 pixels straight down from y=100 to y=600 over 200 ms. All three
		// events share t as their down time.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
		until(() -> first(list).equals("新开的店") && rows(list) == 20);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The shop clicked at row 0 is the one added last, so its id must be the "shopId" extra.
		assertEquals(id, started(main, ShopDetailActivity2.class).getStringExtra("shopId"));
	}

	@Test
	public void shopPageShowsTheShopAndItsTabsFollowsCallsAndShowsLogoAndMap() throws Exception {
		// Orders placed from here on count as paid, so the buyer's order can take the comment
		// posted below.
		PaymentService.setPaid(true);
		String[] shop = shop("面包店", LAT + 1, LNG + 0.001);
		String itemId = item(shop, "吐司", 5, System.currentTimeMillis() - 60000);
		JsonObject buyer = register("老顾客");
		// Posts one comment on the buyer's order through the server. This gives the comments tab
		// exactly one row with the content "OK".
		call("/yyq/sp/pl/add", token(buyer), "orderid=" + order(buyer, itemId) + "&shopid=" + shop[1] + "&type=2&content=OK", null);
		JsonObject me = register("访客");
		logIn(me);

		final FragmentActivity page = Robolectric.buildActivity(ShopDetailActivity2.class,
				new Intent().putExtra("shopId", shop[1])).setup().get();
		until(() -> text(page, R.id.txt_title).equals("面包店"));
		// With a single comment, the rate shows "100%". No one has followed the shop yet, so the
		// follower count is "0".
		assertEquals("100%", text(page, R.id.txt_shop_positive_comment_rate));
		assertEquals("0", text(page, R.id.txt_shop_followed_num));
		until(() -> pageList(page, ShopItemListFragment.class) != null && rows(pageList(page, ShopItemListFragment.class)) == 1);
		ListView goods = pageList(page, ShopItemListFragment.class);
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		assertEquals(itemId, started(page, ItemDetailActivity.class).getStringExtra("itemId"));
		// Child 0 of the indicator is the goods tab, already shown. Child 1 opens the description
		// and child 2 opens the comments.
		final android.view.ViewGroup tabs = (android.view.ViewGroup) page.findViewById(R.id.id_stickynavlayout_indicator);
		tabs.getChildAt(1).performClick();
		until(() -> page(page, ItemDescriptionFragment.class) != null);
		assertEquals("面包店的介绍", ((TextView) page(page, ItemDescriptionFragment.class).getView().findViewById(R.id.txt_des)).getText().toString());
		tabs.getChildAt(2).performClick();
		until(() -> pageList(page, CommentFragment.class) != null && rows(pageList(page, CommentFragment.class)) == 1);
		assertEquals("OK", rowText(pageList(page, CommentFragment.class), 0, R.id.txt_comment));

		page.findViewById(R.id.txt_follow).performClick();
		// The page learns of the follow when its progress dialog goes.
		until(() -> call("/yyq/yh/gzsp", token(me), null, null).getAsJsonArray("results").size() == 1
				&& !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		// A second click on the same button unfollows. The server's followed list must then be
		// empty again.
		page.findViewById(R.id.txt_follow).performClick();
		until(() -> call("/yyq/yh/gzsp", token(me), null, null).getAsJsonArray("results").size() == 0);

		page.findViewById(R.id.txt_telephone).performClick();
		Intent dial = next(page);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number dialled is whatever the telephone field shows.
		assertEquals("tel:" + text(page, R.id.txt_telephone), dial.getDataString());
		page.findViewById(R.id.img_shop_logo).performClick();
		// The logo opens the image viewer with a single id: shop[2], the third value returned by
		// the shop fixture.
		assertArrayEquals(new String[] { shop[2] }, started(page, ImageScanActivity.class).getStringArrayExtra("imageids"));
		page.findViewById(R.id.txt_shop_address).performClick();
		Intent map = started(page, MapActivity.class);
		// The map gets the shop's own coordinates, compared to within 1e-9 degrees.
		assertEquals(LAT + 1, map.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(LNG + 0.001, map.getDoubleExtra("lng", 0), 1e-9);
		Activity shown = Robolectric.buildActivity(MapActivity.class, map).setup().get();
		// The map screen, built from that same intent, must stay open rather than finish straight
		// away.
		assertEquals(false, shown.isFinishing());
	}
}
