/*
 * Reply handler that OrderAdapter builds for one list row. onSuccess parses the reply into
 * IntegerSimpleResult through ConvertToSpareTypeToken. Only when sc and results are both 1 does it
 * restyle the row's status view and record type 4 for the order at the saved position; every other
 * reply shows the same failure toast. HTTP failures do nothing.
 */
package com.pridarix.yyq.adapter;

import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.bean.OrderSimple;
import com.pridarix.yyq.tools.ToastUtil;

import java.lang.reflect.Type;

/**
 * Response handler for an order request. It keeps the row's status view and position so it can
 * update that row on success.
 */
class ConvertToSpareCallback extends RequestCallBack<String> {
	/**
	 * Index into orderAdapter.orders taken when the request was sent. It must still point at the
	 * same order when the reply arrives.
	 */
	private final int position;
	private final TextView statusView;
	final OrderAdapter orderAdapter;
	
	ConvertToSpareCallback(final OrderAdapter adapter, final TextView statusView, final int position) {
		super();
		this.orderAdapter = adapter;
		this.statusView = statusView;
		this.position = position;
	}

    /**
     * An HTTP failure leaves the row unchanged and shows no toast.
     */
    @Override
    public void onFailure(final HttpException ex, final String s) {
    }
    
    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        final String result = responseInfo.result;
        LogUtils.d(result);
        final Type type = new ConvertToSpareTypeToken(this).getType();
        final Gson gson = new Gson();
        final IntegerSimpleResult integerSimpleResult = gson.fromJson(result, type);
        // Success needs sc == 1 and results == 1. Every other combination shows the same toast as
        // a failed result.
        if (integerSimpleResult.getSc() == 1) {
            if (integerSimpleResult.getResults() == 1) {
                ToastUtil.showToast(orderAdapter.context, "\u5df2\u8f6c\u4e3a\u5f85\u7528\u54c1");
                this.statusView.setBackgroundResource(R.drawable.shape_rect_dark_gray);
                this.statusView.setText("\u5df2\u8f6c\u4e3a\u5f85\u7528\u54c1");
                // A disabled status view stops this row from sending the same request again.
                this.statusView.setEnabled(false);
                // The cached order is switched to type 4 so the row keeps the new state when the
                // list binds it again.
                final OrderSimple orderSimple = orderAdapter.orders.get(this.position);
                // setType changes the shared object that the list already holds, and the following
                // set writes that same instance back into its slot.
                orderSimple.setType(4);
                orderAdapter.orders.set(this.position, orderSimple);
            }
            else {
                ToastUtil.showToast(orderAdapter.context, "\u5931\u8d25");
            }
        }
        else {
            ToastUtil.showToast(orderAdapter.context, "\u5931\u8d25");
        }
    }
}
