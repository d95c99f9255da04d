/*
 * Title bar view that inflates layout_title_bar into itself and wires the back view's click to an
 * optional ActivityFinishCallback. Callers set the title text, hide the back view with init(), or
 * take the title TextView to change it further.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridarix.yyq.R;

/**
 * The title bar: a back button and the title. Views declared inside it in a layout stay beside
 * them.
 */
public class TitleLayout extends RelativeLayout implements View.OnClickListener {
	private TextView backView;
	private TextView titleView;
	private ActivityFinishCallback backCallback;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true adds the inflated views as children of this RelativeLayout.
		LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
		backView = (TextView) findViewById(R.id.txt_back);
		titleView = (TextView) findViewById(R.id.txt_title);
		backView.setOnClickListener(this);
		// A background given in XML attributes is kept; the primary color is used only when none
		// was set.
		if (getBackground() == null)
			setBackgroundResource(R.color.primary_color);
	}

	/** For a screen that is the root of the app: it has no back button. */
	public void init() {
		backView.setVisibility(View.GONE);
	}

	public void setBackCallback(ActivityFinishCallback backCallback) {
		this.backCallback = backCallback;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public TextView getTitleView() {
		return titleView;
	}

	@Override
	public void onClick(View v) {
		// Without a callback, the back button does nothing.
		if (backCallback != null)
			backCallback.onFinish();
	}
}
