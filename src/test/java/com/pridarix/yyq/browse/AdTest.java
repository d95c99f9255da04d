/*
 * Checks the home screen's ad banner and the ad detail screen. Before any test, the class restarts
 * the server from a changed seed in which the second ad has no image. Banner tests build the home
 * tab through BrowseFixture, take the banner as raw row 0 of the home list, swipe it with
 * synthetic touch events and tap it. Detail tests open ActivityADDetail with an itemId extra and
 * follow its tab, menu and shop buttons to the screens they start.
 */
package com.pridarix.yyq.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.ActivityADDetail;
import com.pridarix.yyq.act.SellerCenterActivity;
import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.tools.UserPrefs;
import com.pridarix.yyq.view.SimpleViewPagerIndicator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import yyqstub.StubServer;
import zrc.widget.ZrcListView;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AdTest extends BrowseFixture {

	/** The seed's ads, the second one without an image. */
	@BeforeClass
	public static void secondAdWithoutImage() throws Exception {
		// The server started for the base class is stopped so that one built from the changed seed
		// replaces it for this class.
		server.stop();
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		// Only ads[1] gets an empty imageid; the other ads stay as seeded.
		seed.getAsJsonArray("ads").get(1).getAsJsonObject().addProperty("imageid", "");
		File f = File.createTempFile("seed", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		// The property points at the changed seed only while the new server starts; it is cleared
		// in finally, even if start fails, so later servers read the default seed.
		System.setProperty("yyq.seed", f.getPath());
		try {
			server = StubServer.start(0);
		} finally {
			System.clearProperty("yyq.seed");
		}
		// The app takes the server address from this property, so it must carry the new server's
		// port.
		System.setProperty("yyq.server", "127.0.0.1:" + server.port());
	}

	private static void touch(View v, int action, float x) {
		// Down time and event time are the same, y is fixed at 50 and there is no meta state; only
		// action and x vary, so DOWN at 100 then UP at 400 is a 300 px drag to the right.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 50, 0));
	}

	@Test
	public void theBannerShowsTheAdsWithImagesAndATapOpensTheAdShown() {
		ListView list = homeList(home());
		final View banner = list.getAdapter().getView(0, null, list);
		// The banner gets its click listener only once ads have arrived.
		until(() -> banner.hasOnClickListeners());
		View switcher = banner.findViewById(R.id.img_switch);
		touch(switcher, MotionEvent.ACTION_DOWN, 100);
		touch(switcher, MotionEvent.ACTION_UP, 400);
		// After the rightward swipe, a tap opens the detail screen for ad1.
		banner.performClick();
		Intent first = started((Activity) banner.getContext(), ActivityADDetail.class);
		assertEquals("ad1", first.getStringExtra("itemId"));
		touch(switcher, MotionEvent.ACTION_DOWN, 400);
		touch(switcher, MotionEvent.ACTION_UP, 100);
		// The swipe the other way reaches the ad with a web address, which a tap opens as an
		// ACTION_VIEW intent instead of the detail screen.
		banner.performClick();
		Intent second = next((Activity) banner.getContext());
		assertEquals(Intent.ACTION_VIEW, second.getAction());
		assertEquals("http://127.0.0.1/guide.html", second.getDataString());
	}

	@Test
	public void afterTheAdsReloadATapOpensTheFirstAdShownAgain() {
		ListView list = homeList(home());
		final View banner = list.getAdapter().getView(0, null, list);
		until(() -> banner.hasOnClickListeners());
		View switcher = banner.findViewById(R.id.img_switch);
		touch(switcher, MotionEvent.ACTION_DOWN, 400);
		touch(switcher, MotionEvent.ACTION_UP, 100);
		// Kept so the test can tell when the banner is bound again with a new listener after q is
		// called on the list.
		final View.OnClickListener before = shadowOf(banner).getOnClickListener();
		((ZrcListView) list).q();
		until(() -> shadowOf(banner).getOnClickListener() != before);
		banner.performClick();
		// Once rebound, a tap opens ad1 again, though the earlier swipe had moved away from it.
		assertEquals("ad1", started((Activity) banner.getContext(), ActivityADDetail.class).getStringExtra("itemId"));
	}

	@Test
	public void swipesOnTheBannerBeforeAnyAdArrivesAreIgnored() {
		// The ad list can never load, so the banner has no ads to switch between.
		ApiUrls.adListUrl = NO_SERVER;
		ListView list = homeList(home());
		final View banner = list.getAdapter().getView(0, null, list);
		// Waits for attachment instead of a listener, since no listener is ever set here.
		until(() -> banner.isAttachedToWindow());
		View switcher = banner.findViewById(R.id.img_switch);
		touch(switcher, MotionEvent.ACTION_DOWN, 400);
		touch(switcher, MotionEvent.ACTION_UP, 100);
		touch(switcher, MotionEvent.ACTION_DOWN, 100);
		touch(switcher, MotionEvent.ACTION_UP, 400);
		// The swipes alone must not give the banner a click listener.
		assertFalse(banner.hasOnClickListeners());
	}

	@Test
	public void adDetailShowsTheAdItsShopTheTabsAndEntersTheShop() {
		final Activity detail = Robolectric.buildActivity(ActivityADDetail.class,
				new Intent().putExtra("itemId", "ad1")).setup().get();
		until(() -> text(detail, R.id.txt_name).equals("一元抢购 新店开业"));
		assertEquals("共100件 剩余1件", text(detail, R.id.txt_state));
		assertEquals("一元圈体验店", text(detail, R.id.txt_shop_name));
		// The ad's shop distance, measured from the position set in atHome.
		assertEquals("0.35km", text(detail, R.id.txt_distance));
		// The description view appears later than the header fields, so it gets its own wait.
		until(() -> detail.findViewById(R.id.txt_des) != null);
		assertEquals("开业酬宾，每天十点一元抢购。", text(detail, R.id.txt_des));
		SimpleViewPagerIndicator tabs = (SimpleViewPagerIndicator) detail.findViewById(R.id.id_stickynavlayout_indicator);
		assertEquals("用户评价", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());

		detail.findViewById(R.id.img_more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_open_in_browser).performClick();
		// For ad1 the menu's open-in-browser item starts nothing.
		assertNull(next(detail));
		detail.findViewById(R.id.txt_enter_shop).performClick();
		final Activity shop = Robolectric.buildActivity(ShopDetailActivity2.class, started(detail, ShopDetailActivity2.class)).setup().get();
		until(() -> text(shop, R.id.txt_title).equals("一元圈体验店"));
		// Making ad-shop-1 the user's own shop changes where the same button leads.
		UserPrefs.getInstance().setShopId("ad-shop-1", RuntimeEnvironment.getApplication());
		detail.findViewById(R.id.txt_enter_shop).performClick();
		// The shop's owner is sent to the seller center instead of the shop page.
		started(detail, SellerCenterActivity.class);
	}

	@Test
	public void anAdWithAWebAddressOpensItFromTheMenu() {
		final Activity detail = Robolectric.buildActivity(ActivityADDetail.class,
				new Intent().putExtra("itemId", "ad3")).setup().get();
		until(() -> text(detail, R.id.txt_name).equals("一元圈使用指南") && detail.findViewById(R.id.txt_des) != null);
		// ad3 has no description, so the placeholder text shows.
		assertEquals("暂无介绍", text(detail, R.id.txt_des));
		detail.findViewById(R.id.img_more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_open_in_browser).performClick();
		assertEquals("http://127.0.0.1/guide.html", next(detail).getDataString());
	}
}
