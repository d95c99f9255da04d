/*
 * Shows one shop to a visitor. onCreate reads shopId from the intent; if it matches the signed-in
 * user's own shop id, ignoring case, it forwards to SellerCenterActivity and finishes. Otherwise
 * loadShop requests the shop, and LoadShopCallback passes the result to setupShop, which builds
 * three ViewPager pages and an edit or follow control, and then to bindShopInfo, which fills the
 * header. followShop and unfollowShop post the shop id, and their callbacks update followText and
 * followStatus. submitScanResult posts a result that onActivityResult receives.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.FragmentAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.fragment.CommentFragment;
import com.pridarix.yyq.fragment.ItemDescriptionFragment;
import com.pridarix.yyq.fragment.ShopItemListFragment;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.ShopRating;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.UserPrefs;
import com.pridarix.yyq.view.SimpleViewPagerIndicator;
import com.pridarix.yyq.view.TitleLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity2 extends BaseActivity {

	private ImageView logoImage;

	protected TextView addressText;

	protected TextView positiveRateText;

	protected TextView followedNumText;

	private String shopId;

	protected FragmentAdapter fragmentAdapter;

	private TitleLayout secondaryTitle;

	protected ViewPager viewPager;

	protected SimpleViewPagerIndicator tabIndicator;

	/**
	 * Package-visible because FollowShopCallback and UnfollowShopCallback rewrite its label.
	 */
	protected TextView followText;

	protected TextView settingText;

	protected TextView discountText;

	/**
	 * Follow state of the shown shop: setupShop sets it from Shop.getFollow, then a successful
	 * FollowShopCallback sets it to 1 and a successful UnfollowShopCallback sets it to 0.
	 */
	int followStatus;

	protected TextView telephoneText;

	/**
	 * Pages for viewPager, added by setupShop in this order: ShopItemListFragment,
	 * ItemDescriptionFragment, CommentFragment.
	 */
	protected List<Fragment> fragments = new ArrayList<Fragment>();

	void bindShopInfo(Shop shop) {
		// A null shop leaves every header view unchanged.
		if (shop != null) {
			discountText.setText("" + shop.getDiscount() + "");
			String shopLogo = shop.getLogo();
			ImageLoaderHelper.displayMiddle(shopLogo, logoImage);
			logoImage.setOnClickListener(new ShopLogoClickListener(this, shop));
			addressText.setText(shop.getAddress());
			followedNumText.setText("" + shop.getFollownum());
			// ShopRating returns an integer percentage, which is shown with a trailing %; for
			// example, 87 displays as 87%.
			int goodRate = ShopRating.getGoodRate(shop);
			positiveRateText.setText("" + String.valueOf(goodRate) + "%");

			// The telephone row is filled and made clickable only when the shop has a number;
			// otherwise it keeps its layout text and gets no listener.
			if (!TextUtils.isEmpty(shop.getTelephone())) {
				telephoneText.setText(shop.getTelephone());
				telephoneText.setOnClickListener(new TelephoneClickListener(this, shop));

			}
			secondaryTitle.setTitleText(shop.getName());
			addressText.setOnClickListener(new ShopMapClickListener(this, shop));
		}
	}

	/**
	 * Posts the id under the query key shopid; FollowShopCallback hides the progress shown here on
	 * either outcome.
	 */
	void followShop(String shopId) {
		showProgress();
		CommonParams params = new CommonParams(this);
		params.addQueryStringParameter("shopid", shopId);
		HttpUtils httpUtils = new HttpUtils(timeout);
		httpUtils.send(HttpMethod.POST, ApiUrls.addFavoriteUrl, params, new FollowShopCallback(this));
	}

	/**
	 * Same as followShop but sent to removeFavoriteUrl and answered by UnfollowShopCallback.
	 */
	final void unfollowShop(String shopId) {
		showProgress();
		CommonParams params = new CommonParams(this);
		params.addQueryStringParameter("shopid", shopId);
		HttpUtils httpUtils = new HttpUtils(timeout);
		httpUtils.send(HttpMethod.POST, ApiUrls.removeFavoriteUrl, params, new UnfollowShopCallback(this));
	}

	/**
	 * Requests the shop under the query key id; onCreate is the only caller, so setupShop runs at
	 * most once per activity instance and fragments ends up with exactly three pages.
	 */
	private void loadShop(String shopId) {
		showProgress();
		CommonParams params = new CommonParams(this);
		params.addQueryStringParameter("id", shopId);
		HttpUtils utils = new HttpUtils(timeout);
		utils.send(HttpMethod.POST, ApiUrls.goodsInfoUrl, params, new LoadShopCallback(this));
	}

	/**
	 * 提交扫描的二维码
	 */
	private void submitScanResult(String scanResult) {
		// Sends the scanned text as a JSON body under the key twocode, without a progress
		// indicator.
		HttpUtils httpUtils = new HttpUtils(timeout);
		CommonParams params = new CommonParams(this);
		JSONObject object = new JSONObject();
		try {

			object.put("twocode", scanResult);

			InputStream in = StreamUtils.toInputStream(object.toString());
			params.setBodyEntity(new InputStreamUploadEntity(in, in.available()));
			HttpHandler handler = httpUtils.send(HttpMethod.POST, ApiUrls.uploadQrCodeUrl, params,
					new ScanResultCallback(this));
			httpHandlers.add(handler);
		} catch (JSONException e) {
			// If building the body fails, the error is printed and the scan result is dropped
			// without a request.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initViews() {
		logoImage = (ImageView) findViewById(R.id.img_shop_logo);
		addressText = (TextView) findViewById(R.id.txt_shop_address);
		positiveRateText = (TextView) findViewById(R.id.txt_shop_positive_comment_rate);
		followedNumText = (TextView) findViewById(R.id.txt_shop_followed_num);
		viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		tabIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		// Three titles for the three pages that setupShop adds.
		tabIndicator.setTitles(getTabTitles());

		secondaryTitle = (TitleLayout) findViewById(R.id.secondary_title);
		followText = (TextView) findViewById(R.id.txt_follow);
		settingText = (TextView) findViewById(R.id.txt_setting);
		discountText = (TextView) findViewById(R.id.txt_discount);
		telephoneText = (TextView) findViewById(R.id.txt_telephone);

		// The first tab is selected before the pager has an adapter; setupShop sets the adapter
		// later, once the shop has loaded.
		tabIndicator.setTabListener(new ShopPageSelectListener(this));
		tabIndicator.select(0);

		viewPager.setOnPageChangeListener(new ShopPageChangeListener(this));
	}

	protected void setupShop(Shop shop) {
		if (shop != null) {

			ShopItemListFragment goodModuleFragment = ShopItemListFragment.newInstance(shop.getId());
			ItemDescriptionFragment shopIntroduceFragment = ItemDescriptionFragment.newInstance(shop.getDescription(),
					shop.getImageids());
			CommentFragment commentFragment = CommentFragment.newInstance(shop.getId());

			fragments.add(goodModuleFragment);
			fragments.add(shopIntroduceFragment);
			fragments.add(commentFragment);
			fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(fragmentAdapter);
			// The shop's owner gets the edit entry in settingText, and anyone else gets the follow
			// toggle. Its label and followStatus come from shop.getFollow(), where 1 means
			// followed.
			if (shop.getId().equalsIgnoreCase(UserPrefs.getInstance().getShopId(this))) {
				settingText.setVisibility(View.VISIBLE);
				settingText.setOnClickListener(new OwnShopEditClickListener(this, shop));
			} else {
				followText.setVisibility(View.VISIBLE);
				followStatus = shop.getFollow();
				if (shop.getFollow() == 1) {
					followText.setText("");
				} else {
					followText.setText("");
				}
				followText.setOnClickListener(new ShopFollowClickListener(this, shop));
			}

			if (!shopId.equalsIgnoreCase(UserPrefs.getInstance().getShopId(this))) {
			}
		}
	}

	@Override
	public void initListeners() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_detail2;
	}

	@Override
	public String getTitleText() {
		return "";
	}

	/**
	 * Subclasses can override this to rename the tabs, but it should still return one title per
	 * page, which is three here.
	 */
	protected String[] getTabTitles() {
		return new String[] { "", "", "" };
	}

	/**
	 * For request code 100 with RESULT_OK, a non-empty result extra is logged and passed to
	 * submitScanResult; other codes and empty results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String content = bundle.getString("result");
				if (!TextUtils.isEmpty(content)) {
					LogUtils.e(content);
					submitScanResult(content);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shopId = getIntent().getStringExtra("shopId");
		// An id equal to the user's own shop id, ignoring case, opens SellerCenterActivity so the
		// owner skips this visitor view; an empty or missing id goes straight to loadShop.
		if (!TextUtils.isEmpty(shopId) && shopId.equalsIgnoreCase(UserPrefs.getInstance().getShopId(this))) {
			Intent intent = new Intent(this, SellerCenterActivity.class);
			intent.putExtra("shopId", shopId);
			startActivity(intent);
			// finish removes this activity, so pressing Back in the seller center does not come
			// back here.
			finish();
		} else {
			loadShop(shopId);
		}
	}
}
