/*
 * Inflates a prompt with login and register text links, each wired to a click listener built on
 * this fragment. It hides the whole view when UserPrefs reports that the user is logged in.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.tools.UserPrefs;

/** 提醒登录样式碎片 */
public class HintLoginRegistFragment extends BaseFragment {
	private TextView loginText;
	private TextView registText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_hint_login, null);
		// Login state is checked only when the view is created; nothing here shows or hides the
		// view again later.
		if (UserPrefs.getInstance().isLogin(getActivity())) {
			rootView.setVisibility(View.GONE);
		}
		loginText = (TextView) rootView.findViewById(R.id.txt_login);
		registText = (TextView) rootView.findViewById(R.id.txt_regist);
		loginText.setOnClickListener(new LoginClickListener(this));
		registText.setOnClickListener(new RegisterClickListener(this));
		return rootView;
	}
}
