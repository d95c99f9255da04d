/*
 * Shows the item data passed in the Intent for a final check: name, price, quantity, start time,
 * days, description, seller type and image Uris. Confirming starts ItemImageUploadThread after
 * clearing imageIds and showing progress. submitItem then posts the JSON body, which also carries
 * typeid and a days field. A result of 1 returns RESULT_OK to the caller and closes the screen. A
 * new Intent delivered to the running screen replaces the displayed data through onNewIntent.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.UserPrefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddYYItemConfirm extends BaseActivity {
	private TextView confirmView;
	private TextView itemNameView, opriceView, numView, timeView, validityView,
			desView;
	private LinearLayout picContainer;
	private int screenWidth;
	private LinearLayout.LayoutParams imageLayoutParams;
	String itemName, oprice, num, startTime, days, des;
	private TextView typeView;
	int typeId;

	/**
	 * Image Uri strings from the "uris" extra; showImages reads their length, so the extra must be
	 * present.
	 */
	String[] imageUris;

	/**
	 * Image ids for the current submission, emptied at the start of each upload run.
	 */
	List<String> imageIds = new ArrayList<String>();

	/**
	 * Same request as the form screen's submit, plus typeid and a "days" key in place of validity.
	 * With no ids it also hides the progress. On failure it only hides progress and shows a toast
	 * on timeout. A rejected result shows the server's message.
	 */
	final void submitItem(List<String> imageIds, String name, String price,
			final String details, String startTime, String num,
			final String timeLast, int typeId) {
		if (imageIds == null || imageIds.size() == 0) {
			showToast("请上传图片");
			hideProgress();
			return;
		}
		HttpUtils hu = new HttpUtils(timeout);
		CommonParams params = new CommonParams(this);
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);

			JSONArray array = new JSONArray();
			for (int i = 0; i < imageIds.size(); i++) {
				array.put(i, imageIds.get(i));
			}
			object.put("imageids", array);
			object.put("price", price);
			object.put("typeid", typeId);
			object.put("starttime", startTime);
			object.put("num", num);
			object.put("shopid",
					UserPrefs.getInstance().getShopId(AddYYItemConfirm.this));
			object.put("details", details);
			object.put("days", timeLast);
			InputStream inputStream = StreamUtils.toInputStream(object
					.toString());

			InputStreamUploadEntity entity = new InputStreamUploadEntity(
					inputStream, inputStream.available());
			params.setBodyEntity(entity);

			hu.send(HttpMethod.POST, ApiUrls.addSaleGoodsUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception,
								String msg) {
							Log.e("onFailure", msg + ":::"
									+ exception.getExceptionCode());
							hideProgress();
							if (exception.getExceptionCode() == noResponseCode) {
								showToast("请求超时，请重试");

							}

						}

						@Override
						public void onStart() {
							super.onStart();
							LogUtils.d("上传商品信息");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							hideProgress();
							String response = responseInfo.result;
							Gson gson = new Gson();
							LogUtils.d(response);
							IntegerSimpleResult result = gson.fromJson(
									response,
									new TypeToken<IntegerSimpleResult>() {
									}.getType());
							if (result.getResults() == 1) {
								setResult(RESULT_OK);
								finish();
								// Uses the server message when it is non-empty, otherwise the
								// default success text.
								showToast( (TextUtils.isEmpty(result.getMsg())? "提交成功":result.getMsg() ) );
								
							} else {
								showToast(result.getMsg());
							}

						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds one plain ImageView per Uri, each sized with the shared square params.
	 */
	private void showImages(String[] uris) {
		for (int i = 0; i < uris.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(imageLayoutParams);
			picContainer.addView(imageView);
			ImageLoader.getInstance().displayImage( ""+uris[i], imageView);
			
		}
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		itemName = intent.getStringExtra("name");
		oprice = intent.getStringExtra("oprice");
		num = intent.getStringExtra("num");
		startTime = intent.getStringExtra("stime");
		days = intent.getStringExtra("days");
		des = intent.getStringExtra("des");
		imageUris = intent.getStringArrayExtra("uris");
		typeId = intent.getIntExtra("typeId", 0);
		// Any typeId outside the seller_types bounds, such as -1 or the array length, falls back
		// to 0, so the lookup below cannot go out of range.
		if (typeId < 0 || typeId >= getResources().getStringArray(R.array.seller_types).length) {
			typeId = 0;
		}
		typeView.setText(getResources().getStringArray(R.array.seller_types)[typeId]);
		itemNameView.setText(itemName);
		opriceView.setText(oprice);
		numView.setText(num);
		timeView.setText(startTime);
		
		if(!TextUtils.isEmpty(days)){
			
			// Days are shown with a unit suffix; a missing or empty value shows nothing.
			validityView.setText(days+"天");
		}else{
			validityView.setText("");
		}
		
		if (!TextUtils.isEmpty(des)) {
			desView.setText(des);
		}
		// Clears earlier previews so reloading from a new Intent does not stack duplicates.
		picContainer.removeAllViews();
		showImages(imageUris);

	}

	Handler uiHandler = new AddYYItemConfirmHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The square params must exist before loadIntentData builds the previews; a
		// 1080-pixel-wide screen gives 360-pixel squares.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageLayoutParams.width = screenWidth / 3;
		imageLayoutParams.height = imageLayoutParams.width;
		imageLayoutParams.leftMargin = 20;
		super.onCreate(savedInstanceState);

		loadIntentData();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored Intent lets loadIntentData read the new extras through getIntent.
		setIntent(intent);
		loadIntentData();
	}

	final void startUpload() {
		imageIds.clear();
		showProgress();

		new ItemImageUploadThread(this).start();

	}

	/**
	 * Content Uris are resolved to a file path through the MediaStore DATA column of the first
	 * cursor row; any other Uri uses its path directly.
	 */
	protected final File uriToFile(Uri contentUri) {
		File file;
		if (contentUri.toString().startsWith("content")) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String filePath = cursor.getString(column_index);
			file = new File(filePath);
		} else {
			
			file = new File(contentUri.getPath());
		}
		return file;
	}

	@Override
	public void initViews() {

		itemNameView = (TextView) findViewById(R.id.txt_item_name);
		opriceView = (TextView) findViewById(R.id.txt_oprice);
		numView = (TextView) findViewById(R.id.txt_num);
		timeView = (TextView) findViewById(R.id.txt_time);
		validityView = (TextView) findViewById(R.id.txt_validity);
		desView = (TextView) findViewById(R.id.txt_des);
		picContainer = (LinearLayout) findViewById(R.id.ll_pic_container);
		confirmView = (TextView) findViewById(R.id.txt_confirm);
		typeView = (TextView) findViewById(R.id.txt_type);

	}

	@Override
	public void initListeners() {

		confirmView.setOnClickListener(new AddYYItemConfirmClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_yy_item_confirm;
	}

	@Override
	public String getTitleText() {
		return "确认信息";
	}

}
