/*
 * Tests the seller's item list. SellerItemActivity loads items 20 at a time into a ZrcListView,
 * newest first, reloads the first page from the top and opens each row by its state. Items on sale
 * or upcoming open ItemDetailActivity with the item id. Pending items open a screen with their
 * status, and refused ones open SellerItemVerifyResult with the reason. The first test makes 21
 * items so one is left for the second page; the second makes 41 so the pages fill as 20, 40 and
 * 41.
 */
package com.pridarix.yyq.seller;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.act.SellerItemActivity;
import com.pridarix.yyq.act.SellerItemVerifyResult;
import com.pridarix.yyq.bean.SellerItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import zrc.widget.ZrcListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SellerItemTest extends SellerTestBase {

	@Test
	public void listRefreshLoadMoreAndOpenByReviewState() throws Exception {
		String token = signUp("店主", true);
		String shopId = openShop(token, "鲜花小店");
		long now = System.currentTimeMillis();
		// One approved item started a second ago, one refused with a reason, then 18 pending; with
		// the upcoming one that makes 21, so the first item made lands on the second page.
		String approved = addItem(token, "已上架", now - 1000, true);
		String refused = addItem(token, "被拒", now, false);
		server.review("item", refused, false, "图片不清晰");
		for (int i = 0; i < 18; i++)
			addItem(token, "待审" + i, now, false);
		// Three days plus one minute ahead, so three whole days still remain when the row is drawn
		// and it reads "3天后开始".
		String upcoming = addItem(token, "三天后", now + 3 * 24 * 3600 * 1000L + 60000, true);

		SellerItemActivity a = Robolectric.buildActivity(SellerItemActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
		final ZrcListView list = (ZrcListView) a.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter().getCount() == 20);
		final ListAdapter adapter = list.getAdapter();
		// Newest first: upcoming at 0, the pending items at 1 to 18, refused at 19, approved at
		// 20.
		assertEquals(upcoming, ((SellerItem) adapter.getItem(0)).getId());
		View row = adapter.getView(0, null, list);
		assertEquals("3天后开始", ((TextView) row.findViewById(R.id.txt_rush_buy)).getText().toString());
		assertEquals("审核中", ((TextView) adapter.getView(2, null, list).findViewById(R.id.txt_status)).getText().toString());

		// Selecting the last loaded row loads the next page, bringing the 21st item.
		list.setSelection(19);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> adapter.getCount() == 21);
		assertEquals(approved, ((SellerItem) adapter.getItem(20)).getId());

		String newest = addItem(token, "新品", now, false);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// With the list at its top, q() is called and the test waits for a first page of 20 headed
		// by the new item.
		list.q();
		waitFor(() -> adapter.getCount() == 20 && newest.equals(((SellerItem) adapter.getItem(0)).getId()));

		// After the reload, row 1 is the upcoming item and row 0 the new pending one.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(upcoming, detail.getStringExtra("itemId"));
		list.performItemClick(null, 0, 0);
		Intent pending = shadowOf(a).getNextStartedActivity();
		assertEquals("审核中", pending.getStringExtra("status"));
		list.setSelection(19);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Loading more now gives 22 because one item was added; row 20 is the refused item.
		waitFor(() -> adapter.getCount() == 22);
		list.performItemClick(null, 20, 20);
		Intent verify = shadowOf(a).getNextStartedActivity();
		assertEquals(SellerItemVerifyResult.class.getName(), verify.getComponent().getClassName());
		SellerItemVerifyResult result = Robolectric.buildActivity(SellerItemVerifyResult.class, verify).setup().get();
		assertEquals("审核未通过", ((TextView) result.findViewById(R.id.txt_status)).getText().toString());
		assertEquals("图片不清晰", ((TextView) result.findViewById(R.id.txt_result)).getText().toString());
	}

	@Test
	public void everyFullPageLetsTheNextOneLoad() throws Exception {
		String token = signUp("店主", true);
		String shopId = openShop(token, "鲜花小店");
		for (int i = 0; i < 41; i++)
			addItem(token, "商品" + i, System.currentTimeMillis(), false);
		SellerItemActivity a = Robolectric.buildActivity(SellerItemActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
		final ZrcListView list = (ZrcListView) a.findViewById(R.id.lv);
		// 41 items load as 20, 40 and then 41; each step waits for the count and then selects the
		// last row to ask for more.
		for (int n : new int[] { 20, 40, 41 }) {
			waitFor(() -> list.getAdapter().getCount() == n);
			list.setSelection(n - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
