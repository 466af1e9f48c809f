/*
 * Renders a View into a Bitmap and reads two watermark-related entries from the extraParams map of
 * TaopaiParams. getViewBitmap first calls drawViewToBitmap, which draws the view onto a new
 * ARGB_8888 bitmap of the view's current size, and falls back to the view's drawing cache only
 * when that returns null. Both paths catch every Throwable and log under the "watermark" tag
 * instead of throwing. The two params helpers treat null params or a null map the same as a
 * missing key.
 */
package com.taobao.taopai.custom.record.module.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.logging.Log;

import java.util.Map;

public class WatermarkUtil {

    /**
     * Returns null for a null view, or when both the canvas path and the drawing cache fail; the
     * fallback leaves drawing cache enabled on the view after returning.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = drawViewToBitmap(view);
        if (bitmap == null) {
            // fall back to the view's drawing cache when drawing onto a canvas fails
            try {
                view.setDrawingCacheEnabled(true);
                bitmap = view.getDrawingCache();
                Log.i("watermark", "getDrawingCache, bitmap=" + (bitmap != null));
            } catch (Throwable t) {
                Log.e("watermark", "getDrawingCache err", t);
            }
        }
        return bitmap;
    }

    public static Bitmap drawViewToBitmap(View view) {
        if (view == null) {
            return null;
        }

        try {
            // createBitmap throws when the width or height is zero, as before layout; the catch
            // turns that into a null return, so getViewBitmap moves on to the cache.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            Log.i("watermark", "getDrawingCacheByCanvas width=" + bitmap.getWidth() + "; height=" + bitmap.getHeight());
            return bitmap;
        } catch (Throwable t) {
            Log.e("watermark", "getDrawingCacheByCanvas err,", t);
        }
        return null;
    }

    public static String getSendAction(TaopaiParams taopaiParams) {
        if (taopaiParams != null) {
            Map<String, String> extraParams = taopaiParams.extraParams;
            if (extraParams != null) {
                return extraParams.get("send_action");
            }
        }
        return null;
    }

    /**
     * Only the string "true", in any letter case, gives true; any other value, a missing key, or
     * null params or map gives false.
     */
    public static boolean shouldShowWatermark(TaopaiParams taopaiParams) {
        if (taopaiParams != null) {
            Map<String, String> extraParams = taopaiParams.extraParams;
            if (extraParams != null) {
                String value = extraParams.get("show_watermark");
                try {
                    return Boolean.valueOf(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
