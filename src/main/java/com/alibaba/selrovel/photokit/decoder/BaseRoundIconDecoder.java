/*
 * Masks the centered square of a bitmap to a rounded square whose corner radius comes from
 * subclasses through computeCornerRadius. transformBitmap is final, so subclasses change only the
 * radius. It draws the rounded rect first, then draws the cropped image with SRC_IN.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

public abstract class BaseRoundIconDecoder extends ImageDecoder {

	@Override
	public final Bitmap transformBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap b = null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect src = null; // Rect Clip source image
		int newSize = 0;
		if (width > height) {
			newSize = height;
			int dis = width - height;
			int x1 = dis >> 1;
			int x2 = x1 + height;
			src = new Rect(x1, 0, x2, height);
		} else {
			newSize = width;
			int dis = height - width;
			int y1 = dis >> 1;
			int y2 = y1 + width;
			src = new Rect(0, y1, width, y2);
		}
		// The size check runs after the crop rect is built. A zero-width or zero-height image
		// gives newSize 0 and returns null.
		if (newSize <= 0 || width <= 0 || height <= 0) {
			return null;
		}
		// The RGB_565 retry uses half the memory of ARGB_8888 but has no alpha channel.
		try {
			b = BitmapsFactory.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			// 创建bitmap失败，尝试创建更低格式的bitmap
			b = BitmapsFactory.createBitmap(newSize, newSize, Bitmap.Config.RGB_565);
		}
		if (b == null) {
			return bitmap;
		}

		Canvas canvas = new Canvas(b);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rectf = new RectF(0, 0, newSize, newSize);
		float r = computeCornerRadius(newSize);
		// A non-positive radius from the subclass falls back to 2dp.
		if (r <= 0) {
			r = AndTools.dp2px(Doraemon.getContext(), 2);
		}
		canvas.drawRoundRect(rectf, r, r, paint);
		paint.setXfermode(srcInMode);
		canvas.drawBitmap(bitmap, src, rectf, paint);
		return b;
	}

	/**
	 * Receives the output square's edge in pixels, and the result is used directly as a pixel
	 * radius.
	 */
	public abstract float computeCornerRadius(int newSize);

	public static Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

}
