/*
 * Tests the home tab: loading and paging the goods list, the sort and distance spinners, the start
 * countdown, the view rebuilt after detach, a non-JSON ads reply, and location requests. seed runs
 * once per class and makes 22 items: 20 started and one starting in two hours at a near shop, then
 * one started at a far shop. Most tests wait for the first page of 20 rows before acting.
 */
package com.pridarix.yyq.browse;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.fragment.YYQFragment;
import com.pridarix.yyq.tools.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends BrowseFixture {
	/**
	 * Static, so the seeded data is made once for every test of the class.
	 */
	private static boolean seeded;

	/** 20 started goods and one starting in two hours 0.4 km away, one started 30 km away (made last). */
	private static void seed() throws Exception {
		if (seeded)
			return;
		seeded = true;
		// 0.003 degree north and 0.002 east of the device, about 0.4 km.
		String[] near = shop("近店", 39.943, 116.432);
		for (int i = 0; i < 20; i++)
			item(near, "近" + i, 5, System.currentTimeMillis() - 60000);
		item(near, "将开始", 5, System.currentTimeMillis() + 2 * 3600 * 1000);
		// 0.27 degree north of the device, 30.02 km as the last row shows.
		item(shop("远店", 40.21, 116.43), "远", 5, System.currentTimeMillis() - 60000);
	}

	private static String name(ListView list, int row) {
		// row counts data rows; the header count is added to reach the list position.
		return ((GoodsSimpleItem) list.getItemAtPosition(row + list.getHeaderViewsCount())).getName();
	}

	@Test
	public void goodsLoadOnEntryNearestFirstAndLoadMoreAtTheEnd() throws Exception {
		seed();
		final ListView list = homeList(home());
		until(() -> rows(list) == 20);
		// Selecting the last row reaches the end of the list and loads the next page, bringing the
		// count to 22.
		list.setSelection(list.getCount() - 1);
		until(() -> rows(list) == 22);
		// Nearest first puts the far item last.
		assertEquals("远", name(list, 21));
		// rowText takes the raw position, one past name's data row here.
		assertEquals("30.02km", rowText(list, 22, R.id.txt_distance));
	}

	@Test
	public void distanceAndSortSpinnersReloadTheList() throws Exception {
		seed();
		YYQFragment home = home();
		final ListView list = homeList(home);
		until(() -> rows(list) == 20);
		((Spinner) home.getView().findViewById(R.id.sp_priority)).setSelection(1);
		// Sort choice 1 brings the last-made item to the top.
		until(() -> name(list, 0).equals("远"));
		((Spinner) home.getView().findViewById(R.id.sp_priority)).setSelection(2);
		// Sort choice 2 brings the coming item to the top.
		until(() -> name(list, 0).equals("将开始"));
		((Spinner) home.getView().findViewById(R.id.sp_distance)).setSelection(1);
		// Distance choice 1 keeps the coming item first, followed by near items.
		until(() -> name(list, 0).equals("将开始") && name(list, 1).startsWith("近"));
	}

	@Test
	public void aComingItemCountsDownToItsStartEverySecond() throws Exception {
		seed();
		final ListView list = homeList(home());
		until(() -> rows(list) == 20);
		// row is a raw position while name takes a data row, hence row - 1; the loop stops at the
		// raw position of the coming item.
		int row = 1;
		while (!name(list, row - 1).equals("将开始"))
			row++;
		String label = rowText(list, row, R.id.txt_rush_buy);
		// About two hours minus the seconds since seeding remain, so the label reads 01 : 59 : ss;
		// it is also the failure message.
		assertTrue(label, label.matches("01 : 59 : [0-5]\\d"));
		// The row after it is a started item.
		assertEquals("立即抢购", rowText(list, row + 1, R.id.txt_rush_buy));
		final AtomicInteger redraws = new AtomicInteger();
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws.incrementAndGet();
			}
		});
		// Reloads redraw the list too, so the count alone does not mean a second has passed.
		final int at = row;
		until(() -> redraws.get() >= 2 && !label.equals(rowText(list, at, R.id.txt_rush_buy)));
	}

	@Test
	public void theHomeViewMadeAgainWorksAndItsCountdownTicksAgain() throws Exception {
		seed();
		YYQFragment home = home();
		until(() -> rows(homeList(home)) == 20);
		FragmentManager fm = home.getFragmentManager();
		fm.beginTransaction().detach(home).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(home).commit();
		fm.executePendingTransactions();
		until(() -> rows(homeList(home)) == 20);
		final AtomicInteger redraws = new AtomicInteger();
		homeList(home).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws.incrementAndGet();
			}
		});
		// Three changes on the new view's adapter show its countdown redrawing again.
		until(() -> redraws.get() >= 3);
	}

	@Test
	public void anAdsReplyThatIsNoJsonLeavesTheHomeListShown() throws Exception {
		seed();
		ApiUrls.adListUrl = notJsonUrl();
		final ListView list = homeList(home());
		until(() -> rows(list) == 20);
		// Both replies were asked for together; give the ads one time to arrive.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, rows(list));
	}

	@Test
	public void aLocationRequestAnswersItsCallerOnce() {
		YYQ app = (YYQ) RuntimeEnvironment.getApplication();
		final AtomicInteger first = new AtomicInteger(), second = new AtomicInteger();
		app.requestLocation((loc, addr) -> first.incrementAndGet());
		until(() -> first.get() == 1);
		// Ten minutes on, the stored fix is too old and the next request locates again.
		PrefsHelper.getInstance().put(app, "locateTime", 0L);
		app.requestLocation((loc, addr) -> second.incrementAndGet());
		until(() -> second.get() == 1);
		// The second request must not call the first caller again.
		assertEquals(1, first.get());
	}
}
