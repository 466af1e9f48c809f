/*
 * Static entry point that turns files, paths and streams into bitmaps and hands creation, scaling
 * and recycling to shared platform singletons. decodeFilePath builds a File, and decodeFile opens
 * it and wraps the stream in a ReopenableInputStream before passing it to decodeStream.
 * decodeStream first fills Options from readImageMetaData with format, orientation, size and color
 * space. It stops there for bounds-only requests, defaults the requested size to the real size,
 * and then calls the shared PlatformDecoder. Metadata reading marks and resets the stream so the
 * later decode can read the same bytes. Failures are logged and become null returns.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.laiwang.photokit.bitmaps.decoder.BitmapDecoderFactory;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;
import com.alibaba.laiwang.photokit.platform.PlatformDecoder;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.BitmapDecoder;
import unnamed.BitmapColorSpaceUtil;
import unnamed.ImageFormatDetector;
import unnamed.ReopenableInputStream;

public class BitmapsFactory {

    public static final String TAG = "BitmapsFactory";
    public static final PlatformDecoder decoder = PlatformDecoder.getInstance();
    /**
     * Set once when the class loads: whatever PlatformBitmapFactory.instance already holds, or
     * else a new ArtBitmapFactory. Every create, scale and recycle below goes through it.
     */
    public static final PlatformBitmapFactory bitmapFactory = PlatformBitmapFactory.getInstance();

    /**
     * Platform decode options plus fields that readImageMetaData fills and decodeStream passes to
     * the decoder. path is used here only in log messages.
     */
    public static class Options extends BitmapFactory.Options {

        public ImageFormat format;
        /**
         * readImageMetaData reads orientation from the stream only while this is 0, so a nonzero
         * value set by the caller is kept.
         */
        public int orientation;
        /**
         * If either requested side is not positive, decodeStream replaces both with the image
         * size. For example, requested 200x0 on an 800x600 image becomes 800x600.
         */
        public int requestedWidth;
        public int requestedHeight;
        public StrategyType strategy;
        public String path;

        public boolean enabled;

        public Options() {
            super();
            this.inPreferredConfig = Bitmaps.DEFAULT_BITMAP_CONFIG;
            this.strategy = StrategyType.CENTER_INSIDE;
        }
    }

    public enum StrategyType {
        CENTER_INSIDE,
        CENTER_OUTSIZE
    }

    public static Bitmap createBitmap(int width,
                                      int height,
                                      Bitmap.Config bitmapConfig) {

        /**
         * bitmap Config 强制不能空 {@link Bitmaps#DEFAULT_BITMAP_CONFIG}
         */
        bitmapConfig = bitmapConfig == null ? Bitmaps.DEFAULT_BITMAP_CONFIG : bitmapConfig;
        // Any exception from the factory is logged and turned into null, so callers must handle a
        // null bitmap.
        try {
            return bitmapFactory.createBitmap(width, height, bitmapConfig);
        } catch (Exception e) {
            PKLog.traceFormat(TAG, "createBitmap err: %s", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight, boolean filter)  {

        // As in createBitmap, a failure during scaling is logged and null is returned instead of
        // throwing.
        try {
            return bitmapFactory.createScaledBitmap(bitmap, dstWidth, dstHeight, filter);
        } catch (Exception e) {
            PKLog.traceFormat(TAG, "createScaledBitmap err: %s", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap decodeFile(File file, Options opts) throws IOException {

        // A null or missing file returns null before any stream is opened.
        if (null == file || !file.exists()) {
            return null;
        }

        final String path = file.getAbsolutePath();
        InputStream mInputStream = null;
        try {

            // Only options created here get the path; a caller's Options keeps whatever path it
            // already had.
            if (null == opts) {
                opts = new Options();
                opts.path = path;
            }

            FileInputStream inputStream = new FileInputStream(file);
            mInputStream = new ReopenableInputStream(inputStream, path);
            return decodeStream(mInputStream, opts);
        } catch (Exception e) {
            PKLog.traceFormat(TAG, "decodeFile err %s: %s", e.getMessage(), PKLog.shortenForMediaSuffix(path));
            e.printStackTrace();
        } finally {
            // The wrapper is closed on every path, whether decoding returned a bitmap, returned
            // null or threw.
            if (null != mInputStream) {
                mInputStream.close();
            }
        }
        return null;
    }

    public static Bitmap decodeFilePath(String pathName, Options opts) throws IOException {

        // A null or empty path is logged and returns null without building a File.
        if (TextUtils.isEmpty(pathName)) {
            PKLog.traceInfo(TAG, "decodeFile pathName null");
            return null;
        }
        return decodeFile(new File(pathName), opts);
    }

    public static Bitmap decodeStream(InputStream stream, Options opts) throws IOException {

        if (stream == null) {
            PKLog.traceFormat(TAG, "decodeStream stream null:%s", PKLog.shortenForMediaSuffix(opts == null ? null : opts.path));
            return null;
        }

        opts = opts == null ? new Options() : opts;
        // Fills outWidth, outHeight, format and orientation in opts. If the stream supports mark,
        // it is reset afterwards so the decoder starts from the same position.
        readImageMetaData(stream, opts);
        // A bounds-only request ends here; opts already holds the metadata and no pixels are
        // decoded.
        if(opts.inJustDecodeBounds) {
            return null;
        }

        int width = opts.outWidth;
        int height = opts.outHeight;

        // Non-positive sizes mean the metadata read failed or left the previous values, so
        // decoding is not attempted.
        if (width <= 0 || height <= 0) {
            PKLog.traceFormat(TAG, "decodeStream outWidth|outHeight < 0:%s", PKLog.shortenForMediaSuffix(opts.path));
            return null;
        }
        if(opts.requestedWidth <= 0 || opts.requestedHeight <= 0) {
            opts.requestedWidth = width;
            opts.requestedHeight = height;
        }
        return decoder.decodeStream(stream, opts);
    }

    /**
     * 读取 Width, Height, format, ColorSpace
     */
    public static void readImageMetaData(InputStream stream,
                                         Options opts) throws IOException {

        ImageFormat format = ImageFormatDetector.detectFormatFromStream(stream);
        opts.format = format;

        // Orientation is read before the mark below is set.
        if(opts.orientation == 0) {
            opts.orientation = ImageUtils.readStreamOrientation(stream);
        }

        Object isSimpleColorDecode = null;
        Pair<Integer, Integer> dimensions = null;
        BitmapFactory.Options options = null;
        try {
            if(stream.markSupported()) {
                // A mark limit of Integer.MAX_VALUE lets reset return here however many bytes the
                // size readers consume.
                stream.mark(Integer.MAX_VALUE); // mark
            }

            boolean displayP3ColorDecodeOptEnabled = GaeaSwitchUtils.isDisplayP3ColorDecodeOptEnabled();

            // Picks one of three readers. When AVIF is supported and detected, the format's own
            // decoder is used, and dimensions stay null if no decoder exists or it reports a
            // non-positive size. Otherwise, with the Display P3 switch on, full decode options are
            // read, including color space. In every other case only the dimensions are read.
            if(DoraemonSwitch.isSupportAvif() && format == ImageFormat.AVIF) {

                BitmapDecoder decoder = BitmapDecoderFactory.getDecoder(format);
                if(decoder != null) {
                    BitmapFactory.Options wbebPOts = decoder.readStreamOptions(stream);
                    if (wbebPOts.outWidth > 0 && wbebPOts.outHeight > 0) {
                        dimensions = new Pair<>(wbebPOts.outWidth, wbebPOts.outHeight);
                    }
                }

            } else if(displayP3ColorDecodeOptEnabled) {

                options = BitmapUtil.decodeOptions(stream);
                dimensions = new Pair<Integer, Integer>(options.outWidth, options.outHeight);
                isSimpleColorDecode = options;
            } else {
                dimensions = BitmapUtil.decodeDimensions(stream);
            }

            // Only the options branch sets isSimpleColorDecode, so the color space is applied only
            // on API 26 and above, with the switch on, for non-AVIF images.
            if(displayP3ColorDecodeOptEnabled && isSimpleColorDecode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ColorSpace colorSpace = options.outColorSpace;
                isSimpleColorDecode = colorSpace;
                BitmapColorSpaceUtil.setPreferredColorSpace(opts, colorSpace);
            }
            // If no size was found, opts keeps its earlier outWidth and outHeight, which
            // decodeStream then checks.
            if (dimensions != null) {
                opts.outWidth = dimensions.first;
                opts.outHeight = dimensions.second;
            }

        } catch (Exception e) {
            // Errors are logged, not rethrown, and the finally block still resets the stream;
            // reset itself may throw IOException.
            PKLog.traceFormat(TAG, "obtainImageMetaData err %s: %s", e.getMessage(), PKLog.shortenForMediaSuffix(opts.path));
            e.printStackTrace();
        } finally {

            if(stream.markSupported()) {
                stream.reset(); // reset 别忘了
            }
        }

        if(dimensions == null) {
            PKLog.traceInfo(TAG, "decodeWebpDimensions fail");
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Delegates to the shared factory, which ignores null and skips recycling when the switch
        // forbids it.
        bitmapFactory.recycleBitmap(bitmap);
    }
}
