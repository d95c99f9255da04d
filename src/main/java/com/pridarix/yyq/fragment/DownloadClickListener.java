package com.pridarix.yyq.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	private final String url;
	private final TextView statusView;
	private final ProgressBar progressBar;

	DownloadClickListener(UpdateDialog dialog, ProgressBar progressBar, TextView statusView, String url) {
		this.dialog = dialog;
		this.progressBar = progressBar;
		this.statusView = statusView;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// Starts nothing when hasEnoughStorage() is false or a download is already running, so repeated
		// taps cannot start a second one.
		if (dialog.hasEnoughStorage() && !dialog.downloading) {
			dialog.startDownload(progressBar, statusView, url);
		}
	}
}
