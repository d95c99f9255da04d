/*
 * Confirm click handler for AddYYItemConfirm. With a network connection it starts the upload;
 * otherwise it shows the no-network toast and sends nothing.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.R;
import com.pridarix.yyq.tools.NetUtil;

class AddYYItemConfirmClickListener implements View.OnClickListener {

    final AddYYItemConfirm activity;

    AddYYItemConfirmClickListener(AddYYItemConfirm activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (NetUtil.isConnected(activity)) {
            activity.startUpload();
		} else {
            activity.showToast(R.string.txt_net_not_available);
		}

	}
	
}
