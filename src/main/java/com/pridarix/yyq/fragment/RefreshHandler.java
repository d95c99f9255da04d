/*
 * Handler that redraws the home goods list: a message whose what is 100 makes the adapter notify,
 * and all others are ignored.
 */
package com.pridarix.yyq.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final YYQFragment fragment;

	RefreshHandler(YYQFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
