/*
 * Shows one ad's detail: title, stock text, image carousel, shop info, and two tabs for the
 * description and the user comments. Opening the screen, or receiving a new intent, reads "itemId"
 * and asks the application for a location with a callback holding this activity and the id. showAd
 * then fills the views and rebuilds the tab fragments. The tab indicator and the view pager are
 * kept in step by listeners that receive this activity. A "more" button opens a popup with an
 * open-in-browser action.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.FragmentAdapter;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.AD;
import com.pridarix.yyq.bean.ShopSimple;
import com.pridarix.yyq.fragment.CommentFragment;
import com.pridarix.yyq.fragment.ItemDescriptionFragment;
import com.pridarix.yyq.view.AutoScrollViewPager;
import com.pridarix.yyq.view.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityADDetail extends BaseActivity {

	private TextView nameView;
	private ImageView moreButton;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView stateView;
	private TextView distanceView;
	private TextView followView;
	private TextView messageView;
	private TextView enterShopView;
	SimpleViewPagerIndicator tabIndicator;
	ViewPager viewPager;
	private AutoScrollViewPager autoScrollPager;
	private String itemId;
	private FragmentAdapter fragmentAdapter;
	PopupWindow popupWindow;
	AD ad;
	ShopSimple shopSimple;
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * The order must match the fragments added in showAd: description first, comments second.
	 */
	private static final String[] tabTitles = new String[] { "商品介绍", "用户评价" };

	/**
	 * Package-private so the callback and listener classes in this package can call it. It may run
	 * more than once, so it clears and rebuilds the fragment list and sets a fresh adapter each
	 * time. With a null shop, the shop views keep their old text and the comment tab gets an empty
	 * id.
	 */
	final void showAd(AD ad,ShopSimple shop) {
		this.ad=ad;
		nameView.setText(ad.getTitle());
		// A total of 5 shows "共5件 剩余1件"; the remaining count is fixed text.
		stateView.setText("共" + ad.getTotle() + "件 " + "剩余1件");
		if(shop!=null){
			shopAddressView.setText(shop.getAddress());
			shopNameView.setText(shop.getName());
			distanceView.setText(shop.getDistance() + "km");
		}
		autoScrollPager.setData(Arrays.asList(ad.getImageid()));
		fragments.clear();
		ItemDescriptionFragment fm1 = ItemDescriptionFragment.newInstance(ad.getDescription());
		CommentFragment fm2 = CommentFragment.newInstance(shop==null?"":shop.getId());
		fragments.add(fm1);
		fragments.add(fm2);
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
	}

	/**
	 * Loading is driven by the location request: the callback receives the item id and this
	 * activity.
	 */
	private void loadAd(String itemId) {
		YYQ yyq = (YYQ) getApplicationContext();
		ADDetailLocationCallbackImpl callback = new ADDetailLocationCallbackImpl(this,itemId);
		yyq.requestLocation(callback);
	}

	@Override
	public void initViews() {

		distanceView = (TextView) findViewById(R.id.txt_distance);
		enterShopView = (TextView) findViewById(R.id.txt_enter_shop);
		followView = (TextView) findViewById(R.id.txt_follow);
		messageView = (TextView) findViewById(R.id.txt_message);
		nameView = (TextView) findViewById(R.id.txt_name);
		shopAddressView = (TextView) findViewById(R.id.txt_shop_address);
		stateView = (TextView) findViewById(R.id.txt_state);
		shopNameView = (TextView) findViewById(R.id.txt_shop_name);
		viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		tabIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		moreButton = (ImageView) findViewById(R.id.img_more);
		moreButton.setOnClickListener(new ADDetailMoreClickListener(this));
		tabIndicator.setTitles(tabTitles);
		// Selects tab 0 up front so the indicator matches the pager's first page.
		tabIndicator.select(0);
		tabIndicator.setTabListener(new ADDetailTabSelectListener(this));
		autoScrollPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);

	}

	@Override
	public void initListeners() {
		enterShopView.setOnClickListener(new ShopEntryClickListener(this));
		followView.setOnClickListener(new ADDetailFollowClickListener(this));
		shopNameView.setOnClickListener(new ADDetailShopNameClickListener(this));
		viewPager.setOnPageChangeListener(new ADDetailPageChangeListener(this));

	}

	/**
	 * A new PopupWindow is built on every call and kept in popupWindow.
	 */
	final void showPopupMenu() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_ad_detail_popup, null);
		contentView.findViewById(R.id.txt_open_in_browser).setOnClickListener(new ADDetailOpenUrlListener(this));
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside-touchable and focusable so that taps
		// outside the popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(moreButton);
	}

	@Override
	public int getLayoutId() {

		return R.layout.activity_ad_detail;
	}

	@Override
	public String getTitleText() {

		return "广告详情";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the id is already set while the superclass builds the
		// screen.
		itemId = this.getIntent().getStringExtra("itemId");
		super.onCreate(savedInstanceState);
		loadAd(itemId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new item, then reloads with
		// its id.
		setIntent(intent);
		itemId = intent.getStringExtra("itemId");
		loadAd(itemId);
	}

}
