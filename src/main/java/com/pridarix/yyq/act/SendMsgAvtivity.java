/*
 * Lets a shop user write a message with a title, content and optional images, then uploads the
 * images and posts the message. Picked images arrive through onImageSelected, which adds a
 * thumbnail to picContainer and appends the URI to selectedUris in the same order. uploadImage
 * sends the images one request at a time. Each next call starts from the previous success
 * callback, and the server's image ids collect in uploadedImageIds. When the count of handled
 * uploads reaches the number of selected images, validateAndSend checks the inputs and postMessage
 * sends one JSON body with the ids. clearUploads resets the shared counter and ids after a
 * failure, and also clears the selection after success.
 */
package com.pridarix.yyq.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UploadResult;
import com.pridarix.yyq.tools.UserPrefs;
import com.pridarix.yyq.view.DeletableImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgAvtivity extends BasePhotoActivity {

	private TextView submitView;
	private ImageView addImageButton;
	LinearLayout picContainer;

	EditText contentInput;
	EditText titleInput;

	private int screenWidth;
	private LinearLayout.LayoutParams imageParams;

	/**
	 * Number of upload responses handled in the current chain. It is also the index of the next
	 * image uploadImage sends, and clearUploads sets it back to 0.
	 */
	int uploadCount;

	/**
	 * Server image ids in the order their uploads finished; because the chain is sequential, this
	 * matches the order of selectedUris.
	 */
	List<String> uploadedImageIds = new ArrayList<String>();

	/**
	 * Images picked so far. uploadImage indexes into this list, so its order sets the upload
	 * order.
	 */
	List<Uri> selectedUris = new ArrayList<Uri>();

	@Override
	public void initViews() {
		contentInput = (EditText) findViewById(R.id.et_content);
		titleInput = (EditText) findViewById(R.id.et_title);
		submitView = (TextView) findViewById(R.id.txt_submit);
		addImageButton = (ImageView) findViewById(R.id.img_add);
		picContainer = (LinearLayout) findViewById(R.id.ll_pic_container);
	}

	@Override
	protected void onImageSelected(int requestCode, Uri uri) {
		// Null URIs are dropped, so selectedUris and the thumbnails keep the same count.
		if (uri != null) {
			addThumbnail(uri);
			selectedUris.add(uri);
			LogUtils.d(uri.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// RESULT_OK for request code 100 closes this screen as well; SendMsgConfirmActivity sets
		// RESULT_OK after a successful post.
		if (requestCode == 100) {
			if (RESULT_OK == resultCode) {
				finish();
			}
		}
	}

	private void addThumbnail(Uri uri) {
		DeletableImageView imageView = (DeletableImageView) LayoutInflater.from(this).inflate(R.layout.layout_deletable_image_view, null);
		imageView.setLayoutParams(imageParams);
		imageView.setPosition(picContainer.getChildCount() - 1);
		imageView.setImageUri(uri);
		imageView.setDeleteListener(new ImageRemoveListener(this));
		picContainer.addView(imageView);
	}

	@Override
	public void initListeners() {
		addImageButton.setOnClickListener(new PickImageClickListener(this));
		submitView.setOnClickListener(new SendMsgSubmitClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_send_msg;
	}

	@Override
	public String getTitleText() {
		return "群发会员消息";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Thumbnails are square, a third of the screen width, with a 20-pixel left margin; on a
		// 1080-pixel-wide screen each is 360 by 360.
		screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageParams.width = screenWidth / 3;
		imageParams.height = imageParams.width;
		imageParams.leftMargin = 20;
	}

	private void validateAndSend(List<String> imageIds) {
		String title = getInputText(titleInput);
		String content = getInputText(contentInput);
		// The title is checked before the content, so with both empty only the title prompt shows;
		// in either case no request is sent.
		if (TextUtils.isEmpty(title)) {
			ToastUtil.showToast(this, "输入标题");
		} else if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(this, "输入消息内容");
		} else {
			postMessage(imageIds, title, content);
		}
	}

	/**
	 * Builds a JSON body of title, content, shopid and, when imageIds is non-null, an imageids
	 * array, then POSTs it to addShopInfoUrl. A null list leaves the key out, while an empty list
	 * sends an empty array.
	 */
	private void postMessage(List<String> imageIds, String title, String content) {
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
					// Only a results value of 1 counts as success; the selection, thumbnails and
					// counters are then all cleared before the screen closes.
					if (results.getResults() == 1) {
						clearUploads(true);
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
					// Only the no-response code gets a toast. Every failure still resets the
					// counter and ids but keeps the selected images for another attempt.
					if (error.getExceptionCode() == noResponseCode) {
						showToast("请求超时，请重试");
					}
					clearUploads(false);
				}

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.d("上传商品信息");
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
	 * With clearView true it also empties the selection and removes every thumbnail; with false
	 * only the per-attempt state, the counter and the collected ids, is reset.
	 */
	private void clearUploads(boolean clearView) {
		if (clearView) {
			selectedUris.clear();
			picContainer.removeAllViews();
			uploadCount = 0;
			uploadedImageIds.clear();
		} else {
			uploadCount = 0;
			uploadedImageIds.clear();
		}
	}

	/**
	 * Reads timestamp, data.imageid, data.errmsg and data.code from the upload response, setting
	 * only fields that are present and non-null. It returns null only when the text is not a JSON
	 * object or a field has the wrong type.
	 */
	private UploadResult parseUploadResult(String response) {
		UploadResult result = new UploadResult();
		try {
			JSONObject jsonResult = new JSONObject(response);
			if (!jsonResult.isNull("timestamp")) {
				String timestamp = jsonResult.getString("timestamp");
				result.setTimestamp(timestamp);
			}
			if (!jsonResult.isNull("data")) {
				JSONObject data = jsonResult.getJSONObject("data");
				if (!data.isNull("imageid")) {
					String id = data.getString("imageid");
					result.setImageId(id);
				}
				if (!data.isNull("errmsg")) {
					String msg = data.getString("errmsg");
					result.setErrMsg(msg);
				}
				if (!data.isNull("code")) {
					int code = data.getInt("code");
					result.setCode(code);
				}
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Uploads the selected images one after another; the message is sent once all have been uploaded.
	private void uploadImage(final int position) {
		// With nothing selected, the message goes straight to validation with null ids, so the
		// JSON body has no imageids key.
		if (selectedUris == null || selectedUris.size() == 0) {
			validateAndSend(null);
			return;
		}
		// A position past the end does nothing, which stops the chain after the last image. With
		// two images, uploadImage(0) succeeds, uploadCount becomes 1 and uploadImage(1) runs. That
		// succeeds and uploadCount becomes 2, equal to the list size, so validateAndSend gets both
		// ids and the trailing uploadImage(2) returns at once.
		if (position < selectedUris.size()) {
			HttpUtils httpUtils = new HttpUtils(60000);
			RequestParams params = new RequestParams();
			File imageFile = uriToFile(selectedUris.get(position));
			InputStream is;
			try {
				is = new FileInputStream(imageFile);
				// The request body is the raw file stream, sized by its available() count.
				InputStreamUploadEntity entity = new InputStreamUploadEntity(is, is.available());
				params.setBodyEntity(entity);
				HttpHandler<String> handler = httpUtils.send(HttpMethod.POST, YYQ.uploadUrl, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String response = responseInfo.result;
						LogUtils.d(response);
						// Incremented before the result is checked; a failed or unreadable
						// upload ends the chain and resets the count below.
						uploadCount++;
						UploadResult result = parseUploadResult(response);
						if (result != null) {
							// Any code other than 0 shows a toast, hides the progress and ends the
							// chain without posting the message.
							if (result.getCode() == 0) { // 上传成功
								uploadedImageIds.add(result.getImageId());
								if (uploadCount == selectedUris.size()) {
									validateAndSend(uploadedImageIds);
								}
							} else {
								showToast("图片上传失败");
								hideProgress();
								clearUploads(false);
								return;
							}
						} else {
							hideProgress();
							clearUploads(false);
							return;
						}
						// The next upload starts from inside this callback, so at most one upload
						// of the chain is in flight at a time.
						uploadImage(uploadCount);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.getMessage() + ":::" + msg);
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						hideProgress();
						// The library's failure message is shown as the toast text as-is.
						showToast(msg);
						clearUploads(false);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						LogUtils.d(current + "/" + total);
					}
				});
				httpHandlers.add(handler);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("图片上传失败，请重试");
				hideProgress();
			} catch (IOException e) {
				e.printStackTrace();
				hideProgress();
			}
		}
	}

}
