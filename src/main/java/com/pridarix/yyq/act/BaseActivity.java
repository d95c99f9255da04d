/*
 * Base for the app's screens. onCreate runs initViews before initListeners, so listeners can use
 * the views found in initViews. The class owns one progress dialog, made on first use, plus toast
 * helpers and the list of pending requests. onDestroy hides the dialog and cancels those requests.
 */
package com.pridarix.yyq.act;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.pridarix.yyq.R;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the layout of getLayoutId() under the title bar (id secondary_title) with getTitleText(),
 * then calls initViews() and initListeners(). Requests kept in httpHandlers are cancelled when the
 * screen is destroyed.
 */
public abstract class BaseActivity extends FragmentActivity {
	/** Request timeout in ms. */
	protected int timeout = 20000;
	/** The exception code of a request that got no answer (timed out or no network). */
	protected int noResponseCode = 0;
	/**
	 * Subclasses add each request they send here; only requests added to this list are cancelled
	 * in onDestroy.
	 */
	protected List<HttpHandler<String>> httpHandlers = new ArrayList<HttpHandler<String>>();
	/**
	 * Set at the start of onDestroy, before the requests are cancelled, so late callbacks can
	 * check it.
	 */
	protected boolean destroyed;
	protected TitleLayout titleLayout;
	protected TextView titleText;
	private ProgressDialog progressDialog;

	public abstract void initViews();

	public abstract void initListeners();

	public abstract int getLayoutId();

	public abstract String getTitleText();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of 0 skips setContentView; findViewById then finds no title bar, so the
		// title setup below is skipped.
		if (getLayoutId() != 0)
			setContentView(getLayoutId());
		titleLayout = (TitleLayout) findViewById(R.id.secondary_title);
		if (titleLayout != null) {
			titleLayout.setBackCallback(new BaseActivityFinishListener(this));
			titleText = titleLayout.getTitleView();
			// A null title keeps whatever text the layout's title view already has.
			if (getTitleText() != null)
				titleLayout.setTitleText(getTitleText());
		}
		initViews();
		initListeners();
	}

	public void showProgress() {
		showProgress("请稍候...");
	}

	public void showProgress(String message) {
		// Created once and reused; because it is not cancelable, only hideProgress closes it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		// On a finishing activity the message is still set, but the dialog is not shown, since
		// showing a window there can throw.
		if (!isFinishing())
			progressDialog.show();
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public void showToast(String text) {
		ToastUtil.showToast(this, text);
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public String getInputText(EditText editText) {
		// The text is trimmed, so input made only of spaces comes back empty.
		return editText.getText().toString().trim();
	}

	/** 101 asks the user to log in again; any other code shows the server's message. */
	public void handleResponseError(int sc, String msg, String raw) {
		showToast(sc == 101 ? "请重新登录" : msg);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		hideProgress();
		// Each pending request is cancelled before super.onDestroy; null entries in the list are
		// skipped.
		for (HttpHandler<String> handler : httpHandlers)
			if (handler != null)
				handler.cancel();
		super.onDestroy();
	}
}
