/*
 * Checks the launch screen twice within one test. On the first build the guide pager appears, and
 * its log-in button shows only on the last page and leads to LoginActivity. A second StartActivity
 * built afterwards finishes on its own and starts MainActivity, which opens with the home fragment
 * visible; the two starts are checked in this order.
 */
package com.pridarix.yyq;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pridarix.yyq.act.LoginActivity;
import com.pridarix.yyq.act.MainActivity;
import com.pridarix.yyq.act.StartActivity;
import com.pridarix.yyq.fragment.YYQFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerTestBase {

	@Test
	public void firstStartGuidesToLoginAndLaterStartsOpenTheHomeTab() {
		final StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
		final ViewPager guide = (ViewPager) first.findViewById(R.id.vp_guide);
		waitFor(() -> guide.getVisibility() == View.VISIBLE);
		View login = first.findViewById(R.id.btn_login);
		assertEquals(View.GONE, login.getVisibility());
		// Jumping to the last page is what makes the log-in button visible.
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		final StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> second.isFinishing());
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The intent StartActivity started is reused to build MainActivity, and the home fragment
		// is then looked up by its tag.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		Fragment home = main.get().getSupportFragmentManager().findFragmentByTag("YYQFragment");
		assertTrue(home instanceof YYQFragment && home.isVisible());
	}
}
