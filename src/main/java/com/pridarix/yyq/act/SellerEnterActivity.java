/*
 * Runs the merchant sign-up form. It collects shop details, a logo, optional head, license and
 * description photos, a discount and a region, then checks them and sends them. A Baidu
 * LocationClient starts in onCreate. The region comes from an AreaPopupWindow fed by AreaDao:
 * choosing a province loads its cities, and the first city loads its counties. Picked images
 * arrive through onImageSelected and are kept as Uris until validateAndSubmit passes and starts
 * UploadTask on a worker thread. submitApplication builds the final JSON from image ids and posts
 * it. Many listener classes are built with this activity, so its package-visible fields act as
 * shared state.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.infinite.address.Area;
import com.infinite.address.AreaDao;
import com.infinite.address.AreaPopupWindow;
import com.infinite.address.City;
import com.infinite.address.Province;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UploadResult;
import com.pridarix.yyq.view.DeletableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerEnterActivity extends BasePhotoActivity {
    LinearLayout.LayoutParams layoutParams;

    AreaPopupWindow popupPicker;
    private List<Area> provinces;
    List<Area> cities;
    private List<Area> counties;

    /**
     * provinceId and cityId are filled with area names, not ids, by showAreaPicker and loadCities.
     * validateAndSubmit needs all three to be non-empty before it sends anything.
     */
    String provinceId;
    String cityId;
    String countyId;

    AreaDao areaLoader;
    Uri logoUri, headUri, licenseUri;
    EditText sellerNameEdit;

    private Spinner typeSpinner;

    EditText descriptionEdit;

    EditText discountEdit;

    CheckBox agreeCheckBox;

    private TextView applyButton;

    TextView locationText;

    EditText addressEdit;

    EditText phoneEdit;

    TextView districtText;
    private LinearLayout rootLayout;

    LinearLayout descImageContainer;
    private ImageView addImageView;
    ImageView logoImage;

    ImageView headImage;
    ImageView licenseImage;
    String regionCode;
    boolean located;
    LocationClient locationClient;
    double[] coordinates = new double[2];
    int imageSize = 0;
    /** The shop type: the position picked in sp_type. */
    int typeId;
    /**
     * Description images in the order they were picked. onImageSelected appends each Uri here in
     * step with a thumbnail added to descImageContainer.
     */
    List<Uri> descImageUris = new ArrayList<>();
    /**
     * Ids of uploaded description images. validateAndSubmit clears this list at the start of each
     * submit attempt.
     */
    List<String> descImageIds = new ArrayList<>();
    /**
     * Created once with the activity and given to every new AreaPopupWindow that showAreaPicker
     * builds.
     */
    private AdapterView.OnItemClickListener countyClickListener = new DistrictItemClickListener(this);

    /**
     * Replaces the county list with the counties of the chosen city and shows them in the picker.
     * countyId is not changed here, so it keeps any earlier choice.
     */
    void loadCounties(City city) {
        counties = areaLoader.getZones(city.getSort());
        popupPicker.setZones(counties);
    }

    void loadCities(Province province) {
        cities = areaLoader.getCities(province.getSort());
        popupPicker.setCities(cities);
        // With no cities, cityId and the county list keep their previous values. Otherwise the
        // first city becomes the default: its name goes into cityId and its counties are loaded,
        // so the picker never shows a city without counties. The cast needs the list to hold City
        // objects.
        if (cities != null && cities.size() > 0) {
            cityId = cities.get(0).getName();
            loadCounties((City) cities.get(0));
        }
    }

    /**
     * Builds the application JSON and posts it to addGoodsUrl; ShopApplicationCallback handles the
     * reply. Optional keys are left out rather than sent empty. The logo id is skipped only when
     * null, while head, license and discount are also skipped when empty.
     */
    final void submitApplication(String name, String details, String logoImageId, double longitude, double latitude, int type, String address, String discount, String headId, String license, String provinceId, String cityId, String countyId, String telephone, String[] imageIds) {
        HttpUtils httpUtils = new HttpUtils(timeout);
        CommonParams params = new CommonParams(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            if (logoImageId != null) {
                jsonObject.put("imageid", logoImageId);
            }
            jsonObject.put("typeid", type);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("address", address);
            jsonObject.put("details", details);
            if (!TextUtils.isEmpty(headId)) {
                jsonObject.put("headImageid", headId);
            }
            if (!TextUtils.isEmpty(license)) {
                jsonObject.put("licenseImageid", license);
            }
            jsonObject.put("province", provinceId);
            jsonObject.put("city", cityId);
            jsonObject.put("county", countyId);
            jsonObject.put("telephone", telephone);

            if (!TextUtils.isEmpty(discount)) {
                jsonObject.put("discount", discount);
            }
            // A null or empty array leaves out the imageids key. Otherwise the ids are copied in
            // order, so {"a","b"} becomes ["a","b"].
            if (imageIds != null && imageIds.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < imageIds.length; i++) {
                    jsonArray.put(imageIds[i]);
                }
                jsonObject.put("imageids", jsonArray);
            }

            // The body is the raw JSON text sent as a stream, and the entity length comes from
            // available().
            InputStream is = StreamUtils.toInputStream(jsonObject.toString());
            params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
            HttpHandler handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.addGoodsUrl, params, new ShopApplicationCallback(this));
            httpHandlers.add(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only an upper bound. 9.8 passes and 9.81 fails. NaN also fails, because any
     * comparison with NaN is false.
     */
    boolean isDiscountValid(float discount) {
        return discount <= 9.8f;
    }

    /**
     * Turns an upload response into an UploadResult. Absent or null keys leave that field at its
     * default. Malformed JSON returns null, which SellerLogoUploadCallback treats as a failed upload.
     */
    UploadResult parseUploadResult(String result) {
        UploadResult uploadResult = new UploadResult();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("timestamp"))
                uploadResult.setTimestamp(jsonObject.getString("timestamp"));
            if (!jsonObject.isNull("data")) {
                // getJSONObject throws when data is present but is not an object, for example a
                // string, and that case also returns null.
                JSONObject data = jsonObject.getJSONObject("data");
                if (!data.isNull("imageid")) {
                    uploadResult.setImageId(data.getString("imageid"));
                }
                if (!data.isNull("errmsg")) {
                    uploadResult.setErrMsg(data.getString("errmsg"));
                }
                if (!data.isNull("code")) {
                    // getInt also accepts a numeric string such as "0".
                    uploadResult.setCode(data.getInt("code"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            uploadResult = null;
        }
        return uploadResult;
    }

    private void addDescImageView(Uri uri) {
        // The view is inflated with no parent, so the layout's own params are dropped. That is why
        // layoutParams must be set before the view is added.
        DeletableImageView imageView = (DeletableImageView) LayoutInflater.from(this).inflate(R.layout.layout_deletable_image_view, null);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageUri(uri);
        imageView.setDeleteListener(new DeletableImageListener(this));
        descImageContainer.addView(imageView);

        // uri + "" gives the same text as uri.toString(). The picture loads into the view returned
        // by getImagePic, not into the wrapper.
        ImageLoader.getInstance().displayImage(uri + "", imageView.getImagePic());
    }

    /**
     * Starts continuous updates in high-accuracy mode, with bd09ll coordinates, a fix every 5000
     * ms, and address and direction included. Results go to LocationReceiver. The client keeps
     * running until onDestroy stops it.
     */
    private void startLocating() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setTimeOut(10);
        locationClient = new LocationClient(this, option);
        locationClient.registerLocationListener(new LocationReceiver(this));

        locationClient.start();
    }

    final void requestLocation() {
        // The cast needs the application object to be a YYQ, or it throws ClassCastException.
        YYQ yyq = (YYQ) getApplicationContext();
        yyq.requestLocation(new LocationResultListener(this));
    }

    /**
     * Checks run in a fixed order: location, logo, discount (present, a number and at most 9.8),
     * name, phone, region, address. Only the first failing check is reported. When all pass,
     * progress is shown and the upload runs on a background thread.
     */
    final void validateAndSubmit() {
        final String sellerName = getInputText(sellerNameEdit);
        final String details = getInputText(descriptionEdit);

        final String discount = getInputText(discountEdit);
        final String address = getInputText(addressEdit);
        final String telephone = getInputText(phoneEdit);

        // When there is no fix yet, the location label becomes tappable so the user can retry, and
        // a toast is shown as well.
        if (!located) {
            ToastUtil.showToast(getApplicationContext(), "请重新定位");
            locationText.setText("点击定位");
            locationText.setOnClickListener(new RelocateClickListener(SellerEnterActivity.this));
        } else if (logoUri == null) {
            ToastUtil.showToast(getApplicationContext(), "请上传logo");
        } else if (!TextUtils.isEmpty(discount.trim())) {
            float disVal;
            try {
                // parseFloat ignores surrounding spaces, so " 8.5 " reads as 8.5.
                disVal = Float.parseFloat(discount);
            } catch (NumberFormatException e) {
                showToast("请输入折扣");
                return;
            }
            if (!isDiscountValid(disVal)) {
                // The error appears on the field itself rather than as a toast, and nothing is
                // sent.
                discountEdit.setError("不能高于9.8折");
            } else {
                if (TextUtils.isEmpty(sellerName)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入商户名称");
                } else if (TextUtils.isEmpty(telephone)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入联系电话");
                } else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(countyId)) {
                    ToastUtil.showToast(getApplicationContext(), "请选择所属区域");
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入地址");
                } else {
                    showProgress();
                    // Ids from an earlier attempt are dropped before the new upload thread starts.
                    descImageIds.clear();
                    new Thread(new UploadTask(SellerEnterActivity.this, sellerName, details, address, discount, telephone)).start();
                }
            }
        } else {
            showToast("请输入折扣");
        }
    }

    final void showAreaPicker() {
        // A new popup is built on each call and shown under the title bar. It must be assigned
        // before loadCities, because loadCities writes cities into popupPicker.
        popupPicker = new AreaPopupWindow(this, new ProvinceItemClickListener(this), new CityItemClickListener(this), countyClickListener);
        popupPicker.setOnDismissListener(new PopupDismissListener(this));
        popupPicker.showAsDropDown(titleLayout);

        // The first province is preselected and provinceId gets its name. getProvinces must return
        // at least one entry, or get(0) throws.
        provinces = areaLoader.getProvinces();
        popupPicker.setProvinces(provinces);
        loadCities((Province) provinces.get(0));

        provinceId = ((Province) provinces.get(0)).getName();
    }

    @Override
    public void initViews() {
        descImageContainer= (LinearLayout) findViewById(R.id.ll_des_image_container);
        rootLayout= (LinearLayout) findViewById(R.id.ll_root);

        addImageView= (ImageView) findViewById(R.id.img_add_image);
        sellerNameEdit = (EditText) findViewById(R.id.et_seller_name);
        descriptionEdit = (EditText) findViewById(R.id.et_seller_discription);
        typeSpinner = (Spinner) findViewById(R.id.sp_type);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        applyButton = (TextView) findViewById(R.id.txt_apply_enter);

        logoImage= (ImageView) findViewById(R.id.img_logo);
        locationText = (TextView) findViewById(R.id.txt_location);
        discountEdit = (EditText) findViewById(R.id.et_seller_discount);
        addressEdit = (EditText) findViewById(R.id.et_seller_address);
        districtText = (TextView) findViewById(R.id.txt_district);
        headImage= (ImageView) findViewById(R.id.img_head);
        licenseImage= (ImageView) findViewById(R.id.img_license);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        // The cast needs the checkbox text to be a plain String; styled text would throw
        // ClassCastException. The span runs from index 3 to the end, so the text must be at least
        // 3 characters long. LinkMovementMethod is what lets taps reach the span.
        String text = (String) agreeCheckBox.getText();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new SettledAgreementSpan(this), 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeCheckBox.setText(spannableString);
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        typeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        discountEdit.addTextChangedListener(new DiscountTextWatcher(this));
    }

    @Override
    protected void onImageSelected(int which, Uri uri) {
        // which selects the slot: 100 is the logo, 101 the head, 102 the license and 103 an extra
        // description image. The first three replace any earlier pick, while 103 appends. Any
        // other value is ignored.
        switch (which) {
            case 100:
                logoUri = uri;
                ImageLoader.getInstance().displayImage(logoUri.toString(), logoImage);
                break;
            case 101:
                headUri = uri;
                ImageLoader.getInstance().displayImage(headUri.toString(), headImage);
                break;
            case 102:
                licenseUri = uri;
                ImageLoader.getInstance().displayImage(licenseUri.toString(), licenseImage);
                break;
            case 103:
                addDescImageView(uri);
                descImageUris.add(uri);
                break;
        }
    }

    @Override
    public void initListeners() {
        applyButton.setOnClickListener(new AgreementCheckClickListener(this));

        logoImage.setOnClickListener(new LogoPickClickListener(this));

        districtText.setOnClickListener(new LocateClickListener(this));

        headImage.setOnClickListener(new HeadPickClickListener(this));
        licenseImage.setOnClickListener(new LicensePickClickListener(this));

        addImageView.setOnClickListener(new DescImagePickClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_enter;
    }

    @Override
    public String getTitleText() {
        return "商户入驻";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Location starts at once so a fix may arrive before the user submits, since
        // validateAndSubmit will not go on while located is false.
        startLocating();
        areaLoader = new AreaDao(SellerEnterActivity.this);

        // logoImage must already be assigned at this point, so this line has to stay after
        // super.onCreate.
        logoImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(SellerEnterActivity.this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover either object never having been created. The area database is
        // closed and location updates stop.
        if (areaLoader != null) {
            areaLoader.close();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
