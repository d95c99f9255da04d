/*
 * Splash and first-run guide screen. initListeners fills the pager with one full-size ImageView
 * per GUIDE_PAGES drawable and then calls initData. initData either shows a no-network dialog or
 * schedules StartSplashTimerTask after 1500 ms. goNext then switches, on the UI thread, to
 * MainActivity or to the guide according to the "guided" preference.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.fragment.AlertDialogFragment;
import com.pridarix.yyq.tools.NetUtil;
import com.pridarix.yyq.tools.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The splash screen. Without a network it offers a retry; otherwise, once the splash time is up,
 * the first start shows the guide pages, whose last page leads to login, and later starts go
 * straight to MainActivity.
 */
public class StartActivity extends BaseActivity {
	/**
	 * Guide images in display order; the pager gets one page for each entry.
	 */
	private static final int[] GUIDE_PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	View loginButton;
	/**
	 * goNext reads this flag off the UI thread and returns at once while it is false. Being
	 * volatile makes a write from another thread visible there.
	 */
	volatile boolean timeUp;
	private View splashView;
	private ViewPager guidePager;

	@Override
	public void initViews() {
		splashView = findViewById(R.id.img_splash);
		guidePager = (ViewPager) findViewById(R.id.vp_guide);
		loginButton = findViewById(R.id.btn_login);
	}

	@Override
	public void initListeners() {
		List<View> pages = new ArrayList<View>();
		for (int page : GUIDE_PAGES) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(page);
			pages.add(imageView);
		}
		StartPagerAdapter adapter = new StartPagerAdapter(this, pages);
		guidePager.setAdapter(adapter);
		guidePager.setOnPageChangeListener(new StartPageChangeListener(this, adapter));
		initData();
	}

	void initData() {
		if (!NetUtil.isConnected(this)) {
			AlertDialogFragment dialog = AlertDialogFragment.newInstance("网络不可用", "请检查网络后重试");
			// StartFragmentCallback receives the dialog's result, and on this path no splash timer
			// is scheduled.
			dialog.setListener(new StartFragmentCallback(this));
			dialog.show(getSupportFragmentManager(), "");
			return;
		}
		new Timer().schedule(new StartSplashTimerTask(this), 1500);
	}

	/** Runs on the splash timer's thread once the time is up. */
	void goNext() {
		if (!timeUp)
			return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the switch if the activity is already finishing, for example after back
				// was pressed during the 1500 ms delay.
				if (isFinishing())
					return;
				if ((Boolean) PrefsHelper.getInstance().get(StartActivity.this, "guided", false)) {
					startActivity(new Intent(StartActivity.this, MainActivity.class));
					finish();
				} else {
					// The flag is written before the guide appears, so only the first start that
					// reaches this branch shows the guide.
					PrefsHelper.getInstance().put(StartActivity.this, "guided", true);
					splashView.setVisibility(View.GONE);
					guidePager.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_start;
	}

	@Override
	public String getTitleText() {
		return null;
	}
}
