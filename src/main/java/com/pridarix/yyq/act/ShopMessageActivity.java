/*
 * Shows a paged list of messages for one shop. onCreate reads the shop id and name from the
 * intent, ties MessageListAdapter to the shared messages list, and asks for the first page with a
 * null start id. requestMessages posts a JSON body with the shop id, start id and page size 20.
 * ShopMessageCallback decodes the reply with parseMessages and updates messages and the list view.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.MessageListAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.MessageListItem;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.tools.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcAdapterView;
import zrc.widget.ZrcListView;

public class ShopMessageActivity extends BaseActivity {
	private String shopId;
	ZrcListView listView;
	/**
	 * Shared with the adapter and filled by ShopMessageCallback, so changes appear after
	 * notifyDataSetChanged.
	 */
	List<MessageListItem> messages = new ArrayList<MessageListItem>();
	MessageListAdapter adapter;

	/**
	 * startId is null for the first page. It is also passed to the callback, which uses it to
	 * choose between replacing and appending results.
	 */
	final void requestMessages(String startId) {
		HttpUtils http = new HttpUtils(timeout);

		final CommonParams ucp = new CommonParams(this);

		// 准备参数
		JSONObject json = new JSONObject();
		try {
			json.put("startid", startId);
			json.put("shopid", shopId);
			json.put("count", 20);
			InputStream is = StreamUtils.toInputStream(json.toString());
			ucp.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
			HttpHandler<String> hHandler = http.send(HttpMethod.POST,
					ApiUrls.shopInfoUrl, ucp, new ShopMessageCallback(this,
							startId));
			httpHandlers.add(hHandler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Decodes the whole response through ShopMessageListToken and returns its data list; the
	 * callback treats a null list and an empty one alike.
	 */
	final List<MessageListItem> parseMessages(String json) {
		Gson gson = new Gson();
		Results<List<MessageListItem>> result = gson.fromJson(json, new ShopMessageListToken(this).getType());
		List<MessageListItem> msgs = result.getData();
		LogUtils.d(msgs+"");
		return msgs;
	}

	@Override
	public void initViews() {
		listView = (ZrcListView) findViewById(R.id.lv);
	}

	@Override
	public void initListeners() {
		listView.a(new ShopMessageRefreshListener(this));
		listView.b(new ShopMessageLoadMoreListener(this));
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_message;
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // shopId must be read before requestMessages, which sends it in the body.
        shopId = intent.getStringExtra("shopId");
        String shopName = intent.getStringExtra("shopName");
        // getTitleText returns an empty string, so the title is set here from the shopName extra
        // instead.
        titleText.setText(shopName);
        adapter = new MessageListAdapter(messages,this);
        listView.a(adapter);
        ((ZrcAdapterView) listView).a(new ShopMessageItemClickListener(this));
        requestMessages(null);
        
    }
}
