/*
 * Lists one shop's goods in a ZrcListView, paged by start id, and posts a scanned QR code to
 * confirm receipt. newInstance puts the shop id in the arguments, and onCreateView reads it and
 * builds the adapter. onActivityCreated then attaches the adapter and listeners and loads the
 * first page with a null start id. ShopItemRequestCallback gets the start id, and parseGoods
 * decodes the reply. onActivityResult handles request 100 by sending the scan result through
 * confirmReceipt.
 */
package com.pridarix.yyq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.GoodsAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.tools.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

@SuppressWarnings("deprecation")
public class ShopItemListFragment extends BaseFragment{
	private String shopId;
	GoodsAdapter adapter;
	List<GoodsSimpleItem> goods = new ArrayList<GoodsSimpleItem>();
	ZrcListView listView;
	public static ShopItemListFragment newInstance(String shopId){
		Bundle bundle = new Bundle();
		bundle.putString("shopid", shopId);
		ShopItemListFragment f = new ShopItemListFragment();
		f.setArguments(bundle);
		return f;
	}
	private void confirmReceipt(String qrCode) {
		HttpUtils http = new HttpUtils(20000);
		CommonParams params = new CommonParams(getActivity());
		// The body is a JSON object holding the code under "twocode", sent as a stream whose
		// length is taken from is.available().
		JSONObject object = new JSONObject();
		try {
			object.put("twocode", qrCode);
			InputStream is = StreamUtils.toInputStream(object.toString());
			params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
			HttpHandler handler = http.send(HttpMethod.POST,
					ApiUrls.uploadQrCodeUrl,params,new ConfirmReceiptCallback(this));
			httpHandlers.add(handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seller_center_item, null);
		Bundle bundle = getArguments();
		// Without arguments, shopId stays null and is still passed as the shopid parameter.
		if(bundle != null){
			shopId = bundle.getString("shopid");
		}
		listView = (ZrcListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		adapter = new GoodsAdapter(goods, getActivity());
		listView.a(new ShopItemClickListener(this));
		return view;
	}
	final void loadGoods(String startId) {
		HttpUtils http = new HttpUtils(20000);
		CommonParams params = new CommonParams(getActivity());
		// startId is null for the first page, as called from onActivityCreated.
		params.addQueryStringParameter("startid", startId);
		// Each page asks for 20 items.
		params.addQueryStringParameter("count", "20");
		params.addQueryStringParameter("shopid", shopId);
		HttpHandler handler = http.send(HttpMethod.GET,
				ApiUrls.goodsSaleUrl,params,new ShopItemRequestCallback(this, startId));
		httpHandlers.add(handler);
	}
	
	final List<GoodsSimpleItem> parseGoods(String result) {
	     
	     Gson gson = new Gson();
	     // The type token keeps the generic element type that erasure would otherwise lose for
	     // Gson.
	     Type type = new ShopItemTypeToken(this).getType();  
	     Results<List<GoodsSimpleItem>> r = gson.fromJson(result,type);
	     List<GoodsSimpleItem> goods = r.getData();
	     LogUtils.d(goods+"");
	     
	     return goods;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// listView was set in onCreateView, which runs before this callback.
		listView.a(adapter);
		listView.a(new ShopItemRefreshListener(this));
		listView.b(new ShopItemLoadMoreListener(this));
		loadGoods(null);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 100:
			// Only a successful result is read; data is then expected to be non-null with extras.
			if (resultCode == Activity.RESULT_OK) {
				 Bundle bundle = data.getExtras();
		            String scanResult = bundle.getString("result");
		            // Empty scan results are dropped without a request.
		            if(!TextUtils.isEmpty(scanResult)) {
		            	LogUtils.e(scanResult);
		            	confirmReceipt(scanResult);
		            }
			}
			break;
		}
	}
}
