/*
 * Supplies a TPSegmentedDrawable with a segment count, a total span, each segment's size and each
 * segment's drawable. Stub throws UnsupportedOperationException from every method, so subclasses
 * override only what they use.
 */
package com.taobao.taopai.business.record.recordline;

import android.graphics.drawable.Drawable;

public interface TPChartAdapter {

	int getCount();
	float getFloat(int viewType);
	float getSegmentSize(int index, int viewType);
	/**
	 * TPSegmentedDrawable calls this with the segment index, not a mode.
	 */
	Drawable getDrawable3(int viewType);

	class Stub implements TPChartAdapter {

		@Override
		public int getCount() {
			throw new UnsupportedOperationException();
		}

		@Override
		public float getFloat(int viewType) {
			throw new UnsupportedOperationException();
		}


		@Override
		public Drawable getDrawable3(int viewType) {
			throw new UnsupportedOperationException();
		}

		@Override
		public float getSegmentSize(int index, int viewType) {
			throw new UnsupportedOperationException();
		}

	}

}
