/*
 * Shows the detail of one order and its shop, and lets the user act on it. onCreate loads the
 * state labels and the intent extras, then loadOrder shows progress and starts a location request
 * with an OrderLoader; a loaded order and shop reach bindData, which fills the views and attaches
 * listeners. Follow, unfollow and convert each send a POST and, on success, update the views in
 * place. A successful convert also posts an EventChangeToInactiveItem carrying the position read
 * from the intent.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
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
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.bean.Order;
import com.pridarix.yyq.bean.ShopSimple;
import com.pridarix.yyq.event.EventChangeToInactiveItem;
import com.pridarix.yyq.fragment.AlertDialogFragment;
import com.pridarix.yyq.tools.DateUtils;
import com.pridarix.yyq.tools.QrCodeGenerator;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.view.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

	private TextView validityView, tickView, shopNameView, numView, nameView,
			addressView;
	private ImageView qrCodeView;
	private AutoScrollViewPager imagePager;
	TextView stateView, followView;
	private ShopSimple shop;
	private Order order;
	/**
	 * Static, so it is shared by every instance; onCreate fills it from a resource array, and it
	 * is indexed directly by order type.
	 */
	private static String[] stateLabels;
	/**
	 * The list position from the "position" extra, or -1 when absent; it is only forwarded in the
	 * conversion event.
	 */
	int position;
	private TextView telephoneView;

	/**
	 * The listener is attached after show() and receives this activity, the order id and the view
	 * to restyle.
	 */
	void showConvertDialog(FragmentManager manager,
			final String orderId, final TextView view) {

		AlertDialogFragment dialog = AlertDialogFragment.newInstance("",
				"确定把此商品转为待用品？");
		dialog.show(manager, "");
		dialog.setListener(new ConvertConfirmListener(this, orderId, view));
	}

	/**
	 * Makes the QR image and caption visible and encodes order.getTwocode(); if the generator
	 * returns null, the image keeps whatever it showed before.
	 */
	private void showPickupCode(Order order) {
		qrCodeView.setVisibility(View.VISIBLE);
		tickView.setVisibility(View.VISIBLE);
		stateView.setBackgroundResource(R.drawable.shape_rush_buy);
		tickView.setText("取货专用二维码");
		Bitmap b = QrCodeGenerator.createQrCode(order.getTwocode());
		if (b != null) {
			qrCodeView.setImageBitmap(b);
			qrCodeView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Either argument may be null, and each half binds on its own; bindStateClick runs in every
	 * case, even when both are null.
	 */
	void bindData(Order order, ShopSimple shop) {
		if (order != null) {
			this.order = order;
			nameView.setText(order.getName());
			numView.setText(order.getNum() + "");
			// The type is used as an array index, so it must be below stateLabels.length.
			stateView.setText(stateLabels[order.getType()]);

			if (order.getType() == 4) {
				showConvertedState();
			} else if (order.getType() == 1) {
				showPickupCode(order);

			} else {
				qrCodeView.setVisibility(View.GONE);
				tickView.setVisibility(View.GONE);
			}

			imagePager.setData(Arrays.asList(order.getImageids()));
			imagePager.setPageListener(new PagerClickListener(this, order));
			// Makes the QR view a square as wide as the display; the cast requires the view's
			// parent to supply LinearLayout params.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qrCodeView.getLayoutParams();
			lp.width = this.getWindowManager().getDefaultDisplay().getWidth();
			lp.height = lp.width;
			qrCodeView.setLayoutParams(lp);

			// This second pass on the type runs after the first and can override it: a type 1
			// order whose validity has passed has its QR hidden again below. Type 4 also falls
			// through to the countdown branch.
			if (order.getType() == 6) {
				validityView.setText("已过期,无法取货\n过期时间: "
						+ DateUtils.formatDateTime(order.getValiditytime()));
				qrCodeView.setVisibility(View.GONE);
				tickView.setVisibility(View.GONE);
			} else if (order.getType() == 2 || order.getType() == 3) {
				validityView.setVisibility(View.GONE);
				qrCodeView.setVisibility(View.GONE);
				tickView.setVisibility(View.GONE);
			}

			else {
				// For example, a validity time 90000 ms after now gives leftTime 90000, so the
				// countdown is shown; a validity time equal to now gives 0 and the expired text.
				long leftTime = order.getValiditytime()
						- System.currentTimeMillis();
				if (leftTime <= 0) {
					validityView.setText("已过期,无法取货\n过期时间: "
							+ DateUtils.formatDateTime(order.getValiditytime()));
					qrCodeView.setVisibility(View.GONE);
					tickView.setVisibility(View.GONE);
				} else {
					validityView.setText(DateUtils.formatCountdown(
							order.getValiditytime(), System.currentTimeMillis())
							+ "");
				}
			}

		}

		if (shop != null) {
			this.shop = shop;
			shopNameView.setText(shop.getName());
			String telephone = shop.getTelephone();
			// The phone listener is set only for a non-empty number, so an empty one leaves the
			// view without a new listener.
			if (!TextUtils.isEmpty(telephone)) {
				telephoneView.setText(telephone);
				telephoneView
						.setOnClickListener(new PhoneClickListener(this, telephone));
			}
			addressView.setText(shop.getAddress());
			// The shop id travels on the follow view's tag.
			followView.setTag(shop.getId());
			bindFollowButton(shop.getFollow());
			addressView.setOnClickListener(new OrderAddressClickListener(this, shop));
			shopNameView.setOnClickListener(new OrderShopClickListener(this, shop));
		}

		bindStateClick(order, shop);

	}

	/**
	 * The body is the JSON object {"orderid": orderId}, sent as a stream entity whose length comes
	 * from available(), with a 30 second timeout.
	 */
	void sendConvertRequest(final String orderId, final TextView view) {

		HttpUtils http = new HttpUtils(30000);
		CommonParams params = new CommonParams(this);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orderid", orderId);
			InputStream is = StreamUtils
					.toInputStream(jsonObject.toString());
			params.setBodyEntity(new InputStreamUploadEntity(is, is
					.available()));

			HttpHandler handler = http.send(HttpMethod.POST,
					ApiUrls.addCouponUrl, params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String body = responseInfo.result;
							LogUtils.d(body);
							Type type = new TypeToken<IntegerSimpleResult>() {
							}.getType();
							IntegerSimpleResult result = new Gson().fromJson(
									body, type);
							// The item counts as converted only when both sc and results equal 1;
							// then the button is greyed, the converted state is shown and the
							// event carries position.
							if (result.getSc() == 1) {
								if (result.getResults() == 1) {
									ToastUtil.showToast(
											OrderDetailActivity.this, "已转为待用品");
									view.setBackgroundResource(R.drawable.shape_rect_dark_gray);
									view.setText("已转为待用品");
									showConvertedState();

									EventChangeToInactiveItem event = new EventChangeToInactiveItem();
									event.setPosition(position);
									EventBus.getDefault().post(event);
								} else {
									ToastUtil.showToast(
											OrderDetailActivity.this, "");
								}
							} else {
								ToastUtil.showToast(OrderDetailActivity.this,
										"");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							showToast(R.string.api_error);
						}
					});

			// The handler is kept in the inherited httpHandlers list.
			httpHandlers.add(handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every call replaces the click listener with one holding the new state; a state other than 0
	 * or 1 leaves the text unchanged but still rebinds.
	 */
	private void bindFollowButton(int followState) {

		switch (followState) {
		case 0:
			followView.setText("");
			break;
		case 1:
			followView.setText("");
			break;
		default:
			break;
		}

		followView.setOnClickListener(new OrderFollowClickListener(this,
				followState));

	}

	private void bindStateClick(final Order order, final ShopSimple shop) {
		stateView.setOnClickListener(new StateClickListener(this, order, shop));
	}

	/**
	 * The progress shown here is hidden by OrderLoadCallback; the request itself starts only from
	 * the location callback.
	 */
	private void loadOrder(String orderId) {
		showProgress();
		YYQ application = (YYQ) getApplicationContext();
		application.requestLocation(new OrderLoader(this, orderId));
	}

	/**
	 * shopid goes as a query parameter; on sc == 1 the button is rebound with state 1, and a
	 * failure only hides the progress.
	 */
	final void followShop(String shopId) {
		showProgress();
		CommonParams params = new CommonParams(this);
		params.addQueryStringParameter("shopid", shopId);
		HttpUtils http = new HttpUtils(timeout);
		HttpHandler handler = http.send(HttpMethod.POST,
				ApiUrls.addFavoriteUrl, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgress();
						String body = responseInfo.result;
						LogUtils.d(body);
						Type type = new TypeToken<IntegerSimpleResult>() {
						}.getType();
						IntegerSimpleResult result = new Gson().fromJson(body,
								type);
						if (result.getSc() == 1) {
							showToast("");
							bindFollowButton(1);
						} else {
							showToast("");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						hideProgress();

					}
				});
		httpHandlers.add(handler);

	}

	/**
	 * Mirrors followShop against the remove URL and rebinds the button with state 0 on success.
	 */
	final void unfollowShop(String shopId) {
		showProgress();
		CommonParams params = new CommonParams(this);
		params.addQueryStringParameter("shopid", shopId);
		HttpUtils http = new HttpUtils(timeout);
		HttpHandler handler = http.send(HttpMethod.POST,
				ApiUrls.removeFavoriteUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgress();
						String body = responseInfo.result;
						LogUtils.d(body);
						Type type = new TypeToken<IntegerSimpleResult>() {
						}.getType();
						IntegerSimpleResult result = new Gson().fromJson(body,
								type);
						if (result.getSc() == 1) {
							showToast("");
							bindFollowButton(0);
						} else {
							showToast("");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						hideProgress();
					}
				});
		httpHandlers.add(handler);
	}

	@Override
	public void initViews() {
		nameView = (TextView) findViewById(R.id.txt_name);
		numView = (TextView) findViewById(R.id.txt_num);
		shopNameView = (TextView) findViewById(R.id.txt_shop_name);
		addressView = (TextView) findViewById(R.id.txt_shop_address);
		followView = (TextView) findViewById(R.id.txt_follow);
		stateView = (TextView) findViewById(R.id.txt_state);
		qrCodeView = (ImageView) findViewById(R.id.img_qr_code);
		tickView = (TextView) findViewById(R.id.txt_tick);
		validityView = (TextView) findViewById(R.id.txt_validity);
		imagePager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);
		telephoneView = (TextView) findViewById(R.id.txt_telephone);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	@Override
	public String getTitleText() {
		return "";
	}

	final void showConvertedState() {
		stateView.setBackgroundResource(R.drawable.shape_rect_dark_gray);
		tickView.setText("已转为待用品，无法订单取货");
		qrCodeView.setImageResource(R.drawable.ic_sample);
		qrCodeView.setVisibility(View.GONE);

		// Disabling the state view blocks further state clicks once an order is converted.
		stateView.setEnabled(false);
	}

	/**
	 * resultCode is ignored; a result is handled only when data is non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			case 100:
				stateView.setText("");
				stateView.setEnabled(false);
				break;
			case 101:
				// Relies on bindData having already stored order; the type is set to 1 before
				// rebinding, so the new listener sees the updated order.
				showPickupCode(order);
				order.setType(1);
				bindStateClick(order, shop);
				stateView.setText(stateLabels[1]);
				LogUtils.e("state");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before loadOrder so the labels exist by the time bindData indexes them.
		stateLabels = getResources().getStringArray(R.array.order_state);
		Intent intent = getIntent();
		String orderId = intent.getStringExtra("orderId");
		position = intent.getIntExtra("position", -1);
		loadOrder(orderId);
	}
}
