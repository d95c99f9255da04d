/*
 * Profile screen showing the user's head image, name and points above a tab indicator and a pager
 * of two child lists, orders and followed shops. onCreateView inflates the layout and wires the
 * views through initViews. onActivityCreated then starts the points request, builds the child
 * fragments and pager adapter, selects the order page and fills the head image and name from
 * UserPrefs. Requests are kept in httpHandlers. While registered, EventModifyUserInfo events
 * reload the head image.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.pridarix.yyq.R;
import com.pridarix.yyq.act.SettingActivity;
import com.pridarix.yyq.adapter.FragmentAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.event.EventModifyUserInfo;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;
import com.pridarix.yyq.view.SimpleViewPagerIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ProfileFragment extends BaseFragment implements View.OnClickListener{
	
	private TextView orderTab;
	private TextView followedShopTab;
	private TextView mySaleTab;
	ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private OrderFragment orderFragment;
	private MyConsignmentFragment consignmentFragment;
	private ShopListFragment shopListFragment;//关注商户
	
	SimpleViewPagerIndicator indicator;
	private FragmentAdapter pagerAdapter;
	/**
	 * Holds the view id of the current tab; -1 is View.NO_ID, so the first selectTab call always
	 * switches.
	 */
	private int selectedTab = -1;
	/**
	 * Two titles, matching the two fragments added to the pager in onActivityCreated.
	 */
	private static final String[] titles = { "订单", "关注商户"};
	
	private RelativeLayout profileLayout;
	private ImageView headIcon;
	private TextView nameText;
	private TextView shopCenterTab;
	TextView integralText;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile, null);
		initViews(view);
		return view;
	}
	/**
	 * Looks up the user's shop. SellerInfoCallback picks the next screen from the reply. The
	 * handler is added to httpHandlers.
	 */
	final void loadSellerInfo() {
		// xUtils HttpUtils takes a 20000 ms timeout here.
		HttpUtils http = new HttpUtils(20000);
		CommonParams params = new CommonParams(getActivity());
		HttpHandler handler = http.send(HttpMethod.GET,
				ApiUrls.myGoodsUrl,params,new SellerInfoCallback(this));
		httpHandlers.add(handler);
	}
	private void selectTab(int id) {
		// Repeated taps on the current tab do nothing. For example, tapping the followed-shop tab
		// while orders are shown moves to page 1 and stores its id, and a second tap is skipped.
		if(selectedTab != id) {
			switch (id) {
			case R.id.txt_order:
				viewPager.setCurrentItem(0);
				break;
			case R.id.txt_followed_shop:
				viewPager.setCurrentItem(1);
				break;
			case R.id.txt_my_sale:
				viewPager.setCurrentItem(2);
				break;
			}
			selectedTab = id;
		}
	}
	private void initViews(View view) {
		orderTab = (TextView) view.findViewById(R.id.txt_order);
		// The order tab starts selected, matching indicator.select(0) below and
		// selectTab(R.id.txt_order) in onActivityCreated.
		orderTab.setSelected(true);
		orderTab.setOnClickListener(this);
		headIcon = (ImageView) view.findViewById(R.id.img_head_icon);
		mySaleTab = (TextView) view.findViewById(R.id.txt_my_sale);
		mySaleTab.setOnClickListener(this);
		nameText = (TextView) view.findViewById(R.id.txt_name);
		followedShopTab = (TextView) view.findViewById(R.id.txt_followed_shop);
		integralText = (TextView) view.findViewById(R.id.txt_jf);
		followedShopTab.setOnClickListener(this);
		shopCenterTab = (TextView) view.findViewById(R.id.txt_shop_center);
		profileLayout = (RelativeLayout) view.findViewById(R.id.rl_profile);
		profileLayout.setOnClickListener(this);
		// The shop-center tab uses its own listener rather than this fragment's onClick.
		shopCenterTab.setOnClickListener(new ProfileClickListener(this));
		viewPager = (ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
		indicator = (SimpleViewPagerIndicator) view.findViewById(R.id.id_stickynavlayout_indicator);
		indicator.setTitles(titles);
		indicator.setTabListener(new ProfileTabSelectListener(this));
		indicator.select(0);
		viewPager.setOnPageChangeListener(new ProfilePageChangeListener(this));
	}
	
	private void loadIntegral() {
		HttpUtils http = new HttpUtils(20000);
		CommonParams params = new CommonParams(getActivity());
		HttpHandler handler = http.send(HttpMethod.POST,
				ApiUrls.couponPointsUrl,params,new IntegralCallback(this));
		httpHandlers.add(handler);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Points are requested each time the activity is created; IntegralCallback receives this
		// fragment.
		loadIntegral();
		orderFragment = new OrderFragment();
		consignmentFragment = MyConsignmentFragment.newInstance(null);
		shopListFragment = ShopListFragment.newInstance(ApiUrls.favoriteGoodsUrl,"");
		fragments.add(orderFragment);
		fragments.add(shopListFragment);
		pagerAdapter = new FragmentAdapter(getFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// After this, selectedTab holds the order tab's id, so a later tap on that tab is ignored.
		selectTab(R.id.txt_order);
		ImageLoaderHelper.displayHead(UserPrefs.getInstance().getImageId(getActivity()), headIcon);
		nameText.setText(UserPrefs.getInstance().getName(getActivity()));
		// Registered here and unregistered in onDestroyView.
		EventBus.getDefault().register(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_order:
		case R.id.txt_followed_shop:
		case R.id.txt_my_sale:
			selectTab(v.getId());
			break;
		case R.id.rl_profile:
			// Settings opens only for a logged-in user; otherwise a toast asks the user to log in.
			if(UserPrefs.getInstance().isLogin(getActivity())){
				Intent intent = new Intent(getActivity(),SettingActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showToast(getActivity(), "请先登录");
			}
			break;
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	public void onEventMainThread(EventModifyUserInfo event) {
		// The event's image id only gates the refresh; the image actually shown is read again from
		// UserPrefs.
		if(event != null && !TextUtils.isEmpty(event.getImageId())) {
			ImageLoaderHelper.displayHead(UserPrefs.getInstance().getImageId(getActivity()), headIcon);
		}
	}
}
