/*
 * Shows a points ranking list. onCreate attaches an adapter backed by the integrations list and
 * then issues one POST to the ranking endpoint. The response is parsed into a Results wrapper. On
 * an sc of 1 its data is appended to that same list and the adapter is notified; otherwise the
 * error goes to handleResponseError. The request handle is kept in the inherited httpHandlers
 * collection.
 */
package com.pridarix.yyq.act;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.IntegrationAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.Integration;
import com.pridarix.yyq.bean.Results;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class IntegrationActivity extends BaseActivity
{
    private ZrcListView listView;
    /**
     * The adapter receives this same list instance, so entries appended here are what the list
     * view displays once notifyDataSetChanged is called.
     */
    List<Integration> integrations = new ArrayList<Integration>();
    IntegrationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        adapter = new IntegrationAdapter(this, integrations);
        // listView is assigned only in initViews, so this line depends on initViews having run
        // during super.onCreate.
        listView.a(adapter);
        loadIntegrations();
    }

    private void loadIntegrations()
    {
        HttpUtils http = new HttpUtils(timeout);
        CommonParams params = new CommonParams(this);
        HttpHandler httpHandler = http.send(HttpRequest.HttpMethod.POST, ApiUrls.couponPointsRankUrl, params, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException e, String s)
            {
                LogUtils.e(s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the nested generic type that Java erases at
                // runtime, so Gson builds Integration elements rather than generic maps.
                Type type = new TypeToken<Results<List<Integration>>>()
                {
                }.getType();
                Results<List<Integration>> results = gson.fromJson(responseInfo.result, type);
                if (results.getSc() == 1)
                {
                    List<Integration> temp = results.getData();
                    // A null data field with an sc of 1 leaves both the list and the adapter
                    // untouched.
                    if (temp != null)
                    {
                        integrations.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                } else
                {
                    handleResponseError(results.getSc(), results.getMsg(), responseInfo.result);
                }
            }
        });
        httpHandlers.add(httpHandler);
    }


    @Override
    public void initViews()
    {
        listView = (ZrcListView) findViewById(R.id.lv);
    }

    @Override
    public void initListeners()
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_integration;
    }

    @Override
    public String getTitleText()
    {
        return "";
    }
}
