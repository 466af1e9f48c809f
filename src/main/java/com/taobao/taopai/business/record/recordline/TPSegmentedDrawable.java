/*
 * Lays segments left to right across the bounds, scaling each adapter segment size by the bounds
 * width divided by the adapter's total. draw renders each non-empty segment with the adapter's
 * drawable. getProgressWidth repeats the same layout pass without drawing and returns the final
 * right edge, clamped to the bounds width. An adapter must be set before either is called.
 */
package com.taobao.taopai.business.record.recordline;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable for drawing a segmented video timeline.
 *
 */
public class TPSegmentedDrawable extends Drawable {
	public TPChartAdapter adapter;
	public final Rect segmentRect = new Rect();

	public static final int MODE_START = 0;
	public static final int MODE_FIXED = 2;

	@Override
	public void draw(Canvas canvas) {
		final Rect bounds = getBounds();
		float left = bounds.left;
		float availableWidth = bounds.width();
		// Example: width 600 and total 15000 give timescale 0.04, so a segment of 5000 spans 200
		// pixels.
		final float timescale = availableWidth / adapter.getFloat(MODE_START);

		final int count = adapter.getCount();

		for (int i = 0; i < count; ++i) {
			final float nextLeft = left + adapter.getSegmentSize(i, MODE_FIXED) * timescale;
			// Edges are truncated to int only for the rect, while left stays a float, so rounding
			// does not add up across segments.
			segmentRect.set((int) left, bounds.top, (int) nextLeft, bounds.bottom);

			// empty segments are skipped
			if (nextLeft != left) {
				final Drawable drawable = adapter.getDrawable3(i);
				drawable.setBounds(segmentRect);
				drawable.draw(canvas);
				left = nextLeft;
			}
		}
	}

	public float getProgressWidth() {
		final Rect bounds = getBounds();
		float left = bounds.left;
		float availableWidth = bounds.width();
		// Same scaling as draw, so the returned edge matches where the last drawn segment ends.
		final float timescale = availableWidth / adapter.getFloat(MODE_START);

		final int count = adapter.getCount();

		for (int i = 0; i < count; ++i) {
			final float nextLeft = left + adapter.getSegmentSize(i, MODE_FIXED) * timescale;

			if (nextLeft != left) {
				left = nextLeft;
			}
		}
		// Clamps the edge; for example, segments totaling more than the adapter's total would run
		// past the width and return the width instead.
		if(left<=0){
			return 0;
		}
		if(left>=bounds.width()){
			return bounds.width();
		}
		return left;
	}

	public void setAdapter(TPChartAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Alpha and color filter are ignored; item drawables are drawn with their own settings.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
