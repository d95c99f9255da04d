/*
 * Tests the messages tab and a single shop's message screen. The first test follows 21 shops that
 * each publish one message. It checks that the tab lists the latest message per shop, newest
 * first, in pages of 20, and that a pull-down after a new message moves that shop to the top. It
 * then checks that the row, its icon and its shop name open the message screen and the shop page.
 * The second test checks that a shop's screen pages 21 text notices plus one goods entry, with
 * text and goods rows drawn as different view types.
 */
package com.pridarix.yyq.profile;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.act.ShopMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends ProfileFixture {

	@Test
	public void messagesTabListsTheLatestMessageOfEachFollowedShopAndOpensItsShop() {
		JsonObject me = register("小李");
		List<JsonObject> sellers = new ArrayList<JsonObject>();
		// 21 shops, one more than a page of 20, so scrolling to the end must load exactly one more
		// row.
		for (int i = 0; i < 21; i++) {
			JsonObject s = seller("店" + i);
			follow(me, shopId(s));
			publish(s, "消息" + i);
			sellers.add(s);
		}
		logIn(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_04).performClick();
		// Runs the pending main-thread work from the tab click, so the fragment is attached before
		// it is looked up by tag.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final ZrcListView list = (ZrcListView) main.getSupportFragmentManager().findFragmentByTag("MessageFragment")
				.getView().findViewById(R.id.lv);
		waitFor(() -> list.getAdapter().getCount() == 20);
		View row = list.getAdapter().getView(0, null, list);
		// Shop 20 published last, so it is row 0.
		assertEquals("店20", text(row, R.id.txt_shop_name));
		assertEquals("消息20", text(row, R.id.txt_latest_msg));
		scrollToEnd(list);
		waitFor(() -> list.getAdapter().getCount() == 21);

		// Shop 0's message was the oldest. Its new message must bring it back to row 0 after the
		// pull-down, which also resets the list to 20 rows.
		publish(sellers.get(0), "新消息");
		pullDown(list);
		waitFor(() -> list.getAdapter().getCount() == 20 && "新消息".equals(text(list.getAdapter().getView(0, null, list), R.id.txt_latest_msg)));
		String shop0 = shopId(sellers.get(0));

		// The click passes no row view. Only the position decides which shop opens.
		list.performItemClick(null, 0, 0);
		Intent open = started(main, ShopMessageActivity.class);
		assertEquals(shop0, open.getStringExtra("shopId"));
		assertEquals("店0", open.getStringExtra("shopName"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.img_head_icon).performClick();
		assertEquals(shop0, started(main, ShopDetailActivity2.class).getStringExtra("shopId"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.txt_shop_name).performClick();
		assertEquals(shop0, started(main, ShopDetailActivity2.class).getStringExtra("shopId"));
	}

	@Test
	public void shopMessagesShowTextAndGoodsMessagesAndLoadMore() {
		JsonObject baker = seller("面包店");
		String shopId = shopId(baker);
		// The item is added before the 21 notices, so its goods entry is the oldest and ends up as
		// the last row, index 21 of 22.
		item(baker, "法棍", 3);
		for (int i = 0; i < 21; i++) {
			publish(baker, "公告" + i);
		}
		// The server's first result is the newest notice, the one shown in row 0. Its "ctime"
		// gives the expected time text.
		JsonObject first = call("/yyq/sp/xx", token(baker), "shopid=" + shopId, null).getAsJsonArray("results").get(0).getAsJsonObject();
		logIn(register("小周"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMessageActivity.class)
				.putExtra("shopId", shopId).putExtra("shopName", "面包店");
		ShopMessageActivity screen = Robolectric.buildActivity(ShopMessageActivity.class, intent).setup().get();
		final ZrcListView list = (ZrcListView) screen.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter().getCount() == 20);
		View text = list.getAdapter().getView(0, null, list);
		assertEquals("公告20", text(text, R.id.txt_title));
		assertEquals("公告20的内容", text(text, R.id.txt_des));
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(first.get("ctime").getAsLong()), text(text, R.id.txt_time));

		scrollToEnd(list);
		// 20 rows on the first page, then the last notice and the goods entry: 22 in all.
		waitFor(() -> list.getAdapter().getCount() == 22);
		// View type 1 marks a goods row, drawn with item name, shop name and price fields instead
		// of title and text.
		assertEquals(1, list.getAdapter().getItemViewType(21));
		View goods = list.getAdapter().getView(21, null, list);
		assertEquals("法棍", text(goods, R.id.txt_item_name));
		assertEquals("面包店", text(goods, R.id.txt_shop_name));
		assertEquals("原价: 20.0 1.0", text(goods, R.id.txt_price));
		assertEquals(View.GONE, goods.findViewById(R.id.txt_time_remain).getVisibility());
	}
}
