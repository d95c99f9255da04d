/*
 * Dialog fragment whose onCreateView only defers to the DialogFragment default, so it adds no view
 * or behavior of its own.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 等待加载对话框 */
public class BusyDialogFragment extends DialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
