/*
 * Drives the seller's order, comment and shop description screens under Robolectric against data
 * built directly on the server. A shop is opened, an item is added, and each purchase is paid
 * through PaymentService, which answers every order unpaid until a test calls setPaid(true). Order
 * and comment lists are read through the adapter of the view with id
 * id_stickynavlayout_innerscrollview, which listOf waits on until it holds an exact count. The
 * order test needs 21 orders, so the first load shows 20 and one more arrives after scrolling to
 * the end; one further purchase is then expected at the top.
 */
package com.pridarix.yyq.seller;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.act.SellerCommentsActivity;
import com.pridarix.yyq.act.SellerDesActivity;
import com.pridarix.yyq.act.SellerOrderActivity;
import com.pridarix.yyq.act.ShopOrderDetailActivity;
import com.pridarix.yyq.bean.Comment;
import com.pridarix.yyq.bean.ShopOrder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import zrc.widget.ZrcListView;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SellerOrderTest extends SellerTestBase {

	/**
	 * Waits until the list view exists and its adapter holds exactly size rows, then returns that
	 * adapter. An exact count lets a caller tell one page load from the next; a list that never
	 * reaches size leaves the outcome to waitFor.
	 */
	private static ListAdapter listOf(final android.app.Activity a, final int size) {
		// The null check comes first, so the cast and getAdapter are not reached before the layout
		// holds the view.
		waitFor(() -> a.findViewById(R.id.id_stickynavlayout_innerscrollview) != null
				&& ((ZrcListView) a.findViewById(R.id.id_stickynavlayout_innerscrollview)).getAdapter().getCount() == size);
		return ((ZrcListView) a.findViewById(R.id.id_stickynavlayout_innerscrollview)).getAdapter();
	}

	/**
	 * Places an order for one unit of item as buyer, pays it and returns the order id the server
	 * put under results.
	 */
	private static String buy(String buyer, String item) throws Exception {
		String orderId = post("/yyq/yh/gmsp/add", buyer, null, json("id", item, "num", 1)).get("results").getAsString();
		pay(buyer, orderId);
		return orderId;
	}

	@Test
	public void salesOrdersListRefreshLoadMoreAndDetail() throws Exception {
		PaymentService.setPaid(true);
		String seller = signUp("店主", true);
		openShop(seller, "鲜花小店");
		String buyer = signUp("买家甲", false);
		// The start time lies one second in the past, so the item's sale has already begun when it
		// is bought.
		String item = addItem(seller, "玫瑰", System.currentTimeMillis() - 1000, true);
		String first = buy(buyer, item);
		// Twenty more purchases make 21 orders in all, one more than the 20 the first load shows,
		// so reaching the oldest needs a second load.
		for (int i = 0; i < 20; i++)
			buy(buyer, item);

		SellerOrderActivity a = Robolectric.buildActivity(SellerOrderActivity.class).setup().get();
		final ListAdapter adapter = listOf(a, 20);
		ZrcListView list = (ZrcListView) a.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Selecting the last of the 20 rows and letting the main looper run for 100 ms brings the
		// list to its end, after which the test expects the remaining order to be added.
		list.setSelection(19);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> adapter.getCount() == 21);
		// Index 20 is the 21st row. The first order placed ends up last, so the list runs newest
		// first.
		assertEquals(first, ((ShopOrder) adapter.getItem(20)).getId());

		// Bought after the list loaded. It is final so the lambda below can read it.
		final String newest = buy(buyer, item);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.q();
		waitFor(() -> newest.equals(((ShopOrder) adapter.getItem(0)).getId()));

		// Robolectric does not launch started activities, so the intent the row click starts is
		// taken off the shadow and the detail screen is built from it.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class, open).setup().get();
		assertEquals("买家: 买家甲", ((TextView) detail.findViewById(R.id.txt_buyer_name)).getText().toString());
		assertEquals("数量: 1", ((TextView) detail.findViewById(R.id.txt_num)).getText().toString());
		// The label at index 1 of order_state is what this bought and paid order is expected to
		// show.
		assertEquals("订单状态: " + detail.getResources().getStringArray(R.array.order_state)[1],
				((TextView) detail.findViewById(R.id.txt_state)).getText().toString());
		// The pager holds two pages, the same count as the image ids addItem sends for every item.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp)).getAdapter().getCount());
	}

	@Test
	public void shopCommentsAndDescription() throws Exception {
		PaymentService.setPaid(true);
		String seller = signUp("店主", true);
		String shopId = openShop(seller, "鲜花小店");
		String buyer = signUp("买家乙", false);
		String order = buy(buyer, addItem(seller, "玫瑰", System.currentTimeMillis() - 1000, true));
		// Posted as the buyer, with type 2, against the shop and the order just paid.
		post("/yyq/sp/pl/add", buyer, null, json("shopid", shopId, "orderid", order, "content", "花很新鲜", "type", 2));

		SellerCommentsActivity comments = Robolectric.buildActivity(SellerCommentsActivity.class,
				new Intent().putExtra("shopId", shopId)).setup().get();
		// listOf waits for exactly one row, the comment just posted.
		assertEquals("花很新鲜", ((Comment) listOf(comments, 1).getItem(0)).getContent());

		// The description screen gets its text and image ids through the intent extras, so no
		// server call is set up for it.
		SellerDesActivity des = Robolectric.buildActivity(SellerDesActivity.class, new Intent().putExtra("des", "本店简介")
				.putExtra("image", new String[] { "des1", "des2" })).setup().get();
		assertEquals("本店简介", ((TextView) des.findViewById(R.id.txt_des)).getText().toString());
	}

	@Test
	public void aRefreshWithNoOrdersDataEmptiesTheShownList() throws Exception {
		PaymentService.setPaid(true);
		String seller = signUp("店主", true);
		String shopId = openShop(seller, "鲜花小店");
		buy(signUp("买家丙", false), addItem(seller, "玫瑰", System.currentTimeMillis() - 1000, true));
		SellerOrderActivity a = Robolectric.buildActivity(SellerOrderActivity.class).setup().get();
		final ListAdapter adapter = listOf(a, 1);
		server.review("shop", shopId, false, "停业整顿"); // the shop is closed: no orders data
		ZrcListView list = (ZrcListView) a.findViewById(R.id.id_stickynavlayout_innerscrollview);
		list.q();
		// The list showed the one order before this point, so reaching zero shows the new result
		// replaced the old rows rather than being merged with them.
		waitFor(() -> adapter.getCount() == 0);
		// Checks the list view's own count as well as the adapter's.
		assertEquals(0, list.getCount());
	}
}
