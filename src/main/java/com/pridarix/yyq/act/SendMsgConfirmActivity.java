/*
 * Shows a message's title, content and images passed in through Intent extras and sends the
 * message once the user confirms. loadIntentData reads the extras title, content and uris, fills
 * the text views and draws each image string into a square ImageView through ImageLoader. submit
 * clears imageIds and either starts an ImageUploadThread or, when there are no images, sends
 * message 0 to handler; postMessage sends the final JSON. A successful post sets RESULT_OK and
 * closes the screen.
 */
package com.pridarix.yyq.act;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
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

public class SendMsgConfirmActivity extends BaseActivity {

	private TextView titleView;
	private TextView contentView;
	private TextView confirmView;
	private LinearLayout picContainer;

	private int screenWidth;
	private LinearLayout.LayoutParams imageParams;

	String title;
	String content;
	String[] uris;

	/**
	 * Cleared at the start of each submit, so ids from an earlier attempt are not posted again.
	 */
	List<String> imageIds = new ArrayList<String>();

	Handler handler = new SendMsgConfirmHandler(this);

	/**
	 * Puts title, content, shopid and, for a non-null list, an imageids array into one JSON body
	 * and POSTs it to addShopInfoUrl; a results value of 1 is the only success.
	 */
	void postMessage(List<String> imageIds, String title, String content) {
		HttpUtils http = new HttpUtils(timeout);
		CommonParams params = new CommonParams(this);
		JSONObject object = new JSONObject();
		try {
			object.put("title", title);
			if (imageIds != null) {
				JSONArray ids = new JSONArray();
				for (int i = 0; i < imageIds.size(); ++i) {
					ids.put(i, imageIds.get(i));
				}
				object.put("imageids", ids);
			}
			object.put("content", content);
			object.put("shopid", UserPrefs.getInstance().getShopId(this));

			InputStream charStream = StreamUtils.toInputStream(object.toString());
			InputStreamUploadEntity entity = new InputStreamUploadEntity(charStream, charStream.available());

			params.setBodyEntity(entity);
			HttpHandler<String> handler = http.send(HttpMethod.POST, ApiUrls.addShopInfoUrl, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgress();
					String response = responseInfo.result;
					Gson gson = new Gson();
					LogUtils.d(response);
					IntegerSimpleResult results = gson.fromJson(response, new TypeToken<IntegerSimpleResult>() {
					}.getType());
					if (results.getResults() == 1) {
						// RESULT_OK tells the starting activity the message was posted;
						// SendMsgAvtivity closes itself when it gets RESULT_OK for request code
						// 100.
						setResult(RESULT_OK);
						finish();
						showToast("发布成功");
					} else {
						showToast("失败");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Log.e("onFailure", msg + ":::" + error.getExceptionCode());
					hideProgress();
					// Only the no-response code gets a toast, while the progress indicator is
					// hidden on every failure.
					if (error.getExceptionCode() == noResponseCode) {
						showToast("请求超时，请重试");
					}
				}

				@Override
				public void onStart() {
					super.onStart();
				}
			});
			httpHandlers.add(handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one view per entry, in order, each sized by imageParams. ImageLoader fills the views in
	 * asynchronously, so the loop does not wait for the images.
	 */
	private void addImages(String[] imgs) {

		for (int i = 0; i < imgs.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(imageParams);
			picContainer.addView(imageView);
			ImageLoader.getInstance().displayImage(imgs[i] + "", imageView);
		}

	}

	private void loadIntentData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		uris = intent.getStringArrayExtra("uris");
		titleView.setText(title);
		contentView.setText(content);
		// The container is emptied first, so a new intent replaces the old images instead of
		// adding to them.
		picContainer.removeAllViews();
		addImages(uris);
	}

	@Override
	public void initViews() {
		titleView = (TextView) findViewById(R.id.txt_item_name);
		contentView = (TextView) findViewById(R.id.txt_oprice);
		picContainer = (LinearLayout) findViewById(R.id.ll_pic_container);
		confirmView = (TextView) findViewById(R.id.txt_confirm);
	}

	@Override
	public void initListeners() {
		confirmView.setOnClickListener(new SendMsgConfirmClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_send_msg_confirm;
	}

	@Override
	public String getTitleText() {
		return "确认信息";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Thumbnails are square, a third of the screen width, with a 20-pixel left margin. The
		// size is set before super.onCreate, so it is ready when loadIntentData lays out the
		// images afterwards.
		screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageParams.width = screenWidth / 3;
		imageParams.height = imageParams.width;
		imageParams.leftMargin = 20;
		super.onCreate(savedInstanceState);
		loadIntentData();
	}

	final void submit() {
		showProgress();
		imageIds.clear();
		// A null or empty uris array skips the upload thread and signals handler directly with
		// message 0.
		if (uris != null && uris.length != 0) {
			new ImageUploadThread(this).start();
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	protected final File uriToFile(Uri uri) {
		String path = null;
		if (uri.toString().startsWith("content")) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			path = actualimagecursor.getString(actual_image_column_index);
		} else {
			path = uri.getPath();
		}
		return new File(path);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, which loadIntentData then reads.
		setIntent(intent);
		loadIntentData();
	}

}
