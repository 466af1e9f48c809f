/*
 * Decodes images from streams or byte arrays into Bitmaps on API 21 and later. AVIF input goes to
 * a format-specific decoder when the AVIF switch is on. Everything else goes through BitmapFactory
 * with options from buildDecodeOptions and a 16 KB temp buffer borrowed from ByteArrayPool, which
 * is returned in finally. A RuntimeException is retried once with ARGB_8888 when another config
 * was requested. Each result then gets the display's density and is rotated by the requested
 * orientation, and stream decodes on API 33+ may also be converted from RGBA_1010102 to ARGB_8888.
 */
package com.alibaba.laiwang.photokit.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.FDable;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.bitmaps.decoder.BitmapDecoderFactory;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.utils.DownsampleUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.concurrent.ThreadSafe;

import unnamed.BitmapColorSpaceUtil;
import unnamed.BitmapDecoder;
import unnamed.PhotoFeatureHolder;

/**
 * ART虚拟机
 *
 */
@TargetApi(21)
@ThreadSafe
public class ArtDecoder extends PlatformDecoder {

    /**
     * Filled lazily: the constructor and adjustDensity load it once Doraemon has a context, and
     * adjustDensity falls back to 160 dpi if none exists.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Size of the pooled inTempStorage buffer; decodeByteArrayWithBuffer asks for the same 16 KB
     * with a literal.
     */
    public static final int bufferSize = 16 * 1024;

    public static final String tag = "ArtDecoder";

    public ArtDecoder() {
        initDisplayMetrics();
    }

