/*
 * Collects a sale item's name, price, quantity, description, validity and start time, plus a list
 * of picked images, and sends them to the server. The images are uploaded one at a time by
 * uploadImage. Each accepted upload adds the returned id to uploadedImageIds and calls uploadImage
 * again with the next index. After the last image the fields are checked and submitItem posts one
 * JSON body holding all the ids. selectedUris, uploadedImageIds and imageUploadedCount are the
 * state shared along this chain. resetForm clears the ids and the count whenever the chain or the
 * submit fails, so the next attempt starts again from index zero.
 */
package com.pridarix.yyq.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.dateSelect.DateSelectHelper;
import com.pridarix.yyq.dateSelect.DateSelector;
import com.pridarix.yyq.dateSelect.DateUtil;
import com.pridarix.yyq.tools.LengthLimitWatcher;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddYYItem extends BasePhotoActivity {
	int typeId;
	private int screenWidth;
	EditText numEdit, oPriceEdit, descEdit, validityEdit;
	TextView timeView;
	private TextView submitView;
	String startTime;
	EditText itemNameEdit;
	/**
	 * Picked images, in the order their previews were added; the upload chain walks this list by
	 * index.
	 */
	List<Uri> selectedUris = new ArrayList<Uri>();
	/**
	 * Server ids of the images uploaded so far in the current chain, kept in upload order.
	 */
	List<String> uploadedImageIds = new ArrayList<String>();
	private String shopId;
	private LinearLayout.LayoutParams imageLayoutParams;
	LinearLayout picContainer;
	

	/**
	 * Refuses to send without at least one image id. Otherwise it posts name, ordered image ids,
	 * price, start time, quantity, stored shop id, details and validity as one JSON body. A result
	 * of 1 clears the whole form and closes the screen. A network failure only clears the uploaded
	 * ids and count, so any later attempt uploads every image again.
	 */
	final void submitItem(List<String> imageIds, String name, String price,
			String details, String startTime, String num, String timeLast) {

		if (imageIds == null || imageIds.size() == 0) {
			showToast("请上传图片");
			return;
		}
		HttpUtils hu = new HttpUtils(timeout);
		CommonParams params = new CommonParams(this);
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);

			JSONArray array = new JSONArray();
			for (int i = 0; i < imageIds.size(); i++) {
				// Index i keeps the ids in the same order as selectedUris.
				array.put(i, imageIds.get(i));
			}
			object.put("imageids", array);
			object.put("price", price);
			object.put("starttime", startTime);
			object.put("num", num);
			object.put("shopid", UserPrefs.getInstance().getShopId(AddYYItem.this));
			object.put("details", details);
			object.put("validity", timeLast);
			InputStream inputStream = StreamUtils.toInputStream(object
					.toString());

			// The request body is the JSON text as a stream, with its length taken from
			// available().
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
							// Typed fields are kept, so the user can retry without re-entering
							// them.
							resetForm(false);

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
								resetForm(true);
								finish();
								showToast("提交成功");
							} else {
								showToast("提交失败");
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
	 * A true argument also removes every picked image and preview and empties the name, price and
	 * description fields. A false argument only resets the upload state.
	 */
	private void resetForm(boolean isSuccess) {
		if (isSuccess) {
			selectedUris.clear();
			picContainer.removeAllViews();
			descEdit.setText("");
			itemNameEdit.setText("");
			oPriceEdit.setText("");
			imageUploadedCount = 0;
			uploadedImageIds.clear();
		} else {
			imageUploadedCount = 0;
			uploadedImageIds.clear();
		}
	}

	/**
	 * Reads timestamp from the top level and imageid, errmsg and code from the nested data object;
	 * keys that are absent or null leave the UploadResult defaults. Malformed JSON returns null,
	 * which the caller handles as a failed upload.
	 */
	private UploadResult parseUploadResult(String response) {
		UploadResult result = new UploadResult();

		try {
			JSONObject o;
			o = new JSONObject(response);
			if (!o.isNull("timestamp")) {
				result.setTimestamp(o.getString("timestamp"));
			}
			if (!o.isNull("data")) {
				JSONObject data = o.getJSONObject("data");
				if (!data.isNull("imageid")) {
					result.setImageId(data.getString("imageid"));
				}
				if (!data.isNull("errmsg")) {
					result.setErrMsg(data.getString("errmsg"));
				}
				if (!data.isNull("code")) {
					result.setCode(data.getInt("code"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}
	/**
	 * Number of upload responses handled in the current chain, which is also the index of the next
	 * image to send.
	 */
	int imageUploadedCount;
	private void uploadImage(final int position) {
		if (selectedUris == null || selectedUris.size() == 0) {
			showToast("请添加图片");
			return;
		}
		// Positions at or past the end do nothing, which is what ends the recursive chain.
		if (position < selectedUris.size()) {
			HttpUtils httpUtils = new HttpUtils(60 * 1000);
			RequestParams params = new RequestParams();
			File file = uriToFile(selectedUris.get(position));
			try {
				FileInputStream is = new FileInputStream(file);
				// available() on the file stream supplies the upload length.
				InputStreamUploadEntity entity = new InputStreamUploadEntity(
						is, is.available());
				params.setBodyEntity(entity);
				httpUtils.send(HttpMethod.POST, YYQ.uploadUrl, params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception,
									String msg) {

								LogUtils.e(exception.getMessage() + ":::"
										+ msg);
								try {
									// The stream is closed here before the chain is abandoned.
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
								hideProgress();

								showToast(msg);
								resetForm(false);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								super.onLoading(total, current, isUploading);
								LogUtils.d(current + "/" + total);
							}

							@Override
							public void onStart() {
								super.onStart();

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								String response = responseInfo.result;
								LogUtils.d(response);
								// This is counted before the result is checked; a failed or
								// unparsable image ends the chain and clears the count below.
								imageUploadedCount++;
								UploadResult uploadResult = parseUploadResult(response);
								if (uploadResult != null) {
									// Code 0 means the upload was accepted; any other code, or a
									// null parse, ends the chain and resets the upload state.
									if (uploadResult.getCode() == 0) {
										uploadedImageIds.add(uploadResult
												.getImageId());
										// With three images, the first two successes give counts 1
										// and 2 and fall through to upload the next index. The
										// third success makes the count 3, so the fields are
										// checked and submitted.
										if (imageUploadedCount == selectedUris
												.size()) {
											String name = getInputText(itemNameEdit);
											String price = getInputText(oPriceEdit);
											String details = getInputText(descEdit);
											String num = getInputText(numEdit);
											String timeLast = getInputText(validityEdit);
											// Each early return here also skips the next-upload
											// call below, leaving the ids and count as they are.
											if (TextUtils.isEmpty(price)) {
												showToast("请输入原价");
												return;
											}
											if (TextUtils.isEmpty(startTime)) {
												showToast("请设置开始时间");
												return;
											}
											// A false timeValid blocks submission and shows the
											// allowed-range message instead.
											if (!timeValid) {
												ToastUtil
														.showToast(
																getApplicationContext(),
																"时间必须大于当前时间且小于30天");
												return;
											}
											if (TextUtils.isEmpty(num)) {
												showToast("请输入数量");
												return;
											}
											submitItem(uploadedImageIds, name,
													price, details, startTime,
													num, timeLast);
										}

									} else {
										showToast("图片上传失败");
										hideProgress();
										resetForm(false);
										return;
									}
								} else {
									hideProgress();
									resetForm(false);
									return;
								}
								// After the last image the count equals the list size, so this
								// call hits the bounds check and does nothing.
								uploadImage(imageUploadedCount);

							}
						});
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

	private ImageView addImageButton;

	/**
	 * The preview gets the container's child count minus one, read before it is added; with two
	 * children already present, the new preview gets position 1.
	 */
	private void addImagePreview(Uri path) {
		DeletableImageView imageView = (DeletableImageView) LayoutInflater.from(
				this).inflate(R.layout.layout_deletable_image_view, null);

		imageView.setLayoutParams(imageLayoutParams);
		imageView.setImageUri(path);
		
		imageView.setPosition(picContainer.getChildCount()-1);
		imageView.setDeleteListener(new AddYYItemImageRemoveListener(this));
		picContainer.addView(imageView);
		
		// Concatenating with an empty string passes the Uri's string form to the image loader.
		ImageLoader.getInstance().displayImage(""+path, imageView.getImagePic());
		

	}

	boolean timeValid;
	/**
	 * Chooses whether the picker sets hour and minute as well as the date.
	 */
	private boolean withTime = true;

	/**
	 * Opens a date picker in a dialog, preset to five minutes from now. Confirm and cancel are
	 * handled by listener objects given this activity.
	 */
	final void showTimePicker() {
		Calendar calendar = Calendar.getInstance();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:ss");

		View view = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		DateSelectHelper dateSelectHelper = new DateSelectHelper(this);
		final DateSelector dateSelector = new DateSelector(view, withTime);
		dateSelector.selectedDate = dateSelectHelper.getSelectedDate();
		String currentTime = timeView.getText().toString();

		if (DateUtil.isValidDate(currentTime, "yyyy-MM-dd hh:ss")) {
			{
				try {
					calendar.setTime(sdf.parse(currentTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
		Long time = System.currentTimeMillis();
		// 300000 ms is five minutes; a current time of 14:58 presets the picker to hour 15, minute
		// 3.
		Long inFiveMinutes = time + 300000;
		Date date = new Date(inFiveMinutes);
		// Formatting as dash-separated fields and splitting gives five numeric parts; the month is
		// lowered by one to the zero-based numbering Calendar uses.
		String dateStr = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(date);
		String[] fields = dateStr.split("-");
		int year = Integer.parseInt(fields[0]);
		int month = Integer.parseInt(fields[1]) - 1;
		int day = Integer.parseInt(fields[2]);
		int hour = Integer.parseInt(fields[3]);
		int minute = Integer.parseInt(fields[4]);
		if (withTime) {
			dateSelector.setDate(year, month, day, hour, minute);
		} else {
			dateSelector.setDate(year, month, day);
		}
		
		new AlertDialog.Builder(AddYYItem.this).setTitle("选择开始时间")
				.setView(view)
				.setPositiveButton("确定", new AddYYItemDateSetListener(AddYYItem.this, dateSelector))
				.setNegativeButton("取消", new AddYYItemCancelListener(this)).show();

	}

	private Spinner typeSpinner;

	@Override
	public void initViews() {
		typeSpinner = (Spinner)findViewById(R.id.sp_type);
		addImageButton = (ImageView) findViewById(R.id.img_add);
		picContainer = (LinearLayout) findViewById(R.id.ll_pic_container);
		this.submitView = (TextView) findViewById(R.id.txt_submit);
		descEdit = (EditText) findViewById(R.id.et_des);
		itemNameEdit = (EditText) findViewById(R.id.et_item_name);
		oPriceEdit = (EditText) findViewById(R.id.et_oprice);
		numEdit = (EditText) findViewById(R.id.et_num);
		timeView = (TextView) findViewById(R.id.txt_time);
		validityEdit = (EditText) findViewById(R.id.et_validity);
		
		// Name input is limited to 20 and description to 10000 through LengthLimitWatcher.
		itemNameEdit.addTextChangedListener(new LengthLimitWatcher(20,
				itemNameEdit));
		descEdit.addTextChangedListener(new LengthLimitWatcher(10000, descEdit));
	}

	@Override
	protected void onImageSelected(int requestCode, Uri photoUri) {
		if (photoUri != null) {
			addImagePreview(photoUri);
			selectedUris.add(photoUri);
			LogUtils.d(photoUri.toString());
		}

	}

	@Override
	public void initListeners() {
		addImageButton.setOnClickListener( new  AddYYItemPickImageListener(this));
		typeSpinner.setOnItemSelectedListener(new AddYYItemSpinnerListener(this));
		submitView.setOnClickListener( new  AddYYItemSubmitListener(this));
		timeView.setOnClickListener(new AddYYItemTimeClickListener(this));
		

	}

	

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_yy_item;
	}
	


	@Override
	public String getTitleText() {
		return "添加一元广告商品";
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 100 returning RESULT_OK closes this screen as well.
		if (requestCode == 100 && RESULT_OK == resultCode) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		typeId = intent.getIntExtra("typeid", 0);
		// The intent's typeid, default 0, is used directly as the spinner index; typeSpinner must
		// already be bound here.
		typeSpinner.setSelection(typeId);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Previews are square, a third of the screen wide: a 1080-pixel screen gives 360 by 360
		// with a 20-pixel left margin.
		imageLayoutParams.width = screenWidth / 3;
		imageLayoutParams.height = imageLayoutParams.width;
		imageLayoutParams.leftMargin = 20;
	}
}
