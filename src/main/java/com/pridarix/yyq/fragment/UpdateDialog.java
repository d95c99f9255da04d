/*
 * Offers an app update in a dialog, downloads the package into the external cache directory, and
 * opens the system installer once the package's signature matches the installed app. The title,
 * message and URL travel as arguments. onCreateDialog wires the positive text to
 * DownloadClickListener and the negative one to CancelDownloadClickListener. startDownload hands
 * the transfer to UpdateDownloadCallback, which calls install when the file is complete, with
 * downloadHandler, appContext and detached shared across those steps.
 */
package com.pridarix.yyq.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.tools.FileUtils;
import com.pridarix.yyq.tools.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class UpdateDialog extends DialogFragment {

    public static UpdateDialog newInstance(String title, String message, String url) {
        UpdateDialog update = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("url", url);
        update.setArguments(bundle);
        return update;
    }

    /**
     * downloadHandler stays null until startDownload runs, so cancelling before a download began
     * does nothing more.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle extras = getArguments();
        String title = extras.getString("title");
        String message = extras.getString("message");
        final String url = extras.getString("url");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        title = title == null ? "" : title;
        message = message == null ? "" : message;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_update_dialog, null);
        builder.setView(view);
        builder.setTitle(title);

        TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);

        txtMessage.setText(message);

        TextView txtNegative = (TextView) view.findViewById(R.id.txt_negative);
        TextView txtPositive = (TextView) view.findViewById(R.id.txt_positive);
        final TextView txtPercent = (TextView) view.findViewById(R.id.txt_percent);

        txtPositive.setOnClickListener(new DownloadClickListener(this, progress, txtPercent, url));

        final AlertDialog dialog = builder.create();

        txtNegative.setOnClickListener(new CancelDownloadClickListener(this, dialog));
        dialog.setCancelable(true);
        // Back can cancel the dialog, which reaches onCancel and cancels a running download, while
        // a touch outside it is ignored.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    HttpHandler<File> downloadHandler;
    /**
     * Kept so matchesInstalledSignature can reach the PackageManager after detach, when
     * getActivity() would return null.
     */
    private Context appContext;

    void startDownload(final ProgressBar progressBar, final TextView percentView, String url) {
        appContext = getActivity().getApplicationContext();
        // With resume turned on below, a leftover YYQ.apk could be continued from its old length;
        // deleting and recreating it makes each download start at zero bytes.
        final File apkFile = FileUtils.getFile(getActivity().getExternalCacheDir().getAbsolutePath(), "YYQ.apk");
        if (apkFile.exists()) apkFile.delete();
        try {
            apkFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils(120000);
        httpUtils.configRequestThreadPoolSize(3);
        httpUtils.configHttpCacheSize(1024 * 800);
        // The two flags are the xUtils autoResume (true) and autoRename (false), so the result
        // stays at the apkFile path.
        downloadHandler = httpUtils.download(url, apkFile.getAbsolutePath(), true, false, new UpdateDownloadCallback(this, progressBar, percentView, apkFile));
    }

    boolean downloading;
    /**
     * Set by onDetach; install and UpdateDownloadCallback read it so a fragment that has left its
     * activity is neither dismissed nor asked to start an activity.
     */
    boolean detached;
    private OnResultListener listener;

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * A package that fails the signature check is deleted, and neither the installer nor the
     * listener sees it. When detached, the path goes to the listener, if one is set, instead of
     * starting the installer from this fragment.
     */
    void install(String path) {
        if (!matchesInstalledSignature(path)) {
            new File(path).delete();
            LogUtils.e("downloaded package does not match the installed application");
            return;
        }
        if (detached) {
            if (listener != null) {
                listener.onResult(path);
            }
        } else {
            File file = new File(path);
            if (file.exists()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }
    }

    /**
     * Returns false when appContext is unset because startDownload never ran, when the archive
     * can't be read or has no signatures, when its package name differs, or when the installed
     * package isn't found. Arrays.equals compares both signature arrays element by element in
     * order, so their lengths must match too.
     */
    private boolean matchesInstalledSignature(String path) {
        if (appContext == null) return false;
        PackageManager pm = appContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
        try {
            PackageInfo installed = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return appContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        LogUtils.e("onDetach");
    }

    final boolean hasEnoughStorage() {
        boolean ok = false;
        if (!FileUtils.hasSdcard()) {
            ToastUtil.showToast(getActivity(), "未检测到存储卡存在！");
        } else if (availableSpaceMb() < 20) {
            ToastUtil.showToast(getActivity(), "存储卡剩余的空间不足，请删掉部分文件保证有可用的安装空间!");
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * 获取存储卡可用的空间（MB），未挂载时返回 -1
     */
    private long availableSpaceMb() {
        long mb = -1;
        String sdcard = Environment.getExternalStorageState();
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            File fpath = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(fpath.getPath());
            long count = fs.getAvailableBlocks();
            // getBlockSize() is an int but count is a long, so the product is a long: 4096-byte
            // blocks times 10,000 free blocks is 40,960,000 bytes, 40,000 after the first division
            // and 39 MB after the second.
            mb = fs.getBlockSize() * count / 1024 / 1024;
        }
        return mb;
    }
}