    @Override
    public Bitmap decodeStream(InputStream is, BitmapsFactory.Options opts) {

        if (is == null) {
            return null;
        }

        Bitmap bitmap = null;
        // opts must be non-null from here on because its format is read; only AVIF with the switch
        // on takes the native decoder path.
        boolean isNativeSdk = DoraemonSwitch.isSupportAvif() && opts.format == ImageFormat.AVIF;
        if (isNativeSdk == true) {
            BitmapDecoder decoder = BitmapDecoderFactory.getDecoder(opts.format);
            if (decoder != null) {
                try {
                    bitmap = decoder.decodeSampledStream(is, opts.requestedWidth, opts.requestedHeight, null);
                } catch (IOException e) {
                    // A failed AVIF decode leaves bitmap null, so the failure tracking below still
                    // runs.
                    PKLog.traceFormat(tag, "decodeAvifImageFromStream %s", e.getMessage());
                }
            }
        } else {
            boolean retry;
            BitmapFactory.Options options = buildDecodeOptions(opts);//生成decodeOptions.
            // Retrying helps only when a config other than ARGB_8888 was requested; a failure at
            // ARGB_8888 is logged instead.
            retry = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
            try {
                bitmap = decodeFromStream(is,options);
            } catch (RuntimeException e) {
                if(retry){
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = decodeFromStream(is, options);
                }else {
                    e.printStackTrace();
                    PKLog.traceFormat(tag, "decodeImageFromStream %s", e.getMessage());
                }
            }

        }
        // A null result from any path is counted and logged with the path and format when tracking
        // is switched on.
        if (bitmap == null && GaeaSwitchUtils.isTrackDecodeBitmapFailEnabled()) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                statistics.commitCountEvent("Photokit", "decode_image_fail", 1.0);
            }
            PKLog.traceError(tag, "decodeImageFromStream error, inUrl: " + (opts != null ? opts.path : "null")
                    + " outImageFormat: " + (opts != null && opts.format != null ? opts.format.toString() : null));
        }
        adjustDensity(bitmap);
        bitmap = ImageUtils.rotateBitmap(bitmap, opts.orientation);
        //1010102格式图片通过canvas转换为8888格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && GaeaSwitchUtils.isDisplayP3ColorDecodeOptEnabled() && bitmap != null
                && bitmap.getConfig() == Bitmap.Config.RGBA_1010102) {
            Bitmap argbBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(argbBitmap).drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
            return argbBitmap;
        }
        return bitmap;
    }

    @Override
    public Bitmap decodeBytes(byte[] bytes, int length, BitmapsFactory.Options opts) {

        if (bytes == null) {
            return null;
        }

        BitmapFactory.Options options = buildDecodeOptions(opts); // 生成decodeOptions.

        PKLog.traceFormat(tag, "options inSampleSize= %s outWidth= %s outHeight= %s",
                String.valueOf(options.inSampleSize),String.valueOf(options.outWidth),String.valueOf(options.outHeight));

        Bitmap bitmap = null;

        boolean retry = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            bitmap = decodeByteArrayWithBuffer(bytes, length, options);
        } catch (RuntimeException e) {
            if (retry) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = decodeByteArrayWithBuffer(bytes, length, options);
            } else {
                e.printStackTrace();
                PKLog.traceFormat(tag, "decodeImageFromBytes %s", e.getMessage());
            }
        }

        adjustDensity(bitmap);
        return ImageUtils.rotateBitmap(bitmap, opts.orientation);
    }

    public final Bitmap decodeByteArrayWithBuffer(byte[] bytes, int length, BitmapFactory.Options options) {
        byte[] tempStorage = ByteArrayPool.getBuf(16 * 1024);

        try {
            options.inTempStorage = tempStorage;
            // A positive length is capped at the array size, and zero or negative means the whole
            // array: with 100 bytes, lengths 500 and 0 both decode 100 bytes, and length 40
            // decodes 40.
            return BitmapFactory.decodeByteArray(bytes, 0, length > 0 ? Math.min(length, bytes.length) : bytes.length, options);
        } catch (RuntimeException e) {
            // Rethrown unchanged so decodeBytes can retry with ARGB_8888; the finally block still
            // returns the pooled buffer.
            throw e;
        } finally {
            ByteArrayPool.returnBuf(tempStorage);
        }
    }

    public final Bitmap decodeFromStream(InputStream is, BitmapFactory.Options options) {

        byte[] tempStorage = ByteArrayPool.getBuf(bufferSize);
        long needBytes = 0;
        FileInputStream fis = null;
        try {
            options.inTempStorage = tempStorage;
            try {
                // available() only estimates readable bytes; if it fails, needBytes stays 0 and
                // the plain stream path is used.
                needBytes = is.available();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDescriptor fd = null;
            // Above 2097152 bytes (2 MiB), a stream that can expose its file is decoded through a
            // freshly opened file descriptor instead of being read through the stream.
            if(needBytes > 2097152 && is instanceof FDable) {
                try {
                    File file = ((FDable)is).getFile();
                    if(file != null) {
                        fis = new FileInputStream(file);
                        fd = fis.getFD();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fd != null && fd.valid()){
                return BitmapFactory.decodeFileDescriptor(fd,null,options);
            } else {
                return BitmapFactory.decodeStream(is, null, options);
            }
        } catch (RuntimeException e) {
            throw e;
        } finally {
            ByteArrayPool.returnBuf(tempStorage);
            // The extra FileInputStream opened above is closed here after decoding; the caller's
            // stream is left open.
            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 初始化系统分辨率信息
     */
    public final void initDisplayMetrics() {
        // No context may exist yet when the decoder is built, which leaves displayMetrics null
        // until a later call finds one.
        if (Doraemon.getContext() != null) {
            displayMetrics = Doraemon.getContext().getResources().getDisplayMetrics();
        }
    }

    /**
     * 修正Density
     */
    public final void adjustDensity(Bitmap bitmap) {
        if (bitmap != null) {
            if (displayMetrics == null) {
                initDisplayMetrics();
            }
            if (displayMetrics == null) {
                displayMetrics = new DisplayMetrics();
                // 160 dpi is Android's baseline density, used when no display is known.
                displayMetrics.densityDpi = 160;
            }
            // Setting the bitmap's density to the screen's keeps Android from rescaling it when
            // drawn.
            if (bitmap.getDensity() != displayMetrics.densityDpi) {
                bitmap.setDensity(displayMetrics.densityDpi);
            }
        }

    }

    public static BitmapFactory.Options buildDecodeOptions(BitmapsFactory.Options opts) {
        PhotoFeatureHolder.getInstance().getPhotoFeature();

        BitmapFactory.Options frameworkOpts = new BitmapFactory.Options();
        // DownsampleUtil computes the sample size from the caller's options.
        frameworkOpts.inSampleSize = DownsampleUtil.computeSampleSize(opts, true);
        frameworkOpts.inJustDecodeBounds = false;
        frameworkOpts.inDither = true;
        frameworkOpts.inPreferredConfig = opts.inPreferredConfig;
        // Bitmaps are decoded mutable and dithered in the caller's config, which the ARGB_8888
        // retry later overrides.
        frameworkOpts.inMutable = true;
        PhotoGrayUtils.isSdkOrAboveGray();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Display P3 is requested only on API 26+, with the switch on and a wide-gamut source
            // color space reported in opts.
            if (GaeaSwitchUtils.isDisplayP3ColorDecodeOptEnabled() && opts.outColorSpace != null && opts.outColorSpace.isWideGamut()) {
                BitmapColorSpaceUtil.setPreferredColorSpace(frameworkOpts, ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
            }
        }
        return frameworkOpts;
    }
}
