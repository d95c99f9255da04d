/*
 * ImageView that handles its own touches. Each event goes to a ScaleGestureDetector, which changes
 * one scale factor applied through setScaleX and setScaleY, and to a GestureDetector, which
 * forwards a confirmed single tap upward. onTouchEvent also decides whether the parent may
 * intercept the gesture.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers (1x to 3x). A single tap clicks the nearest clickable
 * parent (the image viewer's pager).
 */
public class PhotoView extends ImageView {
	private float scale = 1;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector tapDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The scale builds up across gestures and is clamped: at 2.5, a factor of 1.5
				// gives 3.75, which is stored as 3.
				scale = Math.max(1, Math.min(3, scale * detector.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				View parent = (View) getParent();
				// Walks up past parents that are not clickable; the tap returns false when no
				// clickable ancestor exists.
				while (parent != null && !parent.isClickable()) {
					parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
				}
				return parent != null && parent.performClick();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		// While zoomed in, the pager must not take the moves as a swipe.
		getParent().requestDisallowInterceptTouchEvent(scale > 1 || event.getPointerCount() > 1);
		// Returning true keeps the rest of the gesture coming here, and the detectors need those
		// events.
		return true;
	}
}
