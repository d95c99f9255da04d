/*
 * Checks the path from the home list to the item detail screen and on to Pay. The test seeds a
 * shop with one item already on sale and one that starts a day later, logs a buyer in, and taps a
 * home row with tapRow to get the intent that opens the detail screen. The "position" extra in
 * that intent is carried into the Pay intent. The same number picks the home row whose remainder
 * must drop from 5 to 4 after the buy. The later item checks that its buy button shows a countdown
 * and that a click on it only raises a toast.
 */
package com.pridarix.yyq.browse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.act.Pay;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.fragment.YYQFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ItemDetailTest extends BrowseFixture {

	/** Taps the home row of the item named so; returns the intent it started. */
	private static Intent tapRow(YYQFragment home, String name) {
		final ListView list = homeList(home);
		// Both seeded items must be listed before the search starts. Otherwise getItemAtPosition
		// could be asked for a row that has not loaded yet.
		until(() -> rows(list) == 2);
		// Adapter positions of a ListView count its header views too, so the search starts just
		// past them. The loop stops only on a matching name, so the name must be among the rows.
		int pos = list.getHeaderViewsCount();
		while (!((GoodsSimpleItem) list.getItemAtPosition(pos)).getName().equals(name))
			pos++;
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		return next(home.getActivity());
	}

	@Test
	public void buyingFromTheHomeListCreatesTheOrderLowersTheRemainderAndOpensPay() throws Exception {
		String[] shop = shop("花店", 39.941, 116.431);
		String itemId = item(shop, "鲜花", 5, System.currentTimeMillis() - 60000);
		// 26 hours ahead (93,600,000 ms) is more than one whole day, which is what the "1天后开始"
		// label below expects.
		item(shop, "明日开抢", 5, System.currentTimeMillis() + 26 * 3600 * 1000);
		logIn(register("买家"));
		YYQFragment home = home();
		Intent open = tapRow(home, "鲜花");
		assertEquals(itemId, open.getStringExtra("itemId"));
		// Kept so it can be compared with the extra in the Pay intent and used to read the
		// matching home row afterwards.
		final int position = open.getIntExtra("position", -1);
		assertEquals(ItemDetailActivity.class.getName(), open.getComponent().getClassName());

		final Activity detail = Robolectric.buildActivity(ItemDetailActivity.class, open).setup().get();
		until(() -> text(detail, R.id.txt_item_name).equals("鲜花"));
		assertEquals("剩余  5 / 5", text(detail, R.id.txt_num));
		assertEquals("花店", text(detail, R.id.txt_shop_name));
		assertEquals("鲜花的说明", text(detail, R.id.txt_des));
		detail.findViewById(R.id.txt_buy).performClick();
		until(() -> text(detail, R.id.txt_num).equals("剩余  4 / 5"));
		Intent pay = started(detail, Pay.class);
		assertEquals(itemId, pay.getStringExtra("itemId"));
		assertEquals(position, pay.getIntExtra("position", -1));
		assertEquals("鲜花", pay.getStringExtra("name"));
		assertEquals("鲜花的说明", pay.getStringExtra("des"));
		assertFalse(pay.getStringExtra("orderId").isEmpty());
		// The home list is read again at the same position. The assertion proves that buying on
		// the detail screen also updates the row it was opened from.
		ListView list = homeList(home);
		assertEquals("剩余  4 / 5", rowText(list, position, R.id.txt_num));

		final Activity early = Robolectric.buildActivity(ItemDetailActivity.class, tapRow(home(), "明日开抢")).setup().get();
		until(() -> text(early, R.id.txt_buy).equals("1天后开始"));
		early.findViewById(R.id.txt_buy).performClick();
		until(() -> "抢购尚未开始".equals(ShadowToast.getTextOfLatestToast()));
	}
}
