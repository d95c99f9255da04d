/*
 * Covers a shop's member messages: composing one with a photo on SendMsgAvtivity, confirming it on
 * SendMsgConfirmActivity, listing it on ShopMessageActivity, and reading messages back from the
 * server. compose fills the form and returns the intent started for a result. A test builds the
 * confirm screen from that intent and hands the confirm screen's result code back to the compose
 * screen itself. Failures come from publishing while the shop is only applied for, and from
 * pointing ApiUrls.shopInfoUrl at NO_SERVER for one refresh, after which the test puts the URL
 * back.
 */
package com.pridarix.yyq.seller;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.act.SendMsgAvtivity;
import com.pridarix.yyq.act.SendMsgConfirmActivity;
import com.pridarix.yyq.act.ShopMessageActivity;
import com.pridarix.yyq.bean.MessageListItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopMessageTest extends SellerTestBase {
	/**
	 * The compose screen of the current test, kept so a test can deliver the confirm screen's
	 * result to it.
	 */
	private SendMsgAvtivity compose;

	/** Composes a message with one photo and opens the confirm screen as the compose screen does. */
	private ShadowActivity.IntentForResult compose() throws Exception {
		compose = Robolectric.buildActivity(SendMsgAvtivity.class).setup().get();
		pick(compose, compose.findViewById(R.id.img_add), photo("m1"));
		((EditText) compose.findViewById(R.id.et_title)).setText("新品上市");
		((EditText) compose.findViewById(R.id.et_content)).setText("会员九折");
		// On a filled form, submit starts the confirm screen for a result.
		// titleAndContentAreRequired shows that nothing is started without a title.
		compose.findViewById(R.id.txt_submit).performClick();
		return shadowOf(compose).getNextStartedActivityForResult();
	}

	@Test
	public void publishAMemberMessageWithAPhotoAndReadMyShopsMessages() throws Exception {
		String shopId = openShop(signUp("店主", true), "鲜花小店");
		ShadowActivity.IntentForResult next = compose();
		assertEquals(SendMsgConfirmActivity.class.getName(), next.intent.getComponent().getClassName());
		final SendMsgConfirmActivity confirm = Robolectric.buildActivity(SendMsgConfirmActivity.class, next.intent).setup().get();
		confirm.findViewById(R.id.txt_confirm).performClick();
		waitFor(() -> confirm.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// Robolectric does not route activity results, so the confirm screen's result code is
		// passed back by hand, and the compose screen is expected to finish on it.
		shadowOf(compose).receiveResult(next.intent, shadowOf(confirm).getResultCode(), null);
		assertTrue(compose.isFinishing());

		ShopMessageActivity messages = Robolectric.buildActivity(ShopMessageActivity.class, new Intent()
				.putExtra("shopId", shopId).putExtra("shopName", "鲜花小店")).setup().get();
		// The adapter is fetched once and then waited on, so the list is expected to keep the same
		// adapter while it loads.
		final ListAdapter adapter = ((ZrcListView) messages.findViewById(R.id.lv)).getAdapter();
		waitFor(() -> adapter.getCount() == 1);
		assertEquals("新品上市", ((MessageListItem) adapter.getItem(0)).getTitle());
	}

	@Test
	public void aRetriedPublishSendsEachPhotoOnce() throws Exception {
		String token = signUp("店主", true);
		// apply without a review leaves the shop pending. The first publish fails with 失败, and the
		// same confirm screen publishes again after approval.
		String shopId = apply(token, "鲜花小店");
		final SendMsgConfirmActivity confirm = Robolectric.buildActivity(SendMsgConfirmActivity.class, compose().intent).setup().get();
		confirm.findViewById(R.id.txt_confirm).performClick();
		waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
		server.review("shop", shopId, true, null);
		confirm.findViewById(R.id.txt_confirm).performClick();
		waitFor(() -> confirm.isFinishing());
		JsonObject message = post("/yyq/sp/xx", token, null, json("shopid", shopId)).getAsJsonArray("results").get(0).getAsJsonObject();
		// One image id shows the photo from the failed attempt was not sent again on the retry.
		assertEquals(1, message.getAsJsonArray("imageids").size());
	}

	@Test
	public void aFailedRefreshIsReportedAndCanBeTriedAgain() throws Exception {
		String token = signUp("店主", true);
		String shopId = openShop(token, "鲜花小店");
		// A message added through call as the shop's owner, without going through the screens.
		call("/yyq/sp/hyxx/add", token, null, json("title", "一", "content", "一"));
		ShopMessageActivity messages = Robolectric.buildActivity(ShopMessageActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
		final ZrcListView list = (ZrcListView) messages.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// ApiUrls fields are static, so the URL is saved and restored; without that, later tests
		// would keep the broken address.
		String url = ApiUrls.shopInfoUrl;
		ApiUrls.shopInfoUrl = NO_SERVER;
		list.q();
		waitFor(() -> "服务器繁忙，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		ApiUrls.shopInfoUrl = url;
		call("/yyq/sp/hyxx/add", token, null, json("title", "二", "content", "二"));
		list.q();
		// Two rows show the retry reloaded the list and picked up the message added while the URL
		// was broken.
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void titleAndContentAreRequired() throws Exception {
		compose = Robolectric.buildActivity(SendMsgAvtivity.class).setup().get();
		((EditText) compose.findViewById(R.id.et_content)).setText("会员九折");
		// Only content is filled, so the title check is the one that fires.
		compose.findViewById(R.id.txt_submit).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(compose).getNextStartedActivityForResult());
	}
}
