/*
 * Drives the shop edit screen the way a seller reaches it, through the shop centre's setting link,
 * then checks what the server stores after a submit. Each test opens an approved shop through the
 * base class and puts an address into PrefsHelper. Most tests also set a device location before
 * the screen opens. The opened ShopInfoModifyActivity is kept in edit for the type helper. A
 * submit is followed either by waiting for the screen to finish and reading the shop back with a
 * hqspxx request, or by checking the toast shown and that the screen stayed open.
 */
package com.pridarix.yyq.seller;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.SellerCenterActivity;
import com.pridarix.yyq.act.ShopInfoModifyActivity;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.tools.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopEditTest extends SellerTestBase {
	/**
	 * The edit screen of the current test, set by edit and read by type and the assertions.
	 */
	private ShopInfoModifyActivity edit;

	/** The edit screen as the shop centre's setting link opens it, with the device located. */
	private void open(String shopId) {
		setDeviceLocation(23.2, 113.3);
		edit(shopId);
	}

	/** The stand-in's fixes carry no address (Robolectric has no geocoder), so the app's stored one stands in. */
	private void edit(String shopId) {
		PrefsHelper.getInstance().put(app(), "addr", "广州市天河路1号");
		SellerCenterActivity center = center(shopId);
		center.findViewById(R.id.txt_setting).performClick();
		// Robolectric does not launch started activities, so the setting link's intent is taken
		// off the centre's shadow. Idling 100 ms afterwards lets posted main-looper work, such as
		// the first location report, run.
		edit = Robolectric.buildActivity(ShopInfoModifyActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void type(int id, String text) {
		((EditText) edit.findViewById(id)).setText(text);
	}

	@Test
	public void editMyShopPhotosTypeDiscountLocationAndDetails() throws Exception {
		String shopId = openShop(signUp("店主", true), "鲜花小店");
		open(shopId);
		assertEquals("鲜花小店", ((EditText) edit.findViewById(R.id.et_seller_name)).getText().toString());
		type(R.id.et_seller_name, "花语轩");
		type(R.id.et_seller_discount, "8.8");
		type(R.id.et_seller_discription, "新的简介");
		((Spinner) edit.findViewById(R.id.sp_type)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Only the logo and the second description image get new files; the first description
		// image stays des1.
		pick(edit, edit.findViewById(R.id.img_logo), photo("newlogo"));
		pick(edit, edit.findViewById(R.id.img_des_2), photo("newdes"));
		edit.findViewById(R.id.txt_submit).performClick();
		waitFor(() -> edit.isFinishing());

		// Read back without a token; the shop record sits under results.
		JsonObject shop = post("/yyq/sp/hqspxx?id=" + shopId, null, null, json()).getAsJsonObject("results");
		assertEquals("花语轩", shop.get("name").getAsString());
		// The discount typed as the text 8.8 is stored as a number, and delta 0 demands that exact
		// value.
		assertEquals(8.8, shop.get("discount").getAsDouble(), 0);
		assertEquals("新的简介", shop.get("description").getAsString());
		// Spinner position 3 was saved as typeid 3.
		assertEquals(3, shop.get("typeid").getAsInt());
		// Latitude 23.2 comes from the device location set in open, not from a form field, checked
		// to within 0.001.
		assertEquals(23.2, shop.get("latitude").getAsDouble(), 0.001);
		// Newly uploaded pictures get ids starting with img, the same form lastId parses.
		assertTrue(shop.get("logo").getAsString().startsWith("img"));
		assertEquals("des1", shop.getAsJsonArray("imageids").get(0).getAsString());
		assertTrue(shop.getAsJsonArray("imageids").get(1).getAsString().startsWith("img"));
	}

	@Test
	public void discountAbove9Point8IsRefused() throws Exception {
		open(openShop(signUp("店主", true), "鲜花小店"));
		// 9.9 is above the 9.8 limit. A lone decimal point is tried next and is expected to be
		// refused as a missing discount.
		type(R.id.et_seller_discount, "9.9");
		edit.findViewById(R.id.txt_submit).performClick();
		assertEquals("折扣不能高于9.8折", ShadowToast.getTextOfLatestToast());
		type(R.id.et_seller_discount, ".");
		edit.findViewById(R.id.txt_submit).performClick();
		assertEquals("请输入折扣", ShadowToast.getTextOfLatestToast());
		// Neither refusal closes the screen.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void afterAFailedLocateSubmitLocatesAgain() throws Exception {
		String shopId = openShop(signUp("店主", true), "鲜花小店");
		// edit without open sets no device location, so the first locate fails and the label
		// offers a retry.
		edit(shopId);
		assertEquals("定位失败,点击重新定位", text(edit, R.id.txt_location));
		// The location exists only from here on. The wait ends once txt_location has a click
		// listener again; clicking it and submitting once more leads to the save, which the stored
		// latitude confirms.
		setDeviceLocation(23.2, 113.3);
		edit.findViewById(R.id.txt_submit).performClick();
		waitFor(() -> edit.findViewById(R.id.txt_location).hasOnClickListeners());
		edit.findViewById(R.id.txt_location).performClick();
		edit.findViewById(R.id.txt_submit).performClick();
		waitFor(() -> edit.isFinishing());
		JsonObject shop = post("/yyq/sp/hqspxx?id=" + shopId, null, null, json()).getAsJsonObject("results");
		assertEquals(23.2, shop.get("latitude").getAsDouble(), 0.001);
	}

	@Test
	public void aFailedSaveIsReportedAndTheFormStays() throws Exception {
		open(openShop(signUp("店主", true), "鲜花小店"));
		// A file that was never written, so the logo upload fails. The test waits for the upload
		// failure toast and checks that the latest dialog no longer shows.
		pick(edit, edit.findViewById(R.id.img_logo), new File(app().getCacheDir(), "gone.png"));
		edit.findViewById(R.id.txt_submit).performClick();
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		pick(edit, edit.findViewById(R.id.img_logo), photo("newlogo"));
		// Only the save URL is changed, and only after a real photo was picked, so the upload
		// succeeds and the failure comes from the save step.
		ApiUrls.updateSaleGoodsUrl = notJsonUrl();
		edit.findViewById(R.id.txt_submit).performClick();
		waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
	}
}
