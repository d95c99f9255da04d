/*
 * Receives a downloaded package's file path and hands it to the system installer through an
 * ACTION_VIEW intent with the package-archive MIME type.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;

import com.pridarix.yyq.fragment.OnResultListener;

import java.io.File;

/**
 * Installs a checked package that finished downloading after the update dialog had gone.
 */
class UpdateDialogListener implements OnResultListener {
	final MainActivity activity;

	UpdateDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the installer start as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
