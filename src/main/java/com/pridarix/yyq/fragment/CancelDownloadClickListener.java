/*
 * Cancel-button handler for the update dialog: it always dismisses the alert, and only when a
 * download handler exists does it show a toast and cancel that download.
 */
package com.pridarix.yyq.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;

class CancelDownloadClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	private final AlertDialog alertDialog;

	CancelDownloadClickListener(UpdateDialog dialog, AlertDialog alertDialog) {
		this.dialog = dialog;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
		if (dialog.downloadHandler != null) {
			ToastUtil.showToast(dialog.getActivity(), "取消下载");
			dialog.downloadHandler.cancel();
		}
	}
}
