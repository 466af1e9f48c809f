package com.alibaba.android.dingtalkbase.blur;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import android.support.v7.graphics.Palette;
import androidx.annotation.FloatRange;
import unnamed.ServiceLocator3;

/**
 * Blur bitmap tools. <br/>
 * <h2>Usage:</h2>
 * <p/>
 * <pre>
 * <code>
 * Bitmap bitmap = ...;
 * float radius = 15;
 * Bitmap blurredBitmap = BlurBitmapUtils.blurBitmap(bitmap, radius);
 * <p/>
 * </code>
 * </pre>
 *
 */
public class BlurBitmapUtils {

	public static final String LOG_TAG = "BlurBitmapUtils";

	public static final float DEFAULT_RADIUS = 10f;

	/**
	 * Blur clone the specified bitmap. <b>MUST</b> be called in work thread. <br/>
	 * <h2>Usage:</h2>
	 *
	 * <pre>
	 * <code>
	 * Bitmap bitmap = ...;
	 * float radius = 15;
	 * Bitmap blurredBitmap = BlurBitmapUtils.blurBitmap(bitmap, radius);
	 * <p/>
	 * </code>
	 * </pre>
	 *
	 * @param source
	 *            the bitmap to be cloned and to be blurred.
	 * @param radius
	 *            must be float between [0 - 25], 0 means the default radius.
	 * @return null if input bitmap is null or convert failed.
	 */
	public static Bitmap blurBitmap(Bitmap source, @FloatRange(from = 0.0, to = 25.0) float radius) {

		Bitmap result = null;
		if (null == source) {
			return result;
		}
		try {
			result = blur(source, radius);
		} catch (Throwable throwable) {
			DingtalkBaseTraceUtils.traceLines(StringUtils.concat("blurBitmap failed:", throwable.getMessage()));
		}

		return result;
	}

    /**
     * Get the dominant color of the source bitmap. It should only called in bitmap decoder thread.
     *
     * @param source
     *            the origin bitmap
     * @return the dominant color, or 0 if it could not be computed
     */
    @SuppressWarnings("deprecation")
    public static int getDominantColor(final Bitmap source) {
        // 0 is both the failure value and transparent black, so callers cannot tell a failure from
        // a real color of 0.
        int dominantColor = 0;
        try {
            dominantColor = new Palette.Builder(source).generate().getDominantColor(0);
        } catch (Throwable e) {
            DingtalkBaseTraceUtils.traceLines(LOG_TAG, "getDominantColor failed:", e.getMessage());
        }
        return dominantColor;
    }

    /**
     * Get a small bitmap from the {@code colorSample}. It should only called in bitmap decoder thread.
     *
     * @param colorSample
     *            the color sample
     * @return bitmap of the <code>colorSample</code>
     */
    public static Bitmap createColorBitmap(int colorSample) {
        Bitmap result = null;
        try {
            // One pixel is enough to hold a single color.
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            result.eraseColor(colorSample);
        } catch (Throwable e) {
            DingtalkBaseTraceUtils.traceLines(LOG_TAG, "getBitmapFromColor failed:", e.getMessage());
        }
        return result;
    }

	/**
	 * Decide if a color is dark color, according to its r/g/b value
	 *
	 * @param color
	 *            the color to test
	 * @return true if the color tends to dark; else return false
	 */
	public static boolean isDarkColor(int color) {
		double r = Color.red(color);
		double g = Color.green(color);
		double b = Color.blue(color);

		// Luma with 0.299/0.587/0.114 weights; alpha is ignored. Pure red 255 gives Y ≈ 76.2.
		double Y = 0.299 * r + 0.587 * g + 0.114 * b;

		// Turns brightness into darkness in 0..1. Red gives 1 - 76.2/255 ≈ 0.70, so dark; mid gray
		// 128 gives ≈ 0.498, so light.
		Y = 1.0 - Y / 255;
		if (Y >= 0.5) {
			return true;
		} else {
			return false;
		}
	}

	public static float sanitizeRadius(@FloatRange(from = 0.0D, to = 25.0D) float radius) {
		// Only exactly 0 is replaced. Other values pass through unchanged, and
		// ScriptIntrinsicBlur.setRadius throws for values <= 0 or > 25.
		if (radius == 0f) {
			radius = DEFAULT_RADIUS;
		}

		return radius;
	}

	public static Bitmap blur(Bitmap source, @FloatRange(from = 0.0D, to = 25.0D) float radius) {
		Bitmap result = null;
		RenderScript rs = null;
		try {
			Application app = ServiceLocator3.getInstance().getApplication();
			// The output matches the source size, because one kernel reads the input allocation
			// and writes the output allocation.
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

			// A RenderScript context is created for each call. The finally block destroys it even
			// when a step throws.
			rs = RenderScript.create(app);
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			Allocation input = Allocation.createFromBitmap(rs, source);
			Allocation output = Allocation.createFromBitmap(rs, result);

			radius = sanitizeRadius(radius);

			script.setRadius(radius);
			script.setInput(input);
			script.forEach(output);
			// The kernel writes into the allocation, so the pixels must be copied back into the
			// bitmap.
			output.copyTo(result);

		} finally {
			if (rs != null) {
				rs.destroy();
			}
		}
		return result;
	}
}
