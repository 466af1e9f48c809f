/*
 * Probes once whether the platform AVIF decoder works and caches the answers in static Boolean
 * fields, then uses them to decode AVIF streams into bitmaps. Each probe decodes a bundled Base64
 * sample held in a fresh direct buffer; isSupportAvif and isSupportSample probe lazily, and
 * testSupport runs both probes on one shared buffer. decodeAvif reads the header through getInfo,
 * allocates a bitmap at the natural or the requested size, decodes into it, then rewinds or clears
 * the buffer. getAlternateKeys maps an AVIF cache key to a fallback key.
 */
package com.alibaba.doraemon.impl.image.avif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.bumptech.glide.util.ByteBufferUtil;
import com.alibaba.doraemon.impl.request.ByteBufferSupport;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.aomedia.avif.android.AvifDecoder;

import android.annotation.NonNull;
import unnamed.ErrorReporter;

public class AvifUtil {

    // Small AVIF sample used to probe decoder support.
    public static final String AVIF_IMAGE_BASE64 = "AAAAIGZ0eXBhdmlmAAAAAGF2aWZtaWYxbWlhZk1BMUIAAAGNbWV0YQAAAAAAAAAoaGRscgAAAAAAAAAAcGljdAAAAAAAAAAAAAAAAGxpYmF2aWYAAAAADnBpdG0AAAAAAAEAAAAsaWxvYwAAAABEAAACAAEAAAABAAABxwAAABsAAgAAAAEAAAG1AAAAEgAAAEJpaW5mAAAAAAACAAAAGmluZmUCAAAAAAEAAGF2MDFDb2xvcgAAAAAaaW5mZQIAAAAAAgAAYXYwMUFscGhhAAAAABppcmVmAAAAAAAAAA5hdXhsAAIAAQABAAAAw2lwcnAAAACdaXBjbwAAABRpc3BlAAAAAAAAAAIAAAACAAAAEHBpeGkAAAAAAwgICAAAAAxhdjFDgQAMAAAAABNjb2xybmNseAABAA0ABoAAAAAOcGl4aQAAAAABCAAAAAxhdjFDgQAcAAAAADhhdXhDAAAAAHVybjptcGVnOm1wZWdCOmNpY3A6c3lzdGVtczphdXhpbGlhcnk6YWxwaGEAAAAAHmlwbWEAAAAAAAAAAgABBAECgwQAAgQBBYYHAAAANW1kYXQSAAoEGAA2FTIIEAAAGOFCchASAAoIGAA2CAhoNCAyDRMAAggghAAAaNMFbIA=";

    /**
     * Null means not probed yet. Only testSupportAvif assigns it, so it can stay null when the
     * sample header does not report 2x2.
     */
    private static Boolean IS_SUPPORT_AVIF;

    /**
     * True means the decoder accepted a 1x1 target for the 2x2 sample; decodeAvif honours
     * requested sizes only when this holds.
     */
    private static Boolean IS_SUPPORT_AVIF_SAMPLE;

    /**
     * Computed on first call to isWideColorGamut and cached for the life of the process.
     */
    private static Boolean sIsWideColorGamut = null;

    private static final String AVIF_SUFFIX = "_.avif";

    private static final String WEBP_SUFFIX = "_.webp";

    /**
     * Largest allowed gap between horizontal and vertical scale; e.g. a 100x200 image requested at
     * 50x90 gives 0.5 and 0.45, a gap of 0.05, which is reported.
     */
    private static final float THRESHOLD = 0.02F;

    /**
     * When false, alternate keys drop the AVIF suffix instead of swapping it for the WebP one.
     */
    private static boolean sSupportWebp = true;

    /**
     * One-way switch: once set, isSupportAvif answers false whatever the probe found.
     */
    private static boolean sDownGrade = false;

