/*
 * Checks two custom views directly under Robolectric, without the app's screens. FlowLayout is
 * measured and laid out by hand with plain children, and CountDownTimeView runs inside a bare
 * activity. flow builds each case from a list of widths, so a test states a row layout in numbers.
 * The countdown test advances the main looper's clock to make ticks happen.
 */
package com.pridarix.yyq.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.MarginLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FlowLayout rules the interests screen does not reach, and CountDownTimeView as the message list starts it. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewTest {

	/** Children 40 tall of the given widths (a negative one is GONE), measured at width spec and laid out. */
	private static FlowLayout flow(int widthSpec, int... widths) {
		FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), null);
		for (int w : widths) {
			View child = new View(RuntimeEnvironment.getApplication());
			child.setLayoutParams(new MarginLayoutParams(Math.abs(w), 40));
			child.setVisibility(w < 0 ? View.GONE : View.VISIBLE);
			flow.addView(child);
		}
		// AT_MOST 1000 lets the layout choose its own height from its rows. layout then places the
		// children at the measured size.
		flow.measure(widthSpec, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
		flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
		return flow;
	}

	@Test
	public void flowRowsBreakWhereMeasuredAndGoneChildrenTakeNoSpace() {
		int exact = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
		// Three children 100 wide exactly fill 300, so they share one 40-high row and the third's
		// top is 0.
		FlowLayout full = flow(exact, 100, 100, 100);
		assertEquals(40, full.getMeasuredHeight());
		assertEquals(0, full.getChildAt(2).getTop());

		// The GONE child's 150 would push the row past 300 if it were counted. Skipping it, the
		// fourth child starts at 100 + 100 = 200 in the first row.
		FlowLayout gone = flow(exact, 100, -150, 100, 100);
		assertEquals(40, gone.getMeasuredHeight());
		assertEquals(200, gone.getChildAt(3).getLeft());

		// Under AT_MOST 300, 250 sits alone because adding 100 would make 350. The two 100s make
		// row two at 200, and adding 150 would make 350, so it opens row three, with bottom 3 × 40
		// = 120. The measured width is the widest row, 250.
		FlowLayout wrap = flow(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), 250, 100, 100, 150);
		assertEquals(250, wrap.getMeasuredWidth());
		assertEquals(120, wrap.getChildAt(3).getBottom());
	}

	@Test
	public void aCountdownStartedJustAfterTheLastEndedTicksOncePerSecond() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		CountDownTimeView v = new CountDownTimeView(a, null);
		a.setContentView(v);
		v.startCountDown(1000, 0);
		// The one-second countdown runs out inside the 1500 ms idle, so the second countdown
		// starts just after the first ended. Its text is checked after exactly one more second,
		// with the text itself as the failure message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		v.startCountDown(10000, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(v.getText().toString(), v.getText().toString().endsWith("08秒"));
	}
}
