/*
 * Tests a seller adding an item. AddYYItem collects photos, name, quantity, description, price,
 * validity and start time, checks them on submit and starts AddYYItemConfirm for a result. The
 * confirm screen uploads the photos and posts the item, then finishes with RESULT_OK; the form
 * finishes when that result comes back. The form field holds the activity under test and is set by
 * open() or directly in a test, so type() and pickStartTime() may be called only after that. Each
 * rule test submits one bad value and expects its toast or field error, with no confirm screen
 * started.
 */
package com.pridarix.yyq.seller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.AddYYItem;
import com.pridarix.yyq.act.AddYYItemConfirm;
import com.pridarix.yyq.tools.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddItemTest extends SellerTestBase {
	/**
	 * The form under test; null until open() or a test builds it.
	 */
	private AddYYItem form;

	private void type(int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** The form as SellerCenter's add button opens it, with one photo, a quantity and a description. */
	private void open() throws Exception {
		openShop(signUp("店主", true), "鲜花小店");
		// shopId is passed empty and typeid 1; the posted item is later expected to carry typeid
		// 1.
		form = Robolectric.buildActivity(AddYYItem.class, new Intent().putExtra("shopId", "").putExtra("typeid", 1)).setup().get();
		// One photo is enough to pass the photo rule; tests add more on top.
		pick(form, form.findViewById(R.id.img_add), photo("p0"));
		type(R.id.et_item_name, "玫瑰花束");
		type(R.id.et_num, "5");
		type(R.id.et_des, "新鲜玫瑰");
	}

	/** Opens the start time picker, optionally moves it by days, and confirms. */
	private void pickStartTime(int days) {
		form.findViewById(R.id.txt_time).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With days 0 the dialog's preset date is confirmed as it is. Otherwise the picker moves
		// that many days from today; for example, 40 lands past the 30-day limit the form checks.
		if (days != 0) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, days);
			((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so the form handles the confirm click before the test reads the time field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addAnItemWithPhotosAndPublishItFromTheConfirmScreen() throws Exception {
		open();
		LinearLayout photos = (LinearLayout) form.findViewById(R.id.ll_pic_container);
		pick(form, form.findViewById(R.id.img_add), photo("p1"));
		// Deleting the first photo (p0) after adding p1 leaves one; adding p2 makes two, which
		// both screens then show.
		photos.getChildAt(0).findViewById(R.id.img_delete).performClick();
		pick(form, form.findViewById(R.id.img_add), photo("p2"));
		assertEquals(2, photos.getChildCount());
		type(R.id.et_oprice, "20");
		type(R.id.et_validity, "10");
		pickStartTime(0);
		// A start time of today leaves no error on the field.
		assertNull(((TextView) form.findViewById(R.id.txt_time)).getError());
		form.findViewById(R.id.txt_submit).performClick();
		// The form starts the confirm screen for a result; its intent is reused to build that
		// screen.
		ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(AddYYItemConfirm.class.getName(), next.intent.getComponent().getClassName());

		final AddYYItemConfirm confirm = Robolectric.buildActivity(AddYYItemConfirm.class, next.intent).setup().get();
		assertEquals("玫瑰花束", ((TextView) confirm.findViewById(R.id.txt_item_name)).getText().toString());
		assertEquals("10天", ((TextView) confirm.findViewById(R.id.txt_validity)).getText().toString());
		assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.ll_pic_container)).getChildCount());
		confirm.findViewById(R.id.txt_confirm).performClick();
		// The confirm screen uploads and posts in the background and finishes only when both
		// succeed.
		waitFor(() -> confirm.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
		// The result is handed back to the form by hand; with RESULT_OK the form finishes.
		shadowOf(form).receiveResult(next.intent, Activity.RESULT_OK, null);
		assertTrue(form.isFinishing());

		// Reads the seller's items with the token saved in UserPrefs; this seller has only the one
		// item, so index 0 is it.
		JsonObject item = post("/yyq/sp/zjyysp", UserPrefs.getToken(app()), null, json()).getAsJsonArray("results").get(0).getAsJsonObject();
		assertEquals("玫瑰花束", item.get("name").getAsString());
		assertEquals(2, item.getAsJsonArray("imageids").size());
		// The stored price is 20 from the form, typeid is 1 from the form's intent, and status is
		// 1.
		assertEquals(20, item.get("oprice").getAsDouble(), 0);
		assertEquals(1, item.get("typeid").getAsInt());
		assertEquals(1, item.get("status").getAsInt());
	}

	@Test
	public void originalPriceBelow10IsRefused() throws Exception {
		open();
		// The start time is picked first, so the price of 5 is the only rule that fails: the toast
		// appears and no confirm screen is started.
		pickStartTime(0);
		type(R.id.et_oprice, "5");
		form.findViewById(R.id.txt_submit).performClick();
		assertEquals("商品原价不小于10元", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivityForResult());
	}

	@Test
	public void startTimeMustBeWithinAMonth() throws Exception {
		open();
		// A date 40 days ahead sets the field error at once, and submit then shows the time toast;
		// picking today again lets the confirm screen start.
		pickStartTime(40);
		assertNotNull(((TextView) form.findViewById(R.id.txt_time)).getError());
		form.findViewById(R.id.txt_submit).performClick();
		assertEquals("时间必须大于当前时间且小于30天", ShadowToast.getTextOfLatestToast());
		pickStartTime(0);
		form.findViewById(R.id.txt_submit).performClick();
		assertNotNull(shadowOf(form).getNextStartedActivityForResult());
	}

	@Test
	public void photosAreRequiredAndAFailedUploadIsReported() throws Exception {
		openShop(signUp("店主", true), "鲜花小店");
		// A form with no photos at all stops at the photo rule.
		form = Robolectric.buildActivity(AddYYItem.class, new Intent().putExtra("typeid", 1)).setup().get();
		form.findViewById(R.id.txt_submit).performClick();
		assertEquals("至少添加一张图片", ShadowToast.getTextOfLatestToast());

		// The confirm screen is given a uri to a file that does not exist, so the upload fails; it
		// shows the toast and stays open.
		final AddYYItemConfirm confirm = Robolectric.buildActivity(AddYYItemConfirm.class, new Intent().putExtra("name", "玫瑰")
				.putExtra("num", "5").putExtra("stime", "20300101120000").putExtra("days", "30")
				.putExtra("uris", new String[] { "file:///nowhere/gone.png" })).setup().get();
		confirm.findViewById(R.id.txt_confirm).performClick();
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!confirm.isFinishing());
	}

	@Test
	public void aNewIntentShowsOnlyItsOwnPhotos() {
		// The new intent's photos replace the first intent's two rather than being added to them,
		// leaving one.
		ActivityController<AddYYItemConfirm> c = Robolectric.buildActivity(AddYYItemConfirm.class,
				new Intent().putExtra("uris", new String[] { "file:///a.png", "file:///b.png" })).setup();
		c.newIntent(new Intent().putExtra("uris", new String[] { "file:///c.png" }));
		assertEquals(1, ((LinearLayout) c.get().findViewById(R.id.ll_pic_container)).getChildCount());
	}
}
