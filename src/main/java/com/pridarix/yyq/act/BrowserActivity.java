/*
 * Screen that loads the url extra in a WebView and uses the title extra as its title. Both extras
 * come from the starting intent, the way EnterTermsClickListener sends them.
 */
package com.pridarix.yyq.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridarix.yyq.R;

/**
 * 网页浏览：显示extra "url"的网页，标题为extra "title"。
 */
public class BrowserActivity extends BaseActivity {

	private WebView webView;

	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.web_view);
		// Links open inside this screen rather than in another browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void initListeners() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_browser;
	}

	@Override
	public String getTitleText() {
		// If the extra is missing, BaseActivity leaves the layout's own title text.
		return getIntent().getStringExtra("title");
	}
}
