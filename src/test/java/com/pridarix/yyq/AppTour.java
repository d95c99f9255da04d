/*
 * Drives the app through Robolectric to capture screenshots. tour() seeds data through Fixture (a
 * seller, an item and a shop id fetched from the server) and launches StartActivity to follow the
 * guide and login. It then visits the main tabs logged out, visits them again as a buyer who
 * follows the shop and places an order, and finally opens three detail screens by intent. Each
 * step passes a readiness check to save(), which waits with until(), renders the decor view into a
 * bitmap and writes a numbered PNG. launch() turns a started intent into a running activity.
 */
package com.pridarix.yyq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.SellerCenterActivity;
import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.act.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import billing.PaymentService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app from StartActivity against the server replacement and writes a PNG of
 * each screen it reaches into target/screens/ (README: mvn -B test -Dtest=AppTour).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour extends ServerTestBase {
	/**
	 * A shot counter shared by all saves; its prefix keeps the PNGs in capture order.
	 */
	private static int shot;

	/** Waits until the screen shows what it is for, then writes its PNG. */
	private static void save(Activity activity, String name, Callable<Boolean> shown) throws IOException {
		until(shown);
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Example: the third save, named guide-last, writes 03-guide-last.png.
		FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void tour() throws Exception {
		// The nearby-shops check below expects 3 rows for this location.
		setDeviceLocation(39.94, 116.43);
		JsonObject seller = Fixture.seller("东直门小店");
		String itemId = Fixture.item(seller, "一元咖啡", 3);
		// The shop id is read from results.id in the server's reply to the seller's token.
		String shopId = Fixture.call("/yyq/yh/grsp", Fixture.token(seller), null, null).getAsJsonObject("results").get("id").getAsString();

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		save(start, "splash", () -> true);
		final ViewPager guide = (ViewPager) start.findViewById(R.id.vp_guide);
		save(start, "guide", () -> guide.getVisibility() == View.VISIBLE);
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		save(start, "guide-last", () -> true);
		start.findViewById(R.id.btn_login).performClick();
		// getNextStartedActivity gives the intent StartActivity fired, and launch builds that
		// activity.
		save(launch(shadowOf(start).getNextStartedActivity()), "login", () -> true);

		final StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The second start is expected to finish by itself and hand over to the main screen
		// through the intent it fires.
		waitFor(again::isFinishing);
		final FragmentActivity main = (FragmentActivity) launch(shadowOf(again).getNextStartedActivity());
		save(main, "home", () -> rows(main, "YYQFragment", R.id.id_stickynavlayout_innerscrollview) == 1);
		int[] tabs = { R.id.layout_001, R.id.layout_02, R.id.layout_04, R.id.layout_05 };
		String[] names = { "nearby-shops", "discover", "messages", "profile" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Only the first tab waits for content (3 nearby rows); the others are saved at once.
			save(main, names[i], i == 0 ? () -> rows(main, "ShopNearbyFragment", R.id.lv) == 3 : () -> true);
		}

		JsonObject buyer = Fixture.register("小王");
		Fixture.follow(buyer, shopId);
		PaymentService.setPaid(true);
		Fixture.order(buyer, itemId);
		Fixture.logIn(buyer);
		final MainActivity loggedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tag FragmentPagerAdapter gives page 0 of that ViewPager, used to find the orders
		// list.
		String orders = "android:switcher:" + R.id.id_stickynavlayout_viewpager + ":0";
		// Starting at index 2 means only the messages and profile tabs are shot again, and profile
		// waits for one order row.
		for (int i = 2; i < tabs.length; i++) {
			loggedIn.findViewById(tabs[i]).performClick();
			save(loggedIn, names[i] + "-logged-in", i == 3 ? () -> rows(loggedIn, orders, R.id.id_stickynavlayout_innerscrollview) == 1 : () -> true);
		}
		Intent item = new Intent(loggedIn, ItemDetailActivity.class).putExtra("itemId", itemId);
		Intent shop = new Intent(loggedIn, ShopDetailActivity2.class).putExtra("shopId", shopId);
		Intent centre = new Intent(loggedIn, SellerCenterActivity.class).putExtra("shopId", shopId);
		int[] nameIds = { R.id.txt_item_name, R.id.txt_title, R.id.txt_title };
		String[] shownNames = { "一元咖啡", "东直门小店", "东直门小店" };
		Intent[] screens = { item, shop, centre };
		for (int i = 0; i < screens.length; i++) {
			// The seller center is opened as the seller, so the session is switched just before
			// it.
			if (screens[i] == centre)
				Fixture.logIn(seller);
			final Activity shown = launch(screens[i]);
			// A copy of i for the lambda, which needs an effectively final value.
			final int at = i;
			// The file name comes from the short class name, so .act.ItemDetailActivity becomes
			// ItemDetailActivity.
			save(shown, screens[i].getComponent().getShortClassName().replace(".act.", ""),
					() -> shownNames[at].equals(Fixture.text(shown, nameIds[at])));
		}
	}

	/** Rows of the list with this id in the fragment with this tag; 0 until the fragment has its view. */
	private static int rows(FragmentActivity activity, String tag, int listId) {
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
		// A missing fragment, or one without a view yet, counts as 0 rows, so the wait keeps
		// polling.
		return page == null || page.getView() == null ? 0 : rows((ListView) page.getView().findViewById(listId));
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The intent must name its component explicitly, since the class is loaded from that name.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
