package com.pridarix.yyq.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.ADSimple;
import com.pridarix.yyq.bean.Results;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fills the ad header from the ads response.
 */
class AdRequestCallBack extends RequestCallBack<String> {

	final NearbyLocationListener listener;

	AdRequestCallBack(NearbyLocationListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		LogUtils.e(s + ":::" + e.getExceptionCode());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Entries with an empty image id are dropped from the result and from data alike.
	 */
	private List<String> getImgUrlList(List<ADSimple> data) {
		Iterator<ADSimple> iterator = data.iterator();
		List<String> imageList = new ArrayList<String>();
		while (iterator.hasNext()) {
			ADSimple next = iterator.next();
			if (!TextUtils.isEmpty(next.getImageid())) {
				imageList.add(next.getImageid());
			} else {
				// Left out of data too, so a banner index is also an index into data.
				iterator.remove();
			}
		}
		return imageList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 返回的JSON对象
		String result = responseInfo.result;
		LogUtils.d(result);
		Type type = new TypeToken<Results<List<ADSimple>>>() {
		}.getType();
		Results<List<ADSimple>> rs = null;
		try {
			rs = new Gson().fromJson(result, type);
		} catch (Exception e) {
		}
		// Only sc 1 updates the header, and any other code shows the server message as a long
		// toast. An empty or malformed body, or a null or empty list, leaves the current ads
		// unchanged.
		if (rs == null) {
			return;
		}
		if (rs.getSc() == 1) {
			List<ADSimple> ads = rs.getData();
			if (ads != null && ads.size() > 0) {
				List<String> imageList = getImgUrlList(ads);
				listener.fragment.adView.setImages(imageList);
				listener.fragment.adView.setListener(new AdItemClickListener(this, imageList, ads));
			}
		} else {
			Toast.makeText(listener.fragment.getActivity(), rs.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
