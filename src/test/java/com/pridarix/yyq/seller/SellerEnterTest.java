/*
 * Tests the shop entry application. SellerEnterActivity locates the device and collects logo,
 * head, license and up to three description photos, plus type, name, discount, phone, address,
 * region and the agreement. It uploads the photos and posts the application, and
 * SellerEnterResultActivity then shows the pending or refused state. Every test first runs
 * MainActivity so the region database exists for the region popup. fill() and pickRegion() bring
 * the form to a state that passes every rule, so each rule test breaks one field and checks the
 * toast or field error. The grsp reply gives sc 201 while pending and 1 when nothing was sent.
 */
package com.pridarix.yyq.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.SellerEnterActivity;
import com.pridarix.yyq.act.SellerEnterResultActivity;
import com.pridarix.yyq.api.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellerEnterTest extends SellerTestBase {

	/** The region database is copied on the app's first screen (MainActivity's CopyDatabaseTask). */
	@Before
	public void copyRegionDatabase() {
		// Building MainActivity starts copying the database in the background; the wait ends when
		// the copied file has the asset's size, so the copy is complete.
		Robolectric.buildActivity(MainActivity.class).setup();
		final File db = app().getDatabasePath("china_Province_city_zone.db");
		final long size = new File("src/main/assets/china_Province_city_zone.db").length();
		waitFor(() -> db.length() == size);
	}

	/**
	 * The form under test, set by fill() or directly in a test.
	 */
	private SellerEnterActivity form;

	private void type(int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** A located form with a logo, name, discount, phone, address and the agreement ticked. */
	private void fill(File logo) throws Exception {
		// The position is set before the form is built so its first locate succeeds; tests that
		// build without it see locating fail.
		setDeviceLocation(23.13, 113.26);
		form = Robolectric.buildActivity(SellerEnterActivity.class).setup().get();
		// Waits until the locating placeholder text has been replaced.
		waitFor(() -> !"正在定位...".equals(((TextView) form.findViewById(R.id.txt_location)).getText().toString()));
		pick(form, form.findViewById(R.id.img_logo), logo);
		type(R.id.et_seller_name, "花语小铺");
		type(R.id.et_seller_discount, "9.5");
		type(R.id.et_phone, "020-87654321");
		type(R.id.et_seller_address, "天河路100号");
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
	}

	private void pickRegion() {
		form.findViewById(R.id.txt_district).performClick();
		// The region picker is a popup of lists: row 1 of the first and row 0 of the third are
		// clicked, with the second left as it is. The test below expects the result to begin with
		// the province and city it asserts.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		LinearLayout lists = (LinearLayout) popup.getContentView();
		((ListView) lists.getChildAt(0)).performItemClick(null, 1, 1);
		((ListView) lists.getChildAt(2)).performItemClick(null, 0, 0);
	}

	private void submit() {
		form.findViewById(R.id.txt_apply_enter).performClick();
	}

	@Test
	public void applyForAShopWithPhotosRegionAndAgreement() throws Exception {
		String token = signUp("店主甲", true);
		form = Robolectric.buildActivity(SellerEnterActivity.class).setup().get();
		final TextView location = (TextView) form.findViewById(R.id.txt_location);
		// No position is set yet, so the first locate fails; after setting one, a click on the
		// label locates again.
		waitFor(() -> "定位失败,点击重新定位".equals(location.getText().toString()));
		setDeviceLocation(23.13, 113.26);
		location.performClick();
		waitFor(() -> !"定位失败,点击重新定位".equals(location.getText().toString()));

		// The logo is taken with the camera, which writes to the content uri it is handed.
		form.findViewById(R.id.img_logo).performClick();
		// The chooser's first item starts the camera. The test writes a photo to the uri under
		// EXTRA_OUTPUT itself, as a camera app would, and then returns RESULT_OK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		try (OutputStream out = form.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			out.write(Files.readAllBytes(photo("logo").toPath()));
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		pick(form, form.findViewById(R.id.img_head), photo("head"));
		pick(form, form.findViewById(R.id.img_license), photo("license"));
		View add = form.findViewById(R.id.img_add_image);
		// Three description photos reach the limit, a fourth click only shows the toast, and
		// deleting one leaves two, which the server later holds in imageids.
		for (int i = 0; i < 3; i++)
			pick(form, add, photo("des" + i));
		add.performClick();
		assertEquals("最多添加三张图片", ShadowToast.getTextOfLatestToast());
		LinearLayout photos = (LinearLayout) form.findViewById(R.id.ll_des_image_container);
		photos.getChildAt(0).findViewById(R.id.img_delete).performClick();
		assertEquals(2, photos.getChildCount());

		((Spinner) form.findViewById(R.id.sp_type)).setSelection(2);
		type(R.id.et_seller_name, "花语小铺");
		type(R.id.et_seller_discount, "9.5");
		type(R.id.et_phone, "020-87654321");
		type(R.id.et_seller_address, "天河路100号");
		pickRegion();
		assertTrue(((TextView) form.findViewById(R.id.txt_district)).getText().toString().startsWith("广东省,广州市,"));
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
		submit();
		// On success the form shows its toast and finishes.
		waitFor(() -> form.isFinishing());
		assertEquals("提交申请成功，请等待审核", ShadowToast.getTextOfLatestToast());

		// While pending, grsp gives sc 201; after the last created id is approved, it returns the
		// shop with the form's values.
		assertEquals(201, post("/yyq/yh/grsp", token, null, json()).get("sc").getAsInt());
		server.review("shop", lastId(), true, null);
		JsonObject shop = post("/yyq/yh/grsp", token, null, json()).getAsJsonObject("results");
		assertEquals("花语小铺", shop.get("name").getAsString());
		assertEquals(9.5, shop.get("discount").getAsDouble(), 0);
		assertEquals(2, shop.get("typeid").getAsInt());
		assertEquals(23.13, shop.get("latitude").getAsDouble(), 0.001);
		assertEquals(2, shop.getAsJsonArray("imageids").size());
		// The logo was uploaded and stored as an id beginning with "img".
		assertTrue(shop.get("logo").getAsString().startsWith("img"));
	}

	@Test
	public void resultScreenShowsPendingAndLetsARefusedApplicationApplyAgain() throws Exception {
		String token = signUp("店主乙", true);
		// Builds the result screen from the pending reply's msg and sc, as the profile tab does;
		// re-apply is hidden while pending.
		String shopId = apply(token, "乙店");
		JsonObject pending = post("/yyq/yh/grsp", token, null, json());
		SellerEnterResultActivity result = Robolectric.buildActivity(SellerEnterResultActivity.class, new Intent()
				.putExtra("msg", pending.get("msg").getAsString()).putExtra("errCode", pending.get("sc").getAsInt())).setup().get();
		assertEquals("您的入驻申请正在审核中，请耐心等待", ((TextView) result.findViewById(R.id.txt_msg)).getText().toString());
		assertEquals(View.GONE, result.findViewById(R.id.txt_re_apply).getVisibility());

		// Once refused, the message carries the given reason and the re-apply button opens the
		// entry form again.
		server.review("shop", shopId, false, "资料不全");
		JsonObject refused = post("/yyq/yh/grsp", token, null, json());
		result = Robolectric.buildActivity(SellerEnterResultActivity.class, new Intent()
				.putExtra("msg", refused.get("msg").getAsString()).putExtra("errCode", refused.get("sc").getAsInt())).setup().get();
		assertEquals("您的入驻申请未通过审核：资料不全", ((TextView) result.findViewById(R.id.txt_msg)).getText().toString());
		result.findViewById(R.id.txt_re_apply).performClick();
		started(result, SellerEnterActivity.class);
	}

	@Test
	public void discountAbove9Point8IsRefused() throws Exception {
		signUp("店主丙", true);
		fill(photo("logo"));
		pickRegion();
		// "." is not a number, so the discount counts as missing; 9.9 then passes that check but
		// is over 9.8, so the error goes on the field and the form stays open.
		type(R.id.et_seller_discount, ".");
		submit();
		assertEquals("请输入折扣", ShadowToast.getTextOfLatestToast());
		type(R.id.et_seller_discount, "9.9");
		submit();
		assertEquals("不能高于9.8折", ((EditText) form.findViewById(R.id.et_seller_discount)).getError().toString());
		assertFalse(form.isFinishing());
	}

	@Test
	public void requiredFieldsAreAskedForInOrder() throws Exception {
		signUp("店主丁", true);
		// Agreement is checked before region, and a fresh form with no logo and no region reports
		// the logo, so the logo is checked before the region too.
		fill(photo("logo"));
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(false);
		submit();
		assertEquals("请同意入驻协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
		submit();
		assertEquals("请选择所属区域", ShadowToast.getTextOfLatestToast());
		form = Robolectric.buildActivity(SellerEnterActivity.class).setup().get();
		waitFor(() -> !"正在定位...".equals(((TextView) form.findViewById(R.id.txt_location)).getText().toString()));
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
		submit();
		assertEquals("请上传logo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedUploadIsReportedAndNothingIsSent() throws Exception {
		String token = signUp("店主戊", true);
		// The file in the cache dir is never created, so the upload fails; grsp still gives sc 1,
		// showing nothing was posted.
		fill(new File(app().getCacheDir(), "gone.png"));
		pickRegion();
		submit();
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertEquals(1, post("/yyq/yh/grsp", token, null, json()).get("sc").getAsInt());
	}

	@Test
	public void anUnreadableReplyIsAFailedApplication() throws Exception {
		signUp("店主己", true);
		fill(photo("logo"));
		pickRegion();
		// The url the form posts to now gives a reply that is not JSON; the form reports failure
		// and stays open.
		ApiUrls.addGoodsUrl = notJsonUrl();
		submit();
		waitFor(() -> "提交申请失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
	}

	@Test
	public void locatingAgainWithoutAFixIsNoFix() throws Exception {
		signUp("店主庚", true);
		form = Robolectric.buildActivity(SellerEnterActivity.class).setup().get();
		final TextView location = (TextView) form.findViewById(R.id.txt_location);
		waitFor(() -> "定位失败,点击重新定位".equals(location.getText().toString()));
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
		submit();
		// Submitting without a position changes the label to "点击定位" rather than sending.
		assertEquals("点击定位", location.getText().toString());
		// With still no position set, locating again gives no position and submit asks to locate
		// again.
		location.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		submit();
		assertEquals("请重新定位", ShadowToast.getTextOfLatestToast());
	}
}
