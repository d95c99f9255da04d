/*
 * Builds a two-button alert dialog from the title and message strings that newInstance stores in
 * the fragment arguments. onCreateDialog reads them back and gives each button a click handler
 * built on this fragment.
 */
package com.pridarix.yyq.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** 带确定和取消按钮的提示弹框 */
public class AlertDialogFragment extends DialogFragment {
	PullRefreshCallback listener;

	public static AlertDialogFragment newInstance(String title, String message) {
		AlertDialogFragment fragment = new AlertDialogFragment();
		Bundle arg = new Bundle();
		arg.putString("title", title);
		arg.putString("message", message);
		fragment.setArguments(arg);
		return fragment;
	}

	public void setListener(PullRefreshCallback listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		String title = bundle.getString("title");
		String message = bundle.getString("message");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Missing arguments become empty strings, so the builder always gets text; e.g.
		// newInstance(null, "x") shows an empty title above "x".
		if (message == null) {
			message = "";
		}
		if (title == null) {
			title = "";
		}
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new AlertDialogClickListener(this));
		builder.setNegativeButton("取消", new AlertDialogLoadMoreListener(this));
		return builder.create();
	}

}
