/*
 * Covers the discover tab and the screens it opens: hot shops, pending items given away by buyers,
 * and the points ranking. seed makes its data once per class through the server API, and later
 * tests reuse it, since both the fields and the server data persist between tests. Each test
 * builds an activity, waits for its list to fill, and then compares rows, started intents and
 * detail views with the seeded values. Two tests point an ApiUrls field at a refusing or non-JSON
 * reply.
 */
package com.pridarix.yyq.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.HotShopActivity;
import com.pridarix.yyq.act.ImageScanActivity;
import com.pridarix.yyq.act.InactiveItemActivity;
import com.pridarix.yyq.act.InactiveItemDetailActivity;
import com.pridarix.yyq.act.IntegrationActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.MapActivity;
import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.api.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;

import zrc.widget.ZrcListView;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends BrowseFixture {
	/**
	 * Each holds shop's result, token then shop id then logo; both stay null until seed runs.
	 */
	private static String[] cafe, bakery;

	/** A bakery with two followers, and a cafe where 捐赠者 bought a coffee and gave it away. */
	private static void seed() throws Exception {
		// Guard keeps the data from being made twice when several tests call seed.
		if (cafe != null)
			return;
		// 0.01 degree north of the device, about 1.11 km, as the pending list shows.
		cafe = shop("咖啡馆", LAT + 0.01, LNG);
		bakery = shop("热门面包", LAT + 0.02, LNG);
		for (int i = 0; i < 2; i++)
			follow(register("粉丝" + i), bakery[1]);
		JsonObject donor = register("捐赠者");
		// Payment is reported as done, so the order made below is paid.
		PaymentService.setPaid(true);
		// Started a minute ago, so it can be ordered now.
		String item = item(cafe, "咖啡", 5, System.currentTimeMillis() - 60000);
		// The donor's paid order is given away as a pending item, which the pending list and the
		// ranking then show.
		call("/yyq/sp/dyp/add", token(donor), "orderid=" + order(donor, item), null);
	}

	@Test
	public void discoverRowsOpenHotShopsPendingItemsAndTheRanking() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_02).performClick();
		until(() -> main.getSupportFragmentManager().findFragmentByTag("DiscoverFragment") != null);
		ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("DiscoverFragment").getView().findViewById(R.id.lv);
		Class<?>[] screens = { HotShopActivity.class, InactiveItemActivity.class, IntegrationActivity.class };
		for (int i = 0; i < 3; i++) {
			// The discover list has three fixed rows, each opening one screen in the order of
			// screens.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			started(main, screens[i]);
		}
	}

	@Test
	public void hotShopsComeMostFollowedFirstAndOpen() throws Exception {
		seed();
		Activity hot = Robolectric.buildActivity(HotShopActivity.class).setup().get();
		final ListView list = (ListView) hot.findViewById(R.id.id_stickynavlayout_innerscrollview);
		until(() -> rows(list) == 4); // the two seeded shops too
		// The top row is ranked 1 and opens the bakery.
		assertEquals("当前排名: 1", rowText(list, 0, R.id.txt_position));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(bakery[1], next(hot).getStringExtra("shopId"));
	}

	@Test
	public void pendingItemsListAndDetailWithValidityQrCodeFollowShopAndMap() throws Exception {
		seed();
		logIn(register("路人"));
		Activity pending = Robolectric.buildActivity(InactiveItemActivity.class).setup().get();
		final ListView list = (ListView) pending.findViewById(R.id.lv);
		until(() -> rows(list) == 1);
		assertEquals("咖啡", rowText(list, 0, R.id.txt_name));
		assertEquals("1.11km", rowText(list, 0, R.id.txt_distance));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = started(pending, InactiveItemDetailActivity.class);

		final Activity detail = Robolectric.buildActivity(InactiveItemDetailActivity.class, open).setup().get();
		until(() -> text(detail, R.id.txt_item_name).equals("咖啡"));
		// Just after the donation a little under 30 days remain; the text is the failure message.
		assertTrue(text(detail, R.id.txt_validity), text(detail, R.id.txt_validity).startsWith("还剩：29天23小时"));
		assertEquals("捐赠者送出的待用品，凭二维码到店免费领取", text(detail, R.id.txt_declaration));
		ImageView qr = (ImageView) detail.findViewById(R.id.img_qr_code);
		assertEquals(View.VISIBLE, qr.getVisibility());
		assertNotNull(qr.getDrawable());
		detail.findViewById(R.id.txt_follow).performClick();
		// The follow button is disabled once the follow goes through.
		until(() -> !detail.findViewById(R.id.txt_follow).isEnabled());
		detail.findViewById(R.id.txt_shop).performClick();
		assertEquals(cafe[1], started(detail, ShopDetailActivity2.class).getStringExtra("shopId"));
		detail.findViewById(R.id.txt_shop_address).performClick();
		// The map opens at the cafe's latitude.
		assertEquals(LAT + 0.01, started(detail, MapActivity.class).getDoubleExtra("lat", 0), 1e-9);
	}

	@Test
	public void theRankingListsUsersByPoints() throws Exception {
		seed();
		Activity ranking = Robolectric.buildActivity(IntegrationActivity.class).setup().get();
		final ListView list = (ListView) ranking.findViewById(R.id.lv);
		until(() -> rows(list) == 1);
		assertEquals("捐赠者", rowText(list, 0, R.id.txt_name));
		// The donor is the only ranked user, with 10 points.
		assertEquals("10", rowText(list, 0, R.id.txt_ji_fen));
	}
	@Test
	public void aPendingItemImageOpensTheViewerThatSwipesWithACounter() throws Exception {
		seed();
		// Takes the first pending item from the public list, as the detail screen needs its id.
		String id = call("/yyq/dyp", null, null, null).getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString();
		final Activity detail = Robolectric.buildActivity(InactiveItemDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// Image views are tagged with their image id; this waits for the second image.
		until(() -> detail.findViewById(R.id.vp).findViewWithTag("img2-咖啡") != null);
		detail.findViewById(R.id.vp).findViewWithTag("img2-咖啡").performClick();
		Activity viewer = Robolectric.buildActivity(ImageScanActivity.class, started(detail, ImageScanActivity.class)).setup().get();
		ViewPager pages = (ViewPager) viewer.findViewById(R.id.vp);
		// The viewer opens on the tapped image, the second of two, so the counter reads 2/2.
		assertEquals(1, pages.getCurrentItem());
		assertEquals("2/2", text(viewer, R.id.index));
		pages.setCurrentItem(0);
		assertEquals("1/2", text(viewer, R.id.index));
		pages.performClick();
		// A tap on the pager closes the viewer.
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void theDiscoverListMadeAgainShowsItsThreeRowsOnce() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_02).performClick();
		FragmentManager fm = main.getSupportFragmentManager();
		fm.executePendingTransactions();
		Fragment discover = fm.findFragmentByTag("DiscoverFragment");
		// Detaching and attaching builds the fragment's view again.
		fm.beginTransaction().detach(discover).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(discover).commit();
		fm.executePendingTransactions();
		// Exactly three rows shows the fixed rows were not added a second time.
		assertEquals(3, ((ListView) discover.getView().findViewById(R.id.lv)).getCount());
	}

	@Test
	public void aRefusedPendingItemsPageEndsTheRefreshSoTheNextOneLoads() throws Exception {
		seed();
		String url = ApiUrls.couponUrl;
		ApiUrls.couponUrl = ApiUrls.orderUrl; // no one logged in: sc 101 and no page
		Activity pending = Robolectric.buildActivity(InactiveItemActivity.class).setup().get();
		// Runs the refused reply's handling while the wrong URL is still set.
		shadowOf(Looper.getMainLooper()).idle();
		// Restored before the next load so that load can succeed.
		ApiUrls.couponUrl = url;
		final ZrcListView list = (ZrcListView) pending.findViewById(R.id.lv);
		// Calling q starts another load; rows appearing shows the refused load did not block it.
		list.q();
		until(() -> rows(list) > 0);
	}

	@Test
	public void aHotShopsReplyThatIsNoJsonLeavesTheListEmpty() throws Exception {
		ApiUrls.liveInfoUrl = notJsonUrl();
		Activity hot = Robolectric.buildActivity(HotShopActivity.class).setup().get();
		// Gives the background request time to answer before the main looper runs its callback;
		// the list must stay empty.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows((ListView) hot.findViewById(R.id.id_stickynavlayout_innerscrollview)));
	}
}