    private static ByteBuffer getByteBuffer() {
        byte[] bytes = Base64.decode(AVIF_IMAGE_BASE64, Base64.DEFAULT);
        if (bytes != null && bytes.length > 0) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes);
            // put leaves the position at the end, so rewinding is needed for remaining() to equal
            // the sample length.
            return ByteBufferUtil.rewind(buffer);
        }
        return null;
    }

    public static boolean isSupportAvif() {
        // Checked before the cache so a downgrade overrides an earlier positive probe.
        if (sDownGrade) {
            return false;
        }
        if (IS_SUPPORT_AVIF == null) {
            ByteBuffer buffer = getByteBuffer();
            if (buffer != null) {
                try {
                    testSupportAvif(buffer);
                } catch (Exception e) {
                    buffer.clear();
                }
            }
        }
        // Comparing against TRUE treats a still-null flag as unsupported, and a null flag lets the
        // probe run again on the next call.
        return Boolean.TRUE.equals(IS_SUPPORT_AVIF);
    }

    public static boolean isSupportSample() {
        if (IS_SUPPORT_AVIF_SAMPLE == null) {
            ByteBuffer buffer = getByteBuffer();
            if (buffer != null) {
                try {
                    testSupportSample(buffer);
                } catch (Exception e) {
                    buffer.clear();
                    IS_SUPPORT_AVIF_SAMPLE = false;
                }
            }
        }
        return IS_SUPPORT_AVIF_SAMPLE;
    }

    public static boolean isWideColorGamut() {
        if (sIsWideColorGamut == null) {
            // Needs a context, API 26 or later for Display.isWideColorGamut, and the feature
            // switch; otherwise false is cached.
            if (Doraemon.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DoraemonSwitch.activityDisplayP3SupportOpt()) {
                WindowManager mWindowManager = (WindowManager) Doraemon.getContext().getSystemService(Context.WINDOW_SERVICE);
                sIsWideColorGamut = mWindowManager.getDefaultDisplay().isWideColorGamut();
            } else {
                sIsWideColorGamut = false;
            }
        }
        return sIsWideColorGamut;
    }

    public static void setDownGrade() {
        AvifUtil.sDownGrade = true;
    }

    public static void setSupportWebp(boolean newValue) {
        sSupportWebp = newValue;
    }

    public static void testSupport() {
        // Both probes share one buffer; each rewinds it before decoding, so the second probe
        // starts at position 0 too.
        if (IS_SUPPORT_AVIF == null || IS_SUPPORT_AVIF_SAMPLE == null) {
            ByteBuffer buffer = getByteBuffer();
            if (buffer != null) {
                try {
                    testSupportAvif(buffer);
                    testSupportSample(buffer);
                } catch (Exception e) {
                    buffer.clear();
                }
            }
        }
    }

    public static boolean testSupportAvif(@NonNull ByteBuffer buffer) {
        if (IS_SUPPORT_AVIF == null) {
            Bitmap bitmap = null;
            try {
                AvifDecoder.Info info = new AvifDecoder.Info();
                // Reads only the header, filling width and height without decoding pixels.
                if (AvifDecoder.getInfo(buffer, buffer.remaining(), info)) {
                    // Any size other than 2x2 leaves the flag null rather than false.
                    if (info.width == 2 && info.height == 2) {
                        bitmap = Bitmap.createBitmap(info.height, info.width, Bitmap.Config.ARGB_8888);
                        // Arguments are evaluated left to right, so remaining() is read after the
                        // rewind and covers the whole sample.
                        IS_SUPPORT_AVIF = AvifDecoder.decode(ByteBufferUtil.rewind(buffer), buffer.remaining(), bitmap, 1);
                        bitmap.recycle();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                IS_SUPPORT_AVIF = false;
            }
        }
        return Boolean.TRUE.equals(IS_SUPPORT_AVIF);
    }

    private static boolean testSupportSample(@NonNull ByteBuffer buffer) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // The 1x1 target is smaller than the 2x2 sample, so success shows the decoder scales
            // down to the bitmap size.
            IS_SUPPORT_AVIF_SAMPLE = AvifDecoder.decode(ByteBufferUtil.rewind(buffer), buffer.remaining(), bitmap, 1);
        } catch (Throwable t) {
            t.printStackTrace();
            if (bitmap != null) {
                bitmap.recycle();
            }
            IS_SUPPORT_AVIF_SAMPLE = false;
        }
        return IS_SUPPORT_AVIF_SAMPLE;
    }

    /**
     * Returns null for a null buffer, an unreadable header or a non-positive size, but reports
     * only the unreadable header. The rewind leaves position 0 for a later decode.
     */
    public static Point getInfo(ByteBuffer buffer) throws IOException {
        if (buffer != null) {
            AvifDecoder.Info info = new AvifDecoder.Info();
            if (AvifDecoder.getInfo(ByteBufferUtil.rewind(buffer), buffer.remaining(), info)) {
                if (info.width > 0 && info.height > 0) {
                    return new Point(info.width, info.height);
                }
            } else {
                ErrorReporter.report("avif getInfo failed");
            }
        }
        return null;
    }

    /**
     * A ByteBufferSupport stream lends its own buffer, which is rewound afterwards for its owner;
     * other streams are copied into a new buffer that is cleared. An IOException is printed and
     * null returned.
     */
    public static Point getInfo(InputStream is) {

        if (is != null) {
            ByteBuffer buffer = null;
            boolean isFromStream = false;
            try {
                if (is instanceof ByteBufferSupport) {
                    buffer = ((ByteBufferSupport) is).getByteBuffer();
                } else {
                    isFromStream = true;
                    buffer = ByteBufferUtil.fromStream(is);
                }
                return getInfo(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (buffer != null) {
                    if (isFromStream) {
                        buffer.clear();
                    } else {
                        ByteBufferUtil.rewind(buffer);
                    }
                }
            }
        }
        return null;
    }

    public static Bitmap decodeAvif(InputStream is) throws IOException {
        return decodeAvif(is, -1, -1);
    }

    /**
     * A negative width or height asks for the image's natural size, as the two-argument overload
     * does with -1.
     */
    public static Bitmap decodeAvif(InputStream is, int width, int height) throws IOException {
        Bitmap bitmap = null;
        if (is != null) {
            ByteBuffer buffer = null;
            boolean isFromStream = false;
            try {
                if (is instanceof ByteBufferSupport) {
                    buffer = ((ByteBufferSupport) is).getByteBuffer();
                } else {
                    isFromStream = true;
                    buffer = ByteBufferUtil.fromStream(is);
                }
                Point point = getInfo(buffer);
                // Without sample support the requested size is discarded so the bitmap matches the
                // image dimensions.
                if (!isSupportSample()) {
                    width = -1;
                    height = -1;
                }
                if (point != null && point.x > 0 && point.y > 0) {
                    if (height < 0 || width < 0) {
                        bitmap = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
                    } else {
                        // The aspect check is skipped when the running mode equals 4.
                        if (Doraemon.getRunningMode() != 4) {
                            float scaleX = width * 1.0F / point.x;
                            float scaleY = height * 1.0F / point.y;
                            if (Math.abs(scaleX - scaleY) > THRESHOLD) {
                                RuntimeException runtimeException = new RuntimeException("targetWidth scale not equal with targetHeight scale!,targetWidth: " + width + " " + "targetHeight:" + height + " point.x:" + point.x + " point.y:" + point.y + " ratioX:" + scaleX
                                                                                              + " ratioY:"
                                                                                              + scaleY);
                                // The exception is thrown later on the main thread, not here, so
                                // this decode continues at the requested size.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        throw runtimeException;
                                    }
                                });
                            }
                        }

                        // Wide-gamut displays get a Display P3 bitmap with alpha enabled; others
                        // get the default color space.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && isWideColorGamut()) {

                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, true, ColorSpace.get(
                                ColorSpace.Named.DISPLAY_P3));
                        } else {
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        }
                    }
                }

                // The bitmap stays null when getInfo returned null, so an unreadable or zero-sized
                // header ends as this IOException.
                if (bitmap == null) {
                    throw new IOException("avif decode failed");
                }
                // getInfo already rewound the buffer, so the decode reads from position 0 into a
                // bitmap of either size.
                if (!AvifDecoder.decode(buffer, buffer.remaining(), bitmap, 1)) {
                    bitmap.recycle();
                    throw new IOException("avif decode failed");
                }
            } finally {
                // Runs on success and on failure, so a borrowed buffer is always rewound and a
                // copied one cleared.
                if (buffer != null) {
                    if (isFromStream) {
                        buffer.clear();
                    } else {
                        ByteBufferUtil.rewind(buffer);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns a one-element list, or null when the suffix is absent or starts the key. Every
     * occurrence is replaced; e.g. "pic_.avif" becomes "pic_.webp", or "pic" when WebP is off.
     */
    public static List<String> getAlternateKeys(@NonNull String key) {

        String alternateKey = null;
        int dot = key.indexOf(AVIF_SUFFIX);
        if (dot > 0) {
            alternateKey = key.replace(AVIF_SUFFIX, sSupportWebp ? WEBP_SUFFIX : "");
        }
        if (!TextUtils.isEmpty(alternateKey)) {
            List<String> alternateKeys = new ArrayList<String>();
            alternateKeys.add(alternateKey);
            return alternateKeys;
        }
        return null;
    }
}
