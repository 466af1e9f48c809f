/*
 * Detects whether a square avatar drawable already has a solid colored frame, and draws white or
 * colored rounded-rectangle borders. resolveBorderColor renders the drawable into a square bitmap
 * of at most maxBitmapSize pixels and passes it to detectBorderColor. detectBorderColor samples
 * twelve edge pixels and four inner pixels, and isSolidFrame judges those samples with
 * isColorSimilar. Results, including misses stored as noResultMarker, are kept per key in a shared
 * cache bounded to 300 entries. The match threshold and the bitmap rendering path are read once
 * from gray switches when the class loads.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.common.cache.CacheBuilder;

import android.annotation.NonNull;
import com.google.common.cache.Cache;

public class AvatarProcessor {
    
    public static final int maxBitmapSize = 200;
    
    public static final int minDrawableSize = 100;
    
    public static final int colorTolerance = 20;
    
    public static final int borderDivisor = 26;
    
    /**
     * Stored in the cache in place of null, since a Guava cache cannot hold null values, so a
     * failed detection is not repeated for the same key.
     */
    public static final int noResultMarker = 0;
    
    public static final Cache<String, Integer> colorCache;
    
    /**
     * How many of the twelve edge samples, the first included, must match the first sample's
     * color; fixed at class load.
     */
    public static final int minMatchCount;
    
    /**
     * Chooses which bitmap helper renders the drawable in resolveBorderColor; fixed at class load.
     */
    public static final boolean useAltBitmapScaling;
    
    static {
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
        builder.maximumSize(300L);
        colorCache = builder.build();
        minMatchCount = BaseGrayUtil.getAvatarBorderMatchThreshold();
        useAltBitmapScaling = BaseGrayUtil.isAvatarBitmapAltScaleEnabled();
    }
    
    /**
     * Strokes a white rounded rectangle with stroke width width/20, inset by half a stroke on
     * every side so the stroke stays inside the given box; the paint keeps the new color and
     * stroke width afterwards.
     */
    public static void drawWhiteBorder(@NonNull Canvas canvas, @NonNull Paint paint, int left, int top, int width, int height) {
        int strokeWidth = width / 20;
        paint.setColor(-1);
        paint.setStrokeWidth(strokeWidth);
        float halfStroke = strokeWidth * 0.5F;
        float halfStrokeInverse = -halfStroke;
        canvas.drawRoundRect(new RectF(left + halfStroke, top + halfStroke, left + width - halfStroke, top + height - halfStroke), halfStrokeInverse, halfStrokeInverse, paint);
    }
    
    /**
     * Uses width/26 as the stroke width, the same band detectBorderColor samples. The rectangle is
     * inset by half a stroke and the radius is reduced by the same amount, so the outer edge of
     * the stroke follows radius; for width 260 the stroke is 10, the inset 5, and radius 20
     * becomes 15.
     */
    public static void drawColorBorder(@NonNull Canvas canvas, @NonNull Paint paint, int left, int top, int width, int height, float radius, int borderColor) {
        int strokeWidth = width / 26;
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);
        float halfStroke = strokeWidth * 0.5F;
        float adjustedRadius = radius - halfStroke;
        canvas.drawRoundRect(new RectF(left + halfStroke, top + halfStroke, left + width - halfStroke, top + height - halfStroke), adjustedRadius, adjustedRadius, paint);
    }
    
    // Compares the RGB channels only; alpha is ignored.
    public static boolean isColorSimilar(int colorA, int colorB) {
        // Each channel may differ by up to colorTolerance: 0x808080 and 0x948080 differ by 20 in
        // red and count as similar, while a difference of 21 does not.
        return Math.abs((colorA >> 16 & 0xFF) - (colorB >> 16 & 0xFF)) <= colorTolerance && Math.abs((colorA >> 8 & 0xFF) - (colorB >> 8 & 0xFF)) <= colorTolerance && Math.abs((colorA & 0xFF) - (colorB & 0xFF)) <= colorTolerance;
    }
    
    // True when enough edge samples share the first sample's color and at least three inner samples differ from it.
    public static boolean isSolidFrame(int[] sampledColors, int[] innerColors) {
        int firstBorderColor = sampledColors[0];
        int uniformCount = 1;
        int i = 1;
        while (true) {
            if (i >= sampledColors.length) {
                break;
            }
            if (isColorSimilar(sampledColors[i], firstBorderColor)) {
                uniformCount++;
            } else if (sampledColors.length - i + uniformCount < minMatchCount) {
                return false;
            }
            i++;
        }
        if (uniformCount < minMatchCount) {
            return false;
        }
        // The frame must also enclose different content: three of the four inner samples must
        // differ from the frame color, so a plain single-color image does not count as framed.
        int differentInnerCount = 0;
        for (int innerColor : innerColors) {
            if (!isColorSimilar(innerColor, firstBorderColor) && ++differentInnerCount >= 3) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Treats the bitmap as square, using only its width for both axes. The frame band is width/26
     * pixels, matching drawColorBorder. Edge samples sit mid-band at the quarter, half and
     * three-quarter positions, and inner samples sit 1.5 bands in. For a 200-pixel bitmap the band
     * is 7, edges are sampled at 3 and 197, and inner points at 10 and 190. Bitmaps narrower than
     * 26 pixels give a band of 0 and return null.
     */
    public static Integer detectBorderColor(@NonNull String cacheKey, Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int borderOffset = bitmapWidth / 26;
        if (borderOffset <= 0) {
            return null;
        }
        int halfBorder = borderOffset / 2;
        int innerMargin = borderOffset * 3 / 2;
        int quarterWidth = bitmapWidth / 4;
        int halfWidth = bitmapWidth / 2;
        int threeQuarterWidth = bitmapWidth * 3 / 4;
        int farEdge = bitmapWidth - halfBorder;
        // Three samples along each of the four edges.
        int[] sampledColors = new int[12];
        try {
            sampledColors[0] = bitmap.getPixel(quarterWidth, halfBorder);
            sampledColors[1] = bitmap.getPixel(halfWidth, halfBorder);
            sampledColors[2] = bitmap.getPixel(threeQuarterWidth, halfBorder);
            sampledColors[3] = bitmap.getPixel(farEdge, quarterWidth);
            sampledColors[4] = bitmap.getPixel(farEdge, halfWidth);
            sampledColors[5] = bitmap.getPixel(farEdge, threeQuarterWidth);
            sampledColors[6] = bitmap.getPixel(quarterWidth, farEdge);
            sampledColors[7] = bitmap.getPixel(halfWidth, farEdge);
            sampledColors[8] = bitmap.getPixel(threeQuarterWidth, farEdge);
            sampledColors[9] = bitmap.getPixel(halfBorder, quarterWidth);
            sampledColors[10] = bitmap.getPixel(halfBorder, halfWidth);
            sampledColors[11] = bitmap.getPixel(halfBorder, threeQuarterWidth);
        } catch (Throwable throwable) {
            // With the error switch on, a pixel-read failure propagates to the caller; otherwise
            // it is traced with the key and detection returns null.
            if (BaseGrayUtil.isThrowOnErrorEnabled()) {
                throw throwable;
            }
            TraceUtils.trace("dingtalkbase", "AvatarProcessor", "get pixel from bitmap for borderColors failed, id:" + cacheKey);
            return null;
        }
        // One sample just inside each edge.
        int[] innerColors = new int[4];
        try {
            innerColors[0] = bitmap.getPixel(halfWidth, innerMargin);
            int bottomOuterOffset = bitmapWidth - innerMargin;
            innerColors[1] = bitmap.getPixel(halfWidth, bottomOuterOffset);
            innerColors[2] = bitmap.getPixel(innerMargin, halfWidth);
            innerColors[3] = bitmap.getPixel(bottomOuterOffset, halfWidth);
        } catch (Throwable throwable) {
            if (BaseGrayUtil.isThrowOnErrorEnabled()) {
                throw throwable;
            }
            TraceUtils.trace("dingtalkbase", "AvatarProcessor", "get pixel from bitmap for innerColors failed, id:" + cacheKey);
            return null;
        }
        // The first top-edge sample is returned as the frame color.
        return isSolidFrame(sampledColors, innerColors) ? Integer.valueOf(sampledColors[0]) : null;
    }
    
    /**
     * Only square drawables with a positive intrinsic size are examined. With the small-drawable
     * switch on, sizes below 100 (minDrawableSize) are rendered at 100 instead of being rejected.
     * The render size is then capped at maxBitmapSize, so 48 becomes 100 and 512 becomes 200.
     */
    public static Integer resolveBorderColor(@NonNull String cacheKey, Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            return null;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth > 0 && drawableHeight > 0) {
            if (BaseGrayUtil.isAvatarSmallDrawableUpscaleEnabled()) {
                if (drawableWidth != drawableHeight) {
                    return null;
                }
                int minSize = drawableWidth;
                if (minSize < 100) {
                    minSize = 100;
                }
                // Height is not updated because only the width is used from here on.
                drawableWidth = minSize;
            } else if (drawableWidth != drawableHeight || drawableWidth < 100) {
                return null;
            }
            Cache<String, Integer> cache = colorCache;
            // A cached noResultMarker maps back to null, so both hits and misses skip rendering; a
            // null bitmap returns without touching the cache.
            Integer cachedResult = cache.getIfPresent(cacheKey);
            if (cachedResult != null) {
                return cachedResult.intValue() == noResultMarker ? null : cachedResult;
            } else if ((bitmap = useAltBitmapScaling ? BitmapUtils.renderDrawableToBitmap(drawable, Math.min(drawableWidth, maxBitmapSize), Math.min(drawableWidth, maxBitmapSize)) : BitmapUtils.createBitmapFromDrawable(drawable, Math.min(drawableWidth, maxBitmapSize), Math.min(drawableWidth, maxBitmapSize))) == null) {
                return null;
            } else {
                try {
                    Integer borderColor = detectBorderColor(cacheKey, bitmap);
                    if (borderColor == null) {
                        cache.put(cacheKey, Integer.valueOf(noResultMarker));
                    } else {
                        cache.put(cacheKey, borderColor);
                    }
                    return borderColor;
                } finally {
                    // Recycled in finally so the bitmap is released even if detection throws.
                    bitmap.recycle();
                }
            }
        } else {
            return null;
        }
    }
}
