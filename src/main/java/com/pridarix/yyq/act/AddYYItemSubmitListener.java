/*
 * This checks the add-item form on submit and, if every check passes, starts the confirm screen
 * for a result. The form values, start time, typeId and selected image URIs go with it as extras.
 * Checks run in a fixed order, and the first failure shows a toast and returns: an image, a
 * quantity, a start time, a valid time, the price format and minimum, the validity range, and then
 * a description.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;

class AddYYItemSubmitListener implements View.OnClickListener{

    final AddYYItem activity;

    AddYYItemSubmitListener(AddYYItem activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (activity.selectedUris.size() == 0) {
			ToastUtil.showToast(activity, "\u81f3\u5c11\u6dfb\u52a0\u4e00\u5f20\u56fe\u7247");
			return;
		}

        String validity = activity.getInputText(activity.validityEdit),// 有效期
                oPrice = activity.getInputText(activity.oPriceEdit),// 市场价格
                num = activity.getInputText(activity.numEdit),// 拍卖数量
                name = activity.getInputText(activity.itemNameEdit),// 商品名称
                des = activity.getInputText(activity.descEdit);// 简介

		// An empty price passes both price checks: it neither starts nor ends with a dot, and the
		// minimum of 10 is only tested when the price is not empty.
		if (TextUtils.isEmpty(num)) {
			// 拍卖数量
			ToastUtil.showToast(activity, "");
			return;
		} else if (TextUtils.isEmpty(activity.startTime)) {
			// 选择开始时间
			ToastUtil.showToast(activity, "\u8bbe\u7f6e\u5f00\u59cb\u65f6\u95f4");
			return;
		} else if (!activity.timeValid) {

			ToastUtil.showToast(activity.getApplicationContext(),
					"\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65f6\u95f4\u4e14\u5c0f\u4e8e30\u5929");
			return;
		} else if (oPrice.startsWith(".") || oPrice.endsWith(".")) {
			// 市场价格
			ToastUtil.showToast(activity, "");
			return;
		} else if (!TextUtils.isEmpty(oPrice)
				&& Double.valueOf(oPrice) < 10) {
			// 市场价格最低价检验
			ToastUtil.showToast(activity, "\u5546\u54c1\u539f\u4ef7\u4e0d\u5c0f\u4e8e10\u5143");
			return;
		}

		// An empty validity defaults to 30 days. A filled one must lie between 7 and 60 inclusive,
		// so 6 and 61 are rejected while 7 and 60 pass.
		if (!TextUtils.isEmpty(validity)) {
			if (Integer.valueOf(validity) < 7
					|| Integer.valueOf(validity) > 60) {
				ToastUtil.showToast(activity, "");
				return;
			}
		} else {
			validity = String.valueOf(30);
		}

		if (TextUtils.isEmpty(des)) {
			ToastUtil.showToast(activity.getApplicationContext(), "");
			return;
		}

        Intent intent = new Intent(activity, AddYYItemConfirm.class);
		intent.putExtra("name", name);
		intent.putExtra("oprice", oPrice);
		intent.putExtra("num", num);
        intent.putExtra("stime", activity.startTime);
		intent.putExtra("des", des);
		intent.putExtra("days", validity);
        intent.putExtra("typeId", activity.typeId);
        // Each Uri is turned into a string, in the same order as selectedUris, because the intent
        // carries them as a String array.
        String[] uris = new String[activity.selectedUris.size()];
        for (int i = 0; i < activity.selectedUris.size(); i++) {
			uris[i] = activity.selectedUris.get(i).toString();
		}
		intent.putExtra("uris", uris);
        // Request code 100 marks this launch when the confirm screen returns its result.
        activity.startActivityForResult(intent, 100);
	}
	
}
