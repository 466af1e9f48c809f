/*
 * Works out how much to shrink an image when decoding it with Android's BitmapFactory. It draws on
 * the source size, orientation, requested size, format and scale strategy carried in a
 * BitmapsFactory.Options. The scale helpers turn requested and source sizes into a ratio.
 * computeSampleSize maps that ratio to a sample size, a power of two for JPEG and any integer
 * otherwise, then raises it until the longest side fits a cap. buildDecodeOptions copies the
 * result into a BitmapFactory.Options ready for decoding, and the remaining methods are small
 * numeric helpers.
 */
package com.alibaba.laiwang.photokit.utils;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Build;

import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.taobao.tixel.graphics.OrientationSupport;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.BitmapColorSpaceUtil;
import unnamed.InstanceGuard;

/**
 * 基于Android BitmapFactory的downsample
 */
public class DownsampleUtil {
    //宽高方面，限制单边长度是2048
    public static final float maxSuperLongSide = 30000.0F;
    /**
     * Default cap on the longest decoded side; computeSampleSize swaps in maxLargeSide or
     * maxSuperLongSide for oversized or super-long images.
     */
    public static final float maxDecodeSize = 2048.0f;
    public static final float sampleWeight = 1 / 3.0f;
    //超大图的单边长度上限
    public static final float maxLargeSide = 16384.0F;
    public static final String icoMimeType = "image/x-ico";
    public static final String wbmpMimeType = "image/vnd.wap.wbmp";
    /**
     * Unmodifiable, so adding or removing an entry throws UnsupportedOperationException.
     */
    public static final Set<String> skipMimeTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(wbmpMimeType, icoMimeType)));
    public static final int minSampleSize = 1;

    /**
     * Both densities must be set above 0 and differ; 160 and 480 give true, while 0 and 480 give
     * false.
     */
    public static boolean isDensityScaled(BitmapFactory.Options options) {
        if (options.inTargetDensity <= 0 || options.inDensity <= 0) {
            return false;
        }
        return options.inTargetDensity != options.inDensity;
    }

    public static float calculateScaleToFit(BitmapsFactory.Options options, int maxWidth, int maxHeight) {
        if (options == null) {
            return 1.0f;
        }
        // Requested 4000x3000 with max 1000x1000 gives 4. Since 1000 x 4 exceeds 2048, the ratio
        // drops to 2.048, and 1000 x 2.048 is not above 2048, so 2.048 is returned.
        float widthRatio = Math.max((float) options.requestedWidth / (float) maxWidth, (float) options.requestedHeight / (float) maxHeight);
        float midWidth = maxWidth * widthRatio;
        if (midWidth > maxDecodeSize) {
            widthRatio = maxDecodeSize / maxWidth;
        }
        float midHeight = maxHeight * widthRatio;
        if (midHeight > maxDecodeSize) {
            return maxDecodeSize / maxHeight;
        }
        return widthRatio;
    }

    /**
     * 以图片宽高为准，计算目标尺寸相对原图的缩放比例
     *
     * @param options BitmapsFactory.Options
     * @return 缩放比例
     */
    public static float calculateScale(BitmapsFactory.Options options) {
        // A zero requested side or an unknown source size means no scaling, 1.
        if (options.outHeight > 0 && options.outWidth > 0 && options.requestedHeight != 0 && options.requestedWidth != 0) {
            int rotation = OrientationSupport.orientationToRotationAngle(options.orientation);
            // For a 90 or 270 degree rotation, width and height are swapped so the ratio is
            // against the upright image. outWidth 4000 and outHeight 3000 rotated 90 with
            // 1000x1000 requested give max(1000/3000, 1000/4000) = 0.333.
            boolean swapDims = rotation == 90 || rotation == 270;
            int originWidth = swapDims ? options.outHeight : options.outWidth;
            int originHeight = swapDims ? options.outWidth : options.outHeight;
            float widthRatio = (float) options.requestedWidth / (float) originWidth;
            float heightRatio = (float) options.requestedHeight / (float) originHeight;
            return Math.max(widthRatio, heightRatio);
        }
        return 1.0f;
    }

    /**
     * 按缩放策略计算目标尺寸相对原图的缩放比例，CENTER_INSIDE 时不超过原始尺寸
     *
     * @param options BitmapsFactory.Options
     * @return 缩放比例
     */
    public static float calculateFitScale(BitmapsFactory.Options options, int originWidth, int originHeight, int targetWidth, int targetHeight) {
        float widthRatio = (float) targetWidth / (float) originWidth;
        float heightRatio = (float) targetHeight / (float) originHeight;
        // CENTER_INSIDE takes the smaller ratio so the whole image fits the target, and caps it at
        // 1 so it never enlarges; other strategies take the larger ratio so both sides cover the
        // target.
        if (options.strategy == BitmapsFactory.StrategyType.CENTER_INSIDE) {
            return Math.min(1.0f, Math.min(widthRatio, heightRatio));
        } else {
            return Math.max(widthRatio, heightRatio);
        }
    }


    public static int calculateInSampleSize(BitmapsFactory.Options options) {
        //资源或者宽高校验
        if (!(options.outHeight > 0) || !(options.outWidth > 0) || options.requestedHeight == 0 || options.requestedWidth == 0) {
            return 1;
        }
        int rotation = OrientationSupport.orientationToRotationAngle(options.orientation);
        boolean swapDims = rotation == 90 || rotation == 270;
        int originWidth = swapDims ? options.outHeight : options.outWidth;
        int originHeight = swapDims ? options.outWidth : options.outHeight;
        // Unrotated 4000x3000 with 1000x1000 requested: CENTER_INSIDE gives 0.25, then 4000/1000
        // and 3000/750 are both 4, so 4. Another strategy gives 0.333, then 4000/1333 and
        // 3000/1000 are 3, which highestOneBit lowers to 2.
        float scale = calculateFitScale(options, originWidth, originHeight, options.requestedWidth, options.requestedHeight);
        if (scale <= 0) {
            return minSampleSize;
        }
        // Math.max(1, ...) keeps a tiny scale from rounding a side to 0 and dividing by it.
        int result = Math.min(options.outWidth / Math.max(1, roundToInt(options.outWidth * scale)), options.outHeight / Math.max(1, roundToInt(options.outHeight * scale)));
        return Math.max(minSampleSize, Integer.highestOneBit(result));
    }

    public static int calculateSampleSize(BitmapsFactory.Options options) {
        return computeSampleSize(options, false);
    }

    public static int computeSampleSize(BitmapsFactory.Options options, boolean needCheckInit) {
        if (options.outWidth > 0 && options.outHeight > 0) {
            if (needCheckInit) {
                // needCheckInit only adds an ensureInitialized call before the computation.
                InstanceGuard.ensureInitialized();
            }
            float scale = calculateScale(options);
            int sampleSize = options.format == ImageFormat.JPEG ? powerOfTwoSampleSize(scale) : sampleSizeFromScale(scale);
            int maxSize = Math.max(options.outWidth, options.outHeight);
            // Oversized images get a 16384 cap; a super-long image that is not huge in area gets
            // 30000, overriding either.
            float maxSide = ImageUtils.isOversized(0L, options.outWidth, options.outHeight) ? maxLargeSide : maxDecodeSize;
            if (!ImageUtils.isHugeArea(options.outWidth, options.outHeight) && BitmapUtil.isSuperLongImage(options.outWidth, options.outHeight)) {
                maxSide = maxSuperLongSide;
            }
            // Uses integer division. Starting from 1 with a JPEG whose longest side is 9000 and
            // cap 2048, the size climbs 1, 2, 4, 8 (9000/8 = 1125). Other formats climb 1 to 5
            // (9000/5 = 1800).
            while (maxSize / sampleSize > maxSide) {
                if (options.format == ImageFormat.JPEG) {
                    sampleSize *= 2;
                } else {
                    sampleSize++;
                }
            }
            return sampleSize;
        }
        return 1;
    }

    public static BitmapFactory.Options buildDecodeOptions(BitmapsFactory.Options options, boolean needCheckInit) {
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inSampleSize = computeSampleSize(options, needCheckInit);
        outOptions.inJustDecodeBounds = false;
        outOptions.inDither = true;
        outOptions.inPreferredConfig = options.inPreferredConfig;
        outOptions.inMutable = true;

        // Reads the photo kit's gray flag once (cached after the first call).
        PhotoGrayUtils.isGrayEnabledCached();
        // Display P3 is requested only on API 26+ with the switch on and a wide-gamut source color
        // space; otherwise the decoder default is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && GaeaSwitchUtils.isDisplayP3ColorDecodeOptEnabled() && options.outColorSpace != null && options.outColorSpace.isWideGamut()) {
            BitmapColorSpaceUtil.setPreferredColorSpace(outOptions, ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
        }

        InstanceGuard.ensureInitialized();
        return outOptions;
    }

    public static int powerOfTwoSampleSize(float scale) {
        // Scales above 2/3 decode at full size. For each power of two s, the threshold is 4/3 of
        // 1/(2s): scale 0.5 returns 2 (threshold 0.333), and scale 0.3 returns 4 (0.333 fails,
        // then 0.167 passes).
        if (scale > (2 / 3.0f)) {
            return 1;
        }
        int sampleSize = 2;
        while (true) {
            double candidate = 1.0d / (2 * sampleSize);
            double threshold = candidate + (( 1 / 3.0f)* candidate);
            if (threshold <= (double) scale) {
                return sampleSize;
            }
            sampleSize *= 2;
        }
    }

    public static int sampleSizeFromScale(float scale) {
        if (scale > (2 / 3.0f)) {
            return 1;
        }
        int sampleSize = 2;
        while (true) {
            double candidate = 1.0d / ((double) sampleSize);
            // 1/(s(s-1)) equals 1/(s-1) - 1/s, so the threshold sits a third of the way from 1/s
            // toward 1/(s-1). Scale 0.5 gives 2 (0.667 fails at s=2, 0.389 passes at s=3), and
            // scale 0.3 gives 3 (0.278 passes at s=4).
            double threshold = candidate + (( 1 / 3.0f)* (1.0d / ((double) sampleSize * (sampleSize - 1))));
            if (threshold <= (double) scale) {
                return sampleSize - 1;
            }
            sampleSize++;
        }
    }

    public static int roundToInt(double value) {
        // Adds 0.5 and truncates, so 2.5 gives 3, but -1.7 gives -1 because the cast truncates
        // toward zero.
        return (int) (value + 0.5d);
    }

    // 取 value 与其倒数中不大于 1 的一个，按 Integer.MAX_VALUE 放大取整
    public static int toScaledInt(double value) {
        double fraction = value > 1.0d ? 1.0d / value : value;
        // 4.0 folds to 0.25 and gives 536870912.
        return (int) Math.round(fraction * 2.147483647E9d);
    }

    public static int adjustSampleSize(double scalePadding) {
        int scaledDenominator = toScaledInt(scalePadding);
        int scaledNumerator = roundToInt(scaledDenominator * scalePadding);
        // The numerator is about denominator x scalePadding, so dividing by their ratio cancels
        // scalePadding and the result lands near the numerator. With 0.5, the denominator is
        // 1073741824, the numerator 536870912, the ratio 0.5 and the result 536870912.
        return roundToInt(scalePadding / ((float) scaledNumerator / scaledDenominator) * scaledNumerator);
    }
}
