/*
 * Lets a user pick an age range and a set of interests. onCreate starts loadHobbits, and its
 * response goes to parseHobbits, which fills the age spinner and builds parent categories holding
 * their child interests. parseHobbits then draws these into the FlowLayout as a black title per
 * category, followed by clickable white tags that each carry an interest id as the view tag.
 * submitHobbits posts whatever ageId and interestIds hold as JSON, and it closes the screen when
 * the server answers sc 1.
 */
package com.pridarix.yyq.act;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.view.FlowLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人爱好选择
 */
public class HobbitActivity extends BaseActivity {

    private FlowLayout flowLayout;
    private TextView completeView;
    private Spinner agesSpinner;

    /**
     * Parent categories in the order they appear in the response; parseHobbits appends to this
     * list and draws from it.
     */
    private List<HobbitCategory> categories = new ArrayList<>();

    /**
     * 服务器获取到宝贝类型数据<br>
     * {<br>
     * sc : 1, //成功<br>
     * ages : [{id:1,name:18</18},…{id:N,name:N}], //年龄数组，默认显示第一个<br>
     * results : [{id:1,name:美容}, …, {id:Nm,pid:N,name:护肤}]//美容是大类，下面包含pid=美容的细分类<br>
     * }<br>
     * 根据包含的pid,可以将细分类加入到大类中
     *
     * @param responseStr
     */
    String ageId = "1";
    final void parseHobbits(String responseStr) {
        // An empty or null response is ignored. Malformed JSON, or a missing sc, ages or results
        // key, throws JSONException, which is only printed and leaves whatever was already built.
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                int sc = jsonObject.getInt("sc");
                // Any sc other than 1 shows a toast and builds nothing.
                if (sc == 1) {
                    JSONArray ages = jsonObject.getJSONArray("ages");
                    List<HobbitAge> hobbitAges = new ArrayList<>();
                    // Each age entry becomes a HobbitAge whose id and name are read with
                    // optString, so a missing key gives an empty string rather than an error.
                    for (int i = 0; i < ages.length(); i++) {
                        JSONObject ageObject = ages.getJSONObject(i);
                        HobbitAge hobbitAge = new HobbitAge(this);
                        hobbitAge.setId(ageObject.optString("id"));
                        hobbitAge.setName(ageObject.optString("name"));
                        hobbitAges.add(hobbitAge);
                    }
                    // The spinner gets the ages in response order. Selection goes to the
                    // AgeSelectedListener set in onCreate.
                    agesSpinner.setAdapter(new AgeAdapter(this, hobbitAges, this));
                    //包含所有的类别
                    JSONArray results = jsonObject.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject jObj = results.getJSONObject(i);
                        // Entries without pid are parents. An entry with pid is matched only
                        // against categories already added, so the response must list each parent
                        // before its children.
                        if (!jObj.has("pid")) {
                            //不包含pid，此为大类
                            HobbitCategory category = new HobbitCategory(this);
                            category.setId(jObj.optString("id"));
                            category.setName(jObj.optString("name"));
                            categories.add(category);
                        } else {
                            // Each child is compared with every parent and added to each one whose
                            // id equals its pid, ignoring case; for example, pid "3" joins only
                            // category "3". A new Hobbit is built on each pass, but only the
                            // matching passes keep it.
                            for (HobbitCategory category : categories) {
                                String pid = jObj.optString("pid");
                                Hobbit hobbit = new Hobbit(this);
                                hobbit.setId(jObj.optString("id"));
                                hobbit.setName(jObj.optString("name"));
                                hobbit.setPid(pid);
                                if (category.getId().equalsIgnoreCase(pid)) {
                                    category.getHobbits().add(hobbit);
                                }
                            }
                        }
                    }
                    // Views are added in order: a full-width title for each category, then one
                    // wrap-content tag per child, so FlowLayout lays them out category by
                    // category.
                    for (int i = 0; i < categories.size(); i++) {
                        //显示大类
                        TextView titleTxt = new TextView(this);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Margins are in pixels (15 left, top and right, 8 bottom), while text
                        // size 18 is in sp.
                        marginLayoutParams.setMargins(15, 15, 15, 8);
                        titleTxt.setLayoutParams(marginLayoutParams);
                        titleTxt.setTextSize(18);
                        titleTxt.setText(categories.get(i).getName());
                        titleTxt.setGravity(Gravity.LEFT);
                        titleTxt.setTextColor(Color.BLACK);
                        flowLayout.addView(titleTxt);

                        //显示所有的该分类下的子类型
                        List<Hobbit> subHobbits = categories.get(i).getHobbits();
                        for (int j = 0; j < subHobbits.size(); j++) {
                            TextView textView = new TextView(this);
                            ViewGroup.MarginLayoutParams marginLayoutParams1 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            marginLayoutParams1.setMargins(15, 8, 15, 8);
                            textView.setLayoutParams(marginLayoutParams1);
                            textView.setTextSize(15);
                            textView.setText(subHobbits.get(j).getName());
                            textView.setBackgroundResource(R.drawable.txt_bg);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextColor(Color.WHITE);
                            flowLayout.addView(textView);
                            //设置点击事件，选中和非选中状态
                            textView.setTag(subHobbits.get(j).getId());
                            textView.setOnClickListener(new HobbitItemClickListener(this));
                        }
                    }
                } else {
                    ToastUtil.showToast(this, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hobbit;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * Ids of the selected interests. submitHobbits refuses to send while this list is empty.
     */
    List<String> interestIds = new ArrayList<>();

    /**
     * 提交用户选择的爱好
     */
    final void submitHobbits() {
        //提交用户选择的爱好
        //{ageid, [interestIds]}
        if(interestIds.size() == 0){
            ToastUtil.showToast(this, "请选择至少一个兴趣点");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The body looks like {"ageid":"1","interestids":["4","7"]}. ageId starts as "1" until
            // something changes it.
            jsonObject.put("ageid", ageId);
            jsonObject.put("interestids", new JSONArray(interestIds));
            InputStream inputStream = StreamUtils.toInputStream(jsonObject.toString());
            InputStreamUploadEntity entity = new InputStreamUploadEntity(inputStream, inputStream.available());
            CommonParams params = new CommonParams(this);
            params.setBodyEntity(entity);
            HttpUtils httpUtils = new HttpUtils(timeout);
            showProgress();
            HttpHandler<String> handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.setAddressUrl, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    hideProgress();
                    ToastUtil.showToast(HobbitActivity.this, "");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    hideProgress();
                    String result = responseInfo.result;
                    Gson gson = new Gson();
                    Type type = new TypeToken<IntegerSimpleResult>(){}.getType();
                    IntegerSimpleResult simpleResult = gson.fromJson(result, type);
                    // sc 1 means saved and closes the screen. Other codes go to
                    // handleResponseError with an empty message.
                    if (simpleResult.getSc() == 1) {
                        //服务器端保存成功，结束当前界面
                        ToastUtil.showToast(HobbitActivity.this, "");
                        finish();
                    } else {
                        handleResponseError(simpleResult.getSc(), "", result);
                    }
                }
            });
            httpHandlers.add(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器查询所有的宝贝类别
     */
    private void loadHobbits() {
        // The query sends empty RequestParams rather than CommonParams and shows no progress
        // indicator.
        HttpUtils httpUtils = new HttpUtils(timeout);
        HttpHandler<String> handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.goodsConsultUrl, new RequestParams(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure nothing is drawn; only the api_error string is shown.
                showToast(R.string.api_error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //parse
                LogUtils.d(responseInfo.result);
                // Parsing runs in the success callback. parseHobbits touches agesSpinner and
                // flowLayout, so both must already be bound by initViews.
                parseHobbits(responseInfo.result);
            }

        });
        httpHandlers.add(handler);
    }

    @Override
    public void initViews() {
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        agesSpinner = (Spinner) findViewById(R.id.sp_ages);
        completeView = (TextView) findViewById(R.id.txt_complete);
    }

    @Override
    public void initListeners() {
        completeView.setOnClickListener(new CompleteClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before the spinner listener is attached. agesSpinner must be bound by
        // this point, since the next line uses it.
        loadHobbits();
        agesSpinner.setOnItemSelectedListener(new AgeSelectedListener(this));
    }
}
