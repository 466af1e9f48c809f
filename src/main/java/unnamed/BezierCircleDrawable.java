/*
 * Wraps another drawable and draws a processed bitmap of it instead. The first draw renders the
 * wrapped drawable into a bitmap the size of the current bounds, runs it through the decoder and
 * caches the result for later draws. Size, opacity, alpha, color filter and bounds calls go
 * straight to the wrapped drawable, so it stays in step with this one.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.utils.BitmapUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.selrovel.photokit.decoder.BazierImageDecoder;

public class BezierCircleDrawable extends Drawable {
	@NonNull
	public Drawable drawable;
	public BazierImageDecoder decoder;
	/**
	 * Built lazily in draw and reused until it is null or recycled; setBounds does not rebuild it.
	 */
	public Bitmap cachedBitmap;

	public BezierCircleDrawable(@NonNull Drawable drawable) {
		this.drawable = drawable;
		this.decoder = new BazierImageDecoder();
	}

	public void draw(@NonNull Canvas canvas) {
		if (this.cachedBitmap == null || this.cachedBitmap.isRecycled()) {
			Rect bounds = this.getBounds();
			Bitmap source = BitmapUtils.drawableToBitmap(this.drawable, bounds.width(), bounds.height());
			this.cachedBitmap = this.decoder.decode(source);
		}

		// If the decoder returned null, the wrapped drawable is drawn directly. The cached bitmap
		// is drawn at the canvas origin, not at the bounds' left and top.
		if (this.cachedBitmap != null) {
			canvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, null);
		} else {
			this.drawable.draw(canvas);
		}
	}

	public int getIntrinsicHeight() {
		return this.drawable.getIntrinsicHeight();
	}

	public int getIntrinsicWidth() {
		return this.drawable.getIntrinsicWidth();
	}

	public int getOpacity() {
		return this.drawable.getOpacity();
	}

	public void setAlpha(int alpha) {
		this.drawable.setAlpha(alpha);
	}

	public void setBounds(@NonNull Rect bounds) {
		super.setBounds(bounds);
		this.drawable.setBounds(bounds);
	}

	public void setColorFilter(@Nullable ColorFilter colorFilter) {
		// An Exception from the wrapped drawable is traced and not rethrown.
		try {
			this.drawable.setColorFilter(colorFilter);
		} catch (Exception e) {
			TraceUtils.trace("dingtalkbase", (String)null, StringUtils.concat2("BezierCircleDrawable setColorFilter exception: ", e.getMessage()));
		}

	}

	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		this.drawable.setBounds(left, top, right, bottom);
	}
}
