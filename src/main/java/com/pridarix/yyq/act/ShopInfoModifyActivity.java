/*
 * Lets a seller edit an existing shop. showShop fills the form from the Shop passed in the intent,
 * and the logo view and three photo views pick new images through request codes 100 to 103. A
 * location request runs at start. submit checks the inputs in order, stops at the first failure
 * with a toast, and otherwise shows progress and hands the values to ShopSubmitRunnable on a new
 * thread. uploadImage and uploadShop provide the image-upload step and the JSON POST, and
 * ShopUploadCallback handles the reply. The imageId fields hold server ids of photos already shown
 * and are cleared when a slot gets a new local image.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.ImageUploader;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UploadResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ShopInfoModifyActivity extends BasePhotoActivity{



	private EditText sellerNameEdit;//卖家名称输入框
	private Spinner typeSpinner;
	private TextView submitView;
	EditText discountEdit;
	private ImageView logoView;
	private EditText descriptionEdit;//描述
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private EditText addressEdit;
	private EditText phoneEdit;
	Uri logoUri;
	Uri photo1Uri;
	Uri photo2Uri;
	Uri photo3Uri;
	TextView locationView;
	double location[] = new double[2];
	int typeId;
	private int screenWidth;
	String logoUrl;
	/**
	 * Server ids of the photos in the three slots: set from the shop in showShop, and set back to
	 * null in onImageSelected when a slot gets a new picture.
	 */
	String imageId1,imageId2,imageId3;
	private String imageIds[] = new String[]{imageId1,imageId2,imageId3};
	String locatedAddress;
	boolean located;
	Handler handler = new ShopUploadFailHandler(this);
	/**
	 * Checks name, phone, address, discount and description in that order. The first empty or bad
	 * value shows a toast and returns before any thread starts. lat and lon go on to the runnable.
	 */
	void submit(double lat, double lon, String locationStr) {
		String discountStr = getInputText(discountEdit);
		String address = getInputText(addressEdit);
		String sellerName = getInputText(sellerNameEdit);
		String description  = getInputText(descriptionEdit);
		String phone = getInputText(phoneEdit);
		if(TextUtils.isEmpty(sellerName)){
			ToastUtil.showToast(getApplicationContext(), "请输入商户名称");
			return;
		}
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showToast(getApplicationContext(), "请输入联系方式");
			return;
		}
		if(TextUtils.isEmpty(address)){
			ToastUtil.showToast(getApplicationContext(), "请输入地址");
			return;
		}
		if(TextUtils.isEmpty(discountStr)){
			ToastUtil.showToast(getApplicationContext(), "请输入折扣");
			return;
		}
		float discount;
		try {
			discount = Float.parseFloat(discountStr);
		} catch (NumberFormatException e) {
			ToastUtil.showToast(getApplicationContext(), "请输入折扣");
			return;
		}
		// The bound is inclusive: 9.9 fails, while 9.8 and 5 pass.
		if(!isDiscountValid(discount)){
			ToastUtil.showToast(this, "折扣不能高于9.8折");
			return;
		}
		// Compares the raw text rather than the parsed number, so it matches only the typed string
		// 0.0.
		if(discountStr.equalsIgnoreCase("0.0")){
			ToastUtil.showToast(getApplicationContext(), "请输入折扣");
			return;
		}
		if(TextUtils.isEmpty(description)){
			ToastUtil.showToast(getApplicationContext(), "请输入简介");
			return;
		}
		// The progress shown here is hidden by ShopUploadCallback when the POST answers.
		showProgress();
		new Thread(new ShopSubmitRunnable(this, sellerName, phone, description, lat, lon, address, discountStr)).start();
	}
	
	/**
	 * Posts the shop as a raw JSON body, with logoId as the logo's image id. The type comes from
	 * the typeId field, not from the type parameter.
	 */
	final void uploadShop(String name, String telephone,
			String details, String logoId, double lon, double lat,
			int type, String address, String discount, String[] photoIds) {
		
		HttpUtils hu = new HttpUtils(timeout);
		final CommonParams params = new CommonParams(this);
		JSONObject json = new JSONObject();
		
		try {
			json.put("name", name);
			// The imageid key is omitted for a null or empty logo id.
			if (!TextUtils.isEmpty(logoId)) {
				json.put("imageid", logoId);
			}
			json.put("typeid", typeId);
			json.put("telephone", telephone);
			// The parameter order here is lon before lat, unlike submit; each value is stored
			// under its own key.
			json.put("latitude", lat);
			json.put("longitude", lon);
			json.put("address", address);
			json.put("details", details);
			
			if(!TextUtils.isEmpty(discount))
				json.put("discount", discount);
			// The imageids array keeps the order of photoIds and is omitted when photoIds is null
			// or empty.
			if(photoIds!=null&&photoIds.length>0){
				JSONArray imageids = new JSONArray();
				for(int j=0;j<photoIds.length;j++){
					imageids.put(photoIds[j]);
				}
				json.put("imageids", imageids);
			}
			// The JSON text is sent as the raw request body rather than as form fields, with the
			// stream's available() count as its length.
			InputStream is = StreamUtils.toInputStream(json.toString());
			params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
			HttpHandler<String> hh = hu.send(HttpMethod.POST, ApiUrls.updateSaleGoodsUrl, params, new ShopUploadCallback(this));
			httpHandlers.add(hh);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * True for any value up to and including 9.8; this check sets no lower bound.
	 */
	boolean isDiscountValid(float discount){
		return discount<=9.8f;
	}
	
	
	/**
	 * Uploads the picked image on the caller's thread and returns its server id. Returns null when
	 * the Uri is null, the upload gives no result, or the result code is not 0.
	 */
	final String uploadImage(Uri origImageUri){
		String imageId = null;
		if(origImageUri!=null){
			File file = uriToFile(origImageUri);
			ImageUploader uploader = new ImageUploader();
			UploadResult result = uploader.upload(file);
			if(result!=null){
				if (result != null && result.getCode() == 0) {
					imageId = result.getImageId();
				}
			}
		}
		return imageId;
	}
	
	
	
	private void showShop(){
		
		// Expects a Shop under the shop extra. typeId is kept in a field because uploadShop sends
		// it.
		Shop shopDetail = (Shop) getIntent().getSerializableExtra("shop");
		ImageLoaderHelper.displayHead(shopDetail.getLogo(), logoView);
		logoUrl = shopDetail.getLogo();
		typeId = shopDetail.getTypeid();
		sellerNameEdit.setText(shopDetail.getName());
		addressEdit.setText(shopDetail.getAddress());
		descriptionEdit.setText(shopDetail.getDescription());
		discountEdit.setText(String.valueOf(shopDetail.getDiscount()));
		phoneEdit.setText(shopDetail.getTelephone());
		// typeId is used directly as the spinner position, so type ids must match the order of the
		// spinner entries.
		typeSpinner.setSelection(typeId);
		String[] imageids = shopDetail.getImageids();
		if(imageids!=null&&imageids.length>0){
			
		// Indexes 0 to 2 map to the three photo views and their id fields, and an empty entry
		// leaves its slot unchanged. The loop stops once the index passes 2, so a list of five
		// fills three slots.
		for(int i=0;i<imageids.length;i++){
			String iv = imageids[i];
			if(!TextUtils.isEmpty(iv)){
				if(i==0){
					ImageLoaderHelper.displayMiddle(iv, imageView1);
					imageId1 = iv;
				}else if (i==1){
					ImageLoaderHelper.displayMiddle(iv, imageView2);
					imageId2 = iv;
				}else if (i==2){
					ImageLoaderHelper.displayMiddle(iv, imageView3);
					imageId3 = iv;
				}
			}
			if(i>2){
				break;
			}
		}
		}
	}
	
	
	
	final void requestLocation(){
		// The application object must be a YYQ; ShopLocationCallback receives the location.
		YYQ yyq = (YYQ)getApplicationContext();
		yyq.requestLocation(new ShopLocationCallback(this));
	}
	
	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		sellerNameEdit = (EditText) findViewById(R.id.et_seller_name);
		typeSpinner = (Spinner) findViewById(R.id.sp_type);
		submitView = (TextView) findViewById(R.id.txt_submit);
		logoView = (ImageView) findViewById(R.id.img_logo);
		locationView = (TextView) findViewById(R.id.txt_location);
		descriptionEdit = (EditText) findViewById(R.id.et_seller_discription);
		addressEdit = (EditText) findViewById(R.id.et_seller_address);
		discountEdit = (EditText) findViewById(R.id.et_seller_discount);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		imageView1 = (ImageView) findViewById(R.id.img_des_1);
		imageView2 = (ImageView) findViewById(R.id.img_des_2);
		imageView3 = (ImageView) findViewById(R.id.img_des_3);
		// Each photo view is a square, a quarter of the screen width less 10 px. For a 1080 px
		// screen that is (1080-10)/4 = 267 px.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams((screenWidth-10)/4, (screenWidth-10)/4);
		imageView1.setLayoutParams(lparams);
		imageView3.setLayoutParams(lparams);
		// The middle view gets its own params object because the 5 px side margins would otherwise
		// also apply to the two outer views, which share the first one.
		lparams = new LinearLayout.LayoutParams((screenWidth-10)/4, (screenWidth-10)/4);
		lparams.leftMargin=5;
		lparams.rightMargin=5;
		imageView2.setLayoutParams(lparams);
		
		discountEdit.addTextChangedListener(new ShopDiscountTextWatcher(this));
		typeSpinner.setOnItemSelectedListener(new ShopTypeSelectedListener(this));
	}
	


	
	/**
	 * 按压事件
	 */
	@Override
	public void initListeners() {
		// Tapping submit goes through ShopLocateClickListener; submit itself takes the coordinates
		// as arguments.
		submitView.setOnClickListener(new ShopLocateClickListener(this));
		// These listeners pick with the request codes 100 to 103 that onImageSelected tells
		// apart.
		logoView.setOnClickListener(new ShopLogoPickListener(this));
		imageView1.setOnClickListener(new ShopFirstPhotoPickListener(this));
		imageView2.setOnClickListener(new ShopSecondPhotoPickListener(this));
		imageView3.setOnClickListener(new ShopThirdPhotoPickListener(this));
		
	}
	
	
	
	@Override
	protected void onImageSelected(int requestCode, Uri tempImgUri) {
		// Each request code selects the slot that receives the picked image, which is shown at
		// once from its local Uri. Other codes are ignored.
		switch (requestCode) {
		case 100:
			// The logo slot changes only logoUri; logoUrl keeps the shop's current logo.
			logoUri = tempImgUri;
			ImageLoader.getInstance().displayImage(logoUri.toString(), logoView);
			break;
		case 101:
			photo1Uri = tempImgUri;
			ImageLoader.getInstance().displayImage(tempImgUri.toString(), imageView1);
			// Clearing the stored id marks the slot as holding a new local image instead of the
			// shop's existing photo.
			imageId1 = null;
			break;
		case 102:
			photo2Uri = tempImgUri;
			ImageLoader.getInstance().displayImage(tempImgUri.toString(), imageView2);
			imageId2 = null;
			break;
		case 103:
			photo3Uri = tempImgUri;
			ImageLoader.getInstance().displayImage(tempImgUri.toString(), imageView3);
			imageId3 = null;
			break;
			
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_info_modify;
	}

	@Override
	public String getTitleText() {
		return "商户信息修改";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// screenWidth is measured first, because initViews sizes the photo views from it.
		DisplayMetrics metrics= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		super.onCreate(savedInstanceState);
		// The form is filled from the intent, and a location request starts after the base setup.
		showShop();
		requestLocation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replace the stored intent first so that showShop reads the new shop.
		setIntent(intent);
		showShop();
		
	}
	
	
}
