/*
 * Tests reviewing an order and the shop's comment list. In the first test a picked-up order's
 * state button opens the comment screen for a result. The test submits a rating and text, checks
 * what the server stored, and feeds the result back so the state button turns off. It then checks
 * that the shop's comment list shows the new comment. The second test swaps the comments URL for
 * NO_SERVER around one q() call. It then checks that a later q() with the real URL still brings in
 * a newly added comment.
 */
package com.pridarix.yyq.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.CommentActivity;
import com.pridarix.yyq.act.OrderDetailActivity;
import com.pridarix.yyq.act.ShopCommentActivity;
import com.pridarix.yyq.api.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import zrc.widget.ZrcListView;

import billing.PaymentService;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends ProfileFixture {

	@Test
	public void aPickedUpOrderIsReviewedFromItsStateButtonAndTheShopsCommentsShowIt() {
		PaymentService.setPaid(true);
		JsonObject shop = seller("烧烤店");
		String shopId = shopId(shop);
		JsonObject me = register("小冯");
		logIn(me);
		String orderId = order(me, item(shop, "羊肉串", 3));
		// After pickUp the order waits for a review, which is why the state button reads "待评价" and
		// no validity time is shown.
		pickUp(shop, me, orderId);

		OrderDetailActivity detail = OrderDetailTest.open(orderId);
		View state = detail.findViewById(R.id.txt_state);
		assertEquals("待评价", ((TextView) state).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.txt_validity).getVisibility());
		state.performClick();
		ShadowActivity.IntentForResult review = shadowOf(detail).getNextStartedActivityForResult();
		// Request code 100 ties this launch to the result that is handed back to the detail screen
		// further down.
		assertEquals(100, review.requestCode);
		assertEquals(shopId, review.intent.getStringExtra("shopid"));
		assertEquals(orderId, review.intent.getStringExtra("orderid"));

		final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, review.intent).setup().get();
		RadioGroup rating = (RadioGroup) comment.findViewById(R.id.rg);
		// Picking the third rating clears the first one. The server later stores the comment with
		// type 0, so this choice maps to type 0.
		rating.getChildAt(2).performClick();
		assertFalse(((RadioButton) rating.getChildAt(0)).isChecked());
		((EditText) comment.findViewById(R.id.et_comment)).setText("肉有点咸");
		comment.findViewById(R.id.txt_submit).performClick();
		// Submitting finishes the comment screen only after the server answers. That is why the
		// result code and the started shop-comments intent are read after the wait.
		waitFor(() -> comment.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		Intent comments = started(comment, ShopCommentActivity.class);
		assertEquals(shopId, comments.getStringExtra("shopId"));
		JsonObject saved = rows(call("/yyq/sp/pl", null, "shopid=" + shopId, null)).get(0).getAsJsonObject();
		assertEquals(0, saved.get("type").getAsInt());

		// The result is delivered with the same intent and RESULT_OK. The detail screen must then
		// disable its state button so the order cannot be reviewed twice.
		shadowOf(detail).receiveResult(review.intent, Activity.RESULT_OK, new Intent());
		assertFalse(state.isEnabled());

		ShopCommentActivity shopComments = Robolectric.buildActivity(ShopCommentActivity.class, comments).setup().get();
		final ZrcListView list = (ZrcListView) shopComments.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// The adapter can be null until the first load ends, hence the null check before the
		// count.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("肉有点咸", ((TextView) row.findViewById(R.id.txt_comment)).getText().toString());
		assertEquals("小冯", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
	}

	@Test
	public void aFailedRefreshOfTheShopsCommentsEndsSoTheNextOneLoads() {
		PaymentService.setPaid(true);
		JsonObject shop = seller("面馆");
		String shopId = shopId(shop);
		JsonObject me = register("小孙");
		String item = item(shop, "拉面", 3);
		// Two orders are needed, because each comment is posted against its own order.
		String[] orders = { order(me, item), order(me, item) };
		call("/yyq/sp/pl/add", token(me), null, json("shopid", shopId, "orderid", orders[0], "content", "好吃"));
		ShopCommentActivity page = Robolectric.buildActivity(ShopCommentActivity.class,
				new Intent().putExtra("shopId", shopId)).setup().get();
		final ZrcListView list = (ZrcListView) page.findViewById(R.id.id_stickynavlayout_innerscrollview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// NO_SERVER stays in goodsCommentsUrl only across the first q() call. The second q() runs
		// with the real URL and must raise the count to 2 once the second comment exists.
		String url = ApiUrls.goodsCommentsUrl;
		ApiUrls.goodsCommentsUrl = NO_SERVER;
		list.q();
		ApiUrls.goodsCommentsUrl = url;
		call("/yyq/sp/pl/add", token(me), null, json("shopid", shopId, "orderid", orders[1], "content", "面很筋道"));
		list.q();
		waitFor(() -> list.getAdapter().getCount() == 2);
	}
}
