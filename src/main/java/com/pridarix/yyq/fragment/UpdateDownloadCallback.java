/*
 * Drives the update dialog through one download. It marks the dialog as downloading, shows
 * progress in the given bar and percent text, and passes the finished file to
 * UpdateDialog.install. It also owns apkFile for cleanup, deleting it when the download fails or
 * is cancelled.
 */
package com.pridarix.yyq.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.tools.ToastUtil;

import java.io.File;

class UpdateDownloadCallback extends RequestCallBack<File> {
    final UpdateDialog dialog;

    UpdateDownloadCallback(UpdateDialog dialog, ProgressBar progressBar, TextView percentView, File apkFile) {
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.percentView = percentView;
        this.apkFile = apkFile;
    }

    private final ProgressBar progressBar;
    private final TextView percentView;
    private final File apkFile;

    @Override
    public void onStart() {
        super.onStart();
        // UpdateDialog holds this flag; it is set here once the transfer has started.
        dialog.downloading = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // Multiplying before dividing keeps the long math exact: 3,145,728 of 6,291,456 bytes
        // gives 50.
        progressBar.setProgress((int) (current * 100 / total));
        LogUtils.d(current + "********" + total);

        percentView.setText((int) (current * 100 / total) + "%");
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // A detached dialog is not dismissed, and install then routes the file to its listener
        // instead of the installer.
        if (!dialog.detached) {
            dialog.dismiss();
        }
        dialog.install(responseInfo.result.getAbsolutePath());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // As in onSuccess, a detached dialog is not dismissed; its toast below then shows nothing.
        if (!dialog.detached) {
            dialog.dismiss();
        }
        if (apkFile != null) {
            apkFile.delete();
        }
        ToastUtil.showToast(dialog.getActivity(), "下载失败");
        LogUtils.e(msg);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        LogUtils.d("download is cancelled");
        // Removes the partial file left by the cancelled transfer.
        if (apkFile != null) {
            apkFile.delete();
        }
    }
}
