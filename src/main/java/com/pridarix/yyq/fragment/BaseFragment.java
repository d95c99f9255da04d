/*
 * Base for fragments that start HTTP requests: subclasses add their handlers to httpHandlers, and
 * onDestroy cancels each non-null one. initTitle wires an optional title bar whose back button
 * uses a callback bound to this fragment.
 */
package com.pridarix.yyq.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.http.HttpHandler;
import com.pridarix.yyq.R;
import com.pridarix.yyq.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
	protected List<HttpHandler<String>> httpHandlers = new ArrayList<HttpHandler<String>>();
	protected TitleLayout titleLayout;
	protected final String titleKey = "title";

	protected void initTitle(View rootView, String title) {
		titleLayout = (TitleLayout) rootView.findViewById(R.id.secondary_title);
		if (titleLayout != null) {
			titleLayout.setBackCallback(new FinishActivityCallback(this));
			// An empty or null title hides the bar instead of showing blank text.
			if (TextUtils.isEmpty(title)) {
				titleLayout.setVisibility(View.GONE);
			} else
				titleLayout.setTitleText(title);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (HttpHandler<String> handler : httpHandlers)
			if (handler != null)
				handler.cancel();
	}
}
