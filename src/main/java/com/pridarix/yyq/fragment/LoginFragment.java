/*
 * Inflates the login layout and attaches a click listener, built on this fragment, to its login
 * text; no title or network setup is done.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridarix.yyq.R;

/** 登录碎片 */
public class LoginFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, null);
		View loginText = view.findViewById(R.id.txt_login);
		loginText.setOnClickListener(new LoginRedirectListener(this));
		return view;
	}
}
