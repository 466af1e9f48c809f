/*
 * Glide transformation that scales a bitmap to cover a target size and crops what overflows. The
 * image is centered horizontally and placed vertically by cropType. The size comes from width and
 * height when either is set, and a zero side takes the source side. When both are zero it is the
 * largest box with ratioType's aspect ratio that fits inside the source. equals, hashCode and the
 * disk key use width, height and cropType, never ratioType.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import android.annotation.NonNull;

public class DDCropTransformation extends BitmapTransformation {
    public static final int VERSION = 1;
    /**
     * Because ID includes VERSION, changing VERSION changes every disk cache key this class
     * produces.
     */
    public static final String ID = "com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap.DDCropTransformation" + "." + VERSION;

    public enum CropType {
        TOP, CENTER, BOTTOM
    }

    // 支持的宽高比
    public enum WHRatioType {
        RATIO_3_4,
        RATIO_4_3,
        RATIO_9_16,
        RATIO_16_9
    }


    public int width;
    public int height;
    public CropType cropType = CropType.CENTER;
    /**
     * Read only when width and height are both zero; if it is null then, transform keeps the
     * source size.
     */
    public WHRatioType ratioType = WHRatioType.RATIO_9_16;

    /**
     * Width and height of zero send transform down the ratioType path.
     */
    public DDCropTransformation(CropType cropType) {
        this(0, 0, cropType);
    }

    public DDCropTransformation(int width, int height) {
        this(width, height, CropType.CENTER);
    }

    public DDCropTransformation(int width, int height, CropType cropType) {
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }

    public WHRatioType getRatioType() {
        return ratioType;
    }

    public void setRatioType(WHRatioType ratioType) {
        // 如果同时设置了宽高又设置了ratio，以宽高为准
        this.ratioType = ratioType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ratioType is not part of the key. transform does not write the computed size back into
        // width and height, so the key stays the configured size.
        messageDigest.update((ID + width + height + cropType).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int targetWidth = 0;
        int targetHeight = 0;
        if (width == 0 && height == 0 && ratioType != null) {
            // 如果定义了宽高比，则默认根据宽高比适配
            float ratio = (float) toTransform.getWidth() * 1.0f / toTransform.getHeight();
            switch (ratioType) {
                case RATIO_3_4:
                    ratio = 3.0f / 4;
                    break;
                case RATIO_4_3:
                    ratio = 4.0f / 3;
                    break;
                case RATIO_9_16:
                    ratio = 9.0f / 16;
                    break;
                case RATIO_16_9:
                    ratio = 16.0f / 9;
                    break;
            }

            // Full source width is tried first. A 1080x1920 source with RATIO_3_4 gives newHeight
            // 1440, which fits, so the result is 1080x1440. A 1000x500 source with RATIO_16_9
            // gives newHeight 562.5, which is too tall, so the height is 500 and the width is
            // (int)(500*16/9)=888.
            targetWidth = toTransform.getWidth();
            float newHeight = targetWidth / ratio;
            if (newHeight <= toTransform.getHeight()) {
                targetHeight = (int) newHeight;
            } else {
                targetHeight = toTransform.getHeight();
                targetWidth = (int) (targetHeight * ratio);
            }
        } else {
            // 定义了宽和高的情况
            targetWidth = width == 0 ? toTransform.getWidth() : width;
            // A zero side keeps the source side; width 200 and height 0 on a 1000x500 source give
            // 200x500.
            targetHeight = height == 0 ? toTransform.getHeight() : height;
        }
        // The computed size stays local so each call sizes its own image. equals and hashCode
        // keep using the configured fields.

        Bitmap.Config config =
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;

        // getDirty does not clear the bitmap; the scale below makes the drawn source span the
        // whole target.
        final Bitmap result = pool.getDirty(targetWidth, targetHeight, config);

        result.setHasAlpha(true);

        // 缩放的比例
        float scale = Math.max((float) targetWidth / toTransform.getWidth(), (float) targetHeight
                / toTransform.getHeight());
        // 缩放后图片的宽高，以及左上角的坐标
        float scaledWidth = scale * toTransform.getWidth();
        float scaledHeight = scale * toTransform.getHeight();
        // A 1000x500 source into 400x400 gives scale max(0.4, 0.8)=0.8 and a scaled size of
        // 800x400, so left is (400-800)/2=-200 and 200 px are cut from each side.
        float left = (targetWidth - scaledWidth) / 2;
        // 计算top时，需要根据cropType的属性不同做不同的运算
        float top = computeOffset(scaledHeight, targetHeight);

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // Copying the source density keeps the result's display scaling the same as the input's.
        result.setDensity(toTransform.getDensity());

        // 画图
        new Canvas(result).drawBitmap(toTransform, null, targetRect, null);

        return result;
    }

    /**
     * 根据cropType的值，返回图片顶部的偏移量
     */
    public final float computeOffset(float offset) {
        // This public form measures against the configured height field, not a size computed in
        // transform, so with height 0 it measures against zero.
        return computeOffset(offset, height);
    }

    /**
     * Returns the y of the scaled image's top edge. TOP pins it to 0, CENTER splits the overflow,
     * and BOTTOM lines up the bottoms. A scaledHeight of 600 in a target of 400 gives 0, -100 or
     * -200.
     */
    private float computeOffset(float offset, int targetHeight) {
        switch (cropType) {
            case TOP:
                return 0;
            case CENTER:
                return (targetHeight - offset) / 2;
            case BOTTOM:
                return targetHeight - offset;

        }
        // All three enum constants return inside the switch, so this is only a fallback.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DDCropTransformation) {
            DDCropTransformation other = (DDCropTransformation) o;
            return other.width == width &&
                    other.height == height &&
                    other.cropType == cropType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal transformations hash the
        // same.
        return width * 100000 - 1687491295 + height * 1000 + cropType.ordinal() * 10;
    }

    @Override
    public String toString() {
        return "DDCropTransformation(width=" + width + ", height=" + height + ", cropType=" + cropType + ")";
    }
}
