/*
 * This opens the picture chooser through showPickDialog(true, 100). If selectedUris already holds
 * five or more entries, it shows a toast and opens nothing.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;

class AddYYItemPickImageListener implements View.OnClickListener {

    final AddYYItem activity;

    AddYYItemPickImageListener(AddYYItem activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (activity.selectedUris.size() >= 5) {
			ToastUtil.showToast(activity, "\u6700\u591a\u6dfb\u52a05\u5f20\u56fe\u7247");
			return;
		}
		activity.showPickDialog(true, 100);
	}
}
