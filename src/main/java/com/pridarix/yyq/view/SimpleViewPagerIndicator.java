/*
 * Horizontal LinearLayout whose children are equal-width TextView tabs built from a title array.
 * It stores a current position and a fractional offset, which select() and moveIndicator() set and
 * dispatchDraw() turns into a colored bar under the tabs; select() also recolors the tab texts. A
 * tap on a tab runs select() and then notifies the listener.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridarix.yyq.R;

/**
 * A row of tab titles over a ViewPager, with a line under the current tab that follows the pager.
 * A tap on a tab goes to the OnPageSelectListener.
 */
public class SimpleViewPagerIndicator extends LinearLayout implements View.OnClickListener {
	private String[] titles = new String[0];
	private OnPageSelectListener tabListener;
	private Paint paint = new Paint();
	private int position;
	private float offset;

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(getResources().getColor(R.color.primary_color));
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(getContext());
			// A width of 0 with weight 1 splits the row evenly among the tabs.
			tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tab.setGravity(Gravity.CENTER);
			tab.setText(titles[i]);
			// The index is stored as the tag so that onClick can recover it.
			tab.setTag(i);
			tab.setOnClickListener(this);
			addView(tab);
		}
		// Reapplies the stored position so the new tabs get their colors; a position past the new
		// count colors no tab.
		select(position);
	}

	public void setTabListener(OnPageSelectListener tabListener) {
		this.tabListener = tabListener;
	}

	/** Highlights the tab and puts the line under it. */
	public void select(int index) {
		position = index;
		// The offset is reset so the bar snaps under the selected tab.
		offset = 0;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(getResources().getColor(
					i == index ? R.color.primary_color : R.color.black));
		}
		invalidate();
	}

	/** Moves the line while the pager scrolls from page pos by the fraction posOffset. */
	public void moveIndicator(int pos, float posOffset) {
		position = pos;
		offset = posOffset;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		select(index);
		if (tabListener != null) {
			tabListener.onPageSelected(index);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (titles.length == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) titles.length;
		// Example: 4 tabs over 400 px gives 100 px each, so position 1 with offset 0.5 draws from
		// 150 to 250.
		float left = (position + offset) * tabWidth;
		// The bar is one twentieth of the height and at least 2 px: a 60 px tall view gives 3.
		int lineHeight = Math.max(2, getHeight() / 20);
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), paint);
	}
}
