/*
 * Shows one order received by a shop, taken as a ShopOrder from the shopOrder extra: its images in
 * an auto-scrolling pager, plus buyer, item name, quantity and state text. showOrder runs in
 * onCreate, and again in onNewIntent after the new intent is stored. Tapping a pager image goes to
 * OrderImageClickListener.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.ShopOrder;
import com.pridarix.yyq.view.AutoScrollViewPager;

import java.util.Arrays;

public class ShopOrderDetailActivity extends BaseActivity {

	private AutoScrollViewPager imagePager;
	private TextView buyerView;
	private TextView nameView;
	private TextView numView;
	private TextView stateView;
	private String[] stateNames;

	private void showOrder() {
		Intent intent = getIntent();
		ShopOrder order = (ShopOrder)intent.getSerializableExtra("shopOrder");
		imagePager.setData(Arrays.asList(order.getImageids()));
		buyerView.setText("买家: " + order.getBuyname());
		nameView.setText(order.getName());
		numView.setText("数量: " + order.getNum());
		// order.getType() indexes the order_state array, so it must lie between 0 and the array
		// length minus one.
		stateView.setText("订单状态: " + stateNames[order.getType()]);
		imagePager.setPageListener(new OrderImageClickListener(this, order));
	}

	@Override
	public void initViews() {
		imagePager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);
		buyerView = (TextView) findViewById(R.id.txt_buyer_name);
		nameView = (TextView) findViewById(R.id.txt_name);
		numView = (TextView) findViewById(R.id.txt_num);
		stateView = (TextView) findViewById(R.id.txt_state);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_order_detail;
	}

	@Override
	public String getTitleText() {
		return "订单详细";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// stateNames is loaded first because showOrder reads it.
		stateNames = getResources().getStringArray(R.array.order_state);
		super.onCreate(savedInstanceState);
		showOrder();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first because showOrder reads getIntent().
		setIntent(intent);
		showOrder();
	}
}
