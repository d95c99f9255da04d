/*
 * Tests the seller centre screen. It shows the shop set up by openShop, and each link starts the
 * matching screen with extras taken from that shop. The scan entry confirms a buyer's pickup from
 * the scanned code. The links are checked one after another on one activity; open() clicks a view
 * and takes the intent it started. The scan test first builds a paid order through the server,
 * then replays the scanner's result twice so the second scan is refused.
 */
package com.pridarix.yyq.seller;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.infinite.zxing.CaptureActivity;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.AddYYItem;
import com.pridarix.yyq.act.ImageScanActivity;
import com.pridarix.yyq.act.MapActivity;
import com.pridarix.yyq.act.SellerCenterActivity;
import com.pridarix.yyq.act.SellerCommentsActivity;
import com.pridarix.yyq.act.SellerDesActivity;
import com.pridarix.yyq.act.SellerItemActivity;
import com.pridarix.yyq.act.SellerOrderActivity;
import com.pridarix.yyq.act.SendMsgAvtivity;
import com.pridarix.yyq.act.ShopInfoModifyActivity;
import com.pridarix.yyq.act.ShopMessageActivity;
import com.pridarix.yyq.bean.Shop;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SellerCenterTest extends SellerTestBase {

	/**
	 * Clicks the view and returns the started intent, which started() is given the expected class
	 * to check.
	 */
	private Intent open(Activity a, int id, Class<?> screen) {
		a.findViewById(id).performClick();
		return started(a, screen);
	}

	@Test
	public void myShopInfoLogoMapAndTheLinksBelow() throws Exception {
		String shopId = openShop(signUp("店主", true), "鲜花小店");
		SellerCenterActivity center = center(shopId);
		// The address and the follower count of 0 are what the shop from openShop is expected to
		// show.
		assertEquals("广州市天河路1号", ((TextView) center.findViewById(R.id.txt_shop_address)).getText().toString());
		assertEquals("关注数:0", ((TextView) center.findViewById(R.id.txt_shop_followed_num)).getText().toString());

		// The logo link passes the single logo id inside an array.
		assertArrayEquals(new String[] { "logo1" }, open(center, R.id.img_shop_logo, ImageScanActivity.class).getStringArrayExtra("imageids"));
		assertEquals(23.13, open(center, R.id.txt_shop_address, MapActivity.class).getDoubleExtra("lat", 0), 0.001);
		assertEquals("鲜花小店", ((Shop) open(center, R.id.txt_setting, ShopInfoModifyActivity.class).getSerializableExtra("shop")).getName());
		assertEquals("本店简介", open(center, R.id.txt_des, SellerDesActivity.class).getStringExtra("des"));
		assertEquals("鲜花小店", open(center, R.id.txt_my_message, ShopMessageActivity.class).getStringExtra("shopName"));
		assertEquals(shopId, open(center, R.id.txt_my_item, SellerItemActivity.class).getStringExtra("shopId"));
		open(center, R.id.txt_all_orders, SellerOrderActivity.class);
		assertEquals(shopId, open(center, R.id.txt_comments, SellerCommentsActivity.class).getStringExtra("shopId"));
		// The add link passes typeid 1, the value AddItemTest opens the form with.
		assertEquals(1, open(center, R.id.ll_add_item, AddYYItem.class).getIntExtra("typeid", 0));
		open(center, R.id.ll_publish_msg, SendMsgAvtivity.class);
	}

	@Test
	public void scanningTheBuyersCodeConfirmsReceipt() throws Exception {
		PaymentService.setPaid(true);
		String seller = signUp("店主", true);
		String shopId = openShop(seller, "鲜花小店");
		String buyer = signUp("买家", false);
		// The item's start time is one second in the past so it can be bought now; the buyer buys
		// one and pays the order id returned under results.
		pay(buyer, post("/yyq/yh/gmsp/add", buyer, null, json("id", addItem(seller, "玫瑰", System.currentTimeMillis() - 1000, true), "num", 1))
				.get("results").getAsString());
		// The twocode of the buyer's only order is the value the scanner will return.
		String code = post("/yyq/yh/dd", buyer, null, json()).getAsJsonArray("results").get(0).getAsJsonObject().get("twocode").getAsString();

		SellerCenterActivity center = center(shopId);
		center.findViewById(R.id.ll_scan).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The scanner's answer is given as RESULT_OK with the code under "result".
		shadowOf(center).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
		waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject order = post("/yyq/yh/sp/dd", seller, null, json()).getAsJsonArray("results").get(0).getAsJsonObject();
		// After the scan the seller's order has type 2.
		assertEquals(2, order.get("type").getAsInt());

		// The same code scanned again is refused with a different toast, since the order was
		// already picked up.
		shadowOf(center).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
		waitFor(() -> "该订单不能取货".equals(ShadowToast.getTextOfLatestToast()));
	}
}
