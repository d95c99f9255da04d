/*
 * Drives the interests screen and the about screen. HobbitActivity fills a FlowLayout with tags
 * from the server, lets the user pick tags and an age range, and finishes once the choice is
 * saved; with nothing picked it refuses with a toast. A separate test checks how FlowLayout stacks
 * its rows. The about test follows each agreement link into BrowserActivity and the service number
 * into the dialer.
 */
package com.pridarix.yyq.account;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.act.AboutActivity;
import com.pridarix.yyq.act.BrowserActivity;
import com.pridarix.yyq.act.HobbitActivity;
import com.pridarix.yyq.view.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.pridarix.yyq.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5 (interests) and job 6 (about, with the browser pages). */
public class InterestsAndAboutTest extends AccountTestBase {

	@Test
	public void chosenAgeAndInterestsAreSaved() throws Exception {
		loggedInUser(newMobile(), "pass123");
		final HobbitActivity hobbit = Robolectric.buildActivity(HobbitActivity.class).setup().get();
		final FlowLayout flow = (FlowLayout) hobbit.findViewById(R.id.flow_layout);
		// The tags come from the server, so the layout stays empty until the reply is handled.
		waitFor(() -> flow.getChildCount() > 0);
		List<View> tags = new ArrayList<View>();
		// Only children with a tag set count as interest tags; any other children of the layout
		// are skipped.
		for (int i = 0; i < flow.getChildCount(); i++)
			if (flow.getChildAt(i).getTag() != null)
				tags.add(flow.getChildAt(i));
		assertEquals("甜品", ((TextView) tags.get(0)).getText().toString());
		tags.get(0).performClick();
		tags.get(1).performClick();
		tags.get(2).performClick();
		// Tag 1 is tapped a second time after tags 0 and 2, and the save must still succeed.
		tags.get(1).performClick();
		Spinner ages = (Spinner) hobbit.findViewById(R.id.sp_ages);
		// Five age entries; index 2 selects the third.
		assertEquals(5, ages.getCount());
		ages.setSelection(2);

		click(hobbit, R.id.txt_complete);
		waitFor(() -> hobbit.isFinishing());
	}

	/** Each row starts where the row above ends (its tallest child with margins), and the layout ends with the last row. */
	@Test
	public void interestRowsStackWithoutGapsAndFillTheLayout() throws Exception {
		loggedInUser(newMobile(), "pass123");
		final FlowLayout flow = (FlowLayout) Robolectric.buildActivity(HobbitActivity.class).setup().get().findViewById(R.id.flow_layout);
		waitFor(() -> flow.getChildCount() > 0);
		// Children exist before they are positioned; waiting until no layout is requested makes
		// getTop and getBottom hold their final values.
		until(() -> !flow.isLayoutRequested());
		int rowTop = 0, rowEnd = 0;
		// A child whose top minus its top margin differs from rowTop opens a new row, which must
		// begin exactly at rowEnd, the lowest bottom plus bottom margin seen so far. Example: if
		// the first row's children end at 40 and 48 with bottom margins of 4, rowEnd is 52, so the
		// next row's first child must sit at 52 plus its top margin.
		for (int i = 0; i < flow.getChildCount(); i++) {
			View c = flow.getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
			if (c.getTop() - lp.topMargin != rowTop)
				assertEquals(rowEnd, rowTop = c.getTop() - lp.topMargin);
			rowEnd = Math.max(rowEnd, c.getBottom() + lp.bottomMargin);
		}
		// The layout's own height must equal the end of the last row.
		assertEquals(rowEnd, flow.getHeight());
	}

	@Test
	public void nothingChosenIsRefused() throws Exception {
		loggedInUser(newMobile(), "pass123");
		final HobbitActivity hobbit = Robolectric.buildActivity(HobbitActivity.class).setup().get();
		click(hobbit, R.id.txt_complete);
		assertEquals("请选择至少一个兴趣点", toast());
	}

	@Test
	public void aboutShowsVersionPagesAndServiceCall() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Only the start of the info text is fixed; the rest is not checked.
		assertTrue(((TextView) about.findViewById(R.id.txt_app_info)).getText().toString().startsWith("一元圈 V1.0"));
		int[] ids = { R.id.txt_tk, R.id.txt_enter_tk, R.id.txt_zc };
		String[] titles = { "使用协议", "商户入驻协议", "隐私协议" };
		// Each link must start a BrowserActivity that shows the matching entry of titles, in the
		// same order as ids, and loads the url extra of its intent.
		for (int i = 0; i < ids.length; i++) {
			click(about, ids[i]);
			Intent page = shadowOf(about).getNextStartedActivity();
			assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
			BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
			assertEquals(titles[i], ((TextView) browser.findViewById(R.id.txt_title)).getText().toString());
			WebView web = (WebView) browser.findViewById(R.id.web_view);
			assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
		}
		click(about, R.id.txt_service_tel);
		Intent dial = shadowOf(about).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + about.getString(R.string.service_tel), dial.getData().toString());
	}
}
