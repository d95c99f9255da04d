/*
 * Draws an ImageView with rounded corners by painting the normal image into an offscreen ARGB_8888
 * bitmap, cutting each corner out of it, and copying the result onto the real canvas. Each corner
 * path is the corner's rx by ry rectangle minus a quarter of the ellipse that fits a 2rx by 2ry
 * box at that corner. cornerPaint uses DST_OUT, so whatever those paths cover turns transparent in
 * the bitmap. init sets the radii, and all four corner helpers read them.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pridarix.yyq.StyleableIds;

public class CustomImageView extends ImageView {
	private Paint cornerPaint, maskPaint;

	/**
	 * Default radius 5; init turns it into pixels differently depending on whether attrs are
	 * present.
	 */
	private int cornerRadiusX = 5;
	private int cornerRadiusY = 5;

	public CustomImageView(Context context) {
		super(context);
		init(context, null);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typeArray = context.obtainStyledAttributes(attrs, StyleableIds.cornerRadiusAttrs);
			// From XML, indices 0 and 1 of cornerRadiusAttrs give pixel sizes, and a missing
			// attribute keeps 5 px unscaled.
			cornerRadiusX = typeArray.getDimensionPixelSize(0, cornerRadiusX);
			cornerRadiusY = typeArray.getDimensionPixelSize(1, cornerRadiusY);
			typeArray.recycle();
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			// Built in code, 5 is multiplied by density, e.g. a density of 3.0 gives 15 px.
			cornerRadiusX = (int) (cornerRadiusX * density);
			cornerRadiusY = (int) (cornerRadiusY * density);
		}

		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT keeps the bitmap only where the path is not drawn, so the white color matters
		// only through its full alpha.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		maskPaint = new Paint();
		// No transfer mode means normal source-over when the finished bitmap is drawn.
		maskPaint.setXfermode(null);
	}

	private void drawTopLeftCorner(Canvas canvas) {
		Path topLeft = new Path();
		topLeft.moveTo(0, cornerRadiusY);
		topLeft.lineTo(0, 0);
		topLeft.lineTo(cornerRadiusX, 0);
		RectF rectF = new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
		// From the top point (rx, 0), the arc sweeps -90 degrees to the left point (0, ry), so the
		// closed shape is the square corner outside the curve. For example, with 15 px radii it
		// clears the part of the 15x15 square outside a circle centred at (15, 15).
		topLeft.arcTo(rectF, -90, -90);
		topLeft.close();
		canvas.drawPath(topLeft, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path bottomLeft = new Path();
		bottomLeft.moveTo(0, getHeight() - cornerRadiusY);
		bottomLeft.lineTo(0, getHeight());
		bottomLeft.lineTo(cornerRadiusX, getHeight());
		RectF rectF = new RectF(0, getHeight() - 2 * cornerRadiusY,
				0 + 2 * cornerRadiusX, getHeight());
		// The same shape mirrored: from the bottom point (rx, h) sweeping to the left point (0,
		// h-ry).
		bottomLeft.arcTo(rectF, 90, 90);
		bottomLeft.close();
		canvas.drawPath(bottomLeft, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path bottomRight = new Path();
		bottomRight.moveTo(getWidth() - cornerRadiusX, getHeight());
		bottomRight.lineTo(getWidth(), getHeight());
		bottomRight.lineTo(getWidth(), getHeight() - cornerRadiusY);
		RectF rectF = new RectF(getWidth() - 2 * cornerRadiusX, getHeight() - 2
				* cornerRadiusY, getWidth(), getHeight());
		bottomRight.arcTo(rectF, 0, 90);
		bottomRight.close();
		canvas.drawPath(bottomRight, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path topRight = new Path();
		topRight.moveTo(getWidth(), cornerRadiusY);
		topRight.lineTo(getWidth(), 0);
		topRight.lineTo(getWidth() - cornerRadiusX, 0);
		RectF rectF = new RectF(getWidth() - 2 * cornerRadiusX, 0, getWidth(),
				0 + 2 * cornerRadiusY);
		topRight.arcTo(rectF, -90, 90);
		topRight.close();
		canvas.drawPath(topRight, cornerPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// A new bitmap sized to the view is allocated and recycled on every draw. The corners are
		// cut on it rather than on canvas so that DST_OUT clears only this view's own pixels.
		Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		super.draw(c);

		drawTopLeftCorner(c);
		drawTopRightCorner(c);
		drawBottomLeftCorner(c);
		drawBottomRightCorner(c);
		canvas.drawBitmap(b, 0, 0, maskPaint);
		b.recycle();
	}
}
