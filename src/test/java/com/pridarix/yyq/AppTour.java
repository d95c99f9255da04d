package com.pridarix.yyq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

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

import billing.PaymentService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app from StartActivity against the server replacement and writes a PNG of
 * each screen it reaches into target/screens/ (README: mvn -B test -Dtest=AppTour).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour extends ServerTestBase {
	private static int shot;

	private static void save(Activity activity, String name) throws IOException {
		waitFor(() -> true);
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void tour() throws Exception {
		setDeviceLocation(39.94, 116.43);
		JsonObject seller = Fixture.seller("东直门小店");
		String itemId = Fixture.item(seller, "一元咖啡", 3);
		String shopId = Fixture.call("/yyq/yh/grsp", Fixture.token(seller), null, null).getAsJsonObject("results").get("id").getAsString();

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		save(start, "splash");
		final ViewPager guide = (ViewPager) start.findViewById(R.id.vp_guide);
		waitFor(() -> guide.getVisibility() == View.VISIBLE);
		save(start, "guide");
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		save(start, "guide-last");
		start.findViewById(R.id.btn_login).performClick();
		save(launch(shadowOf(start).getNextStartedActivity()), "login");

		final StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(again::isFinishing);
		Activity main = launch(shadowOf(again).getNextStartedActivity());
		Thread.sleep(1500);
		save(main, "home");
		int[] tabs = { R.id.layout_001, R.id.layout_02, R.id.layout_04, R.id.layout_05 };
		String[] names = { "nearby-shops", "discover", "messages", "profile" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Thread.sleep(1000);
			save(main, names[i]);
		}

		JsonObject buyer = Fixture.register("小王");
		Fixture.follow(buyer, shopId);
		PaymentService.setPaid(true);
		Fixture.order(buyer, itemId);
		Fixture.logIn(buyer);
		Activity loggedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 2; i < tabs.length; i++) {
			loggedIn.findViewById(tabs[i]).performClick();
			Thread.sleep(1000);
			save(loggedIn, names[i] + "-logged-in");
		}
		Intent item = new Intent(loggedIn, ItemDetailActivity.class).putExtra("itemId", itemId);
		Intent shop = new Intent(loggedIn, ShopDetailActivity2.class).putExtra("shopId", shopId);
		Intent centre = new Intent(loggedIn, SellerCenterActivity.class).putExtra("shopId", shopId);
		for (Intent screen : new Intent[] { item, shop, centre }) {
			if (screen == centre)
				Fixture.logIn(seller);
			Activity shown = launch(screen);
			Thread.sleep(1000);
			save(shown, screen.getComponent().getShortClassName().replace(".act.", ""));
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
