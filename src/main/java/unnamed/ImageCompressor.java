/*
 * Compresses one image from a stream provider that can be reopened, and writes it to a file. The
 * constructor reads only the bounds and the stream size, and flags long pictures. compress() then
 * decodes a downscaled bitmap, encodes it as PNG or JPEG according to the output file's extension,
 * re-encodes it once at a lower quality if it is over the size limit, and writes the bytes out.
 * The provider is opened twice, once for the bounds and once for the decode, so it must return a
 * fresh stream each time. Long pictures use their own quality, size limit and scaling rules, and
 * may be cropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.request.InputStreamProvider;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.compress.CompressConfig;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ImageCompressor {

    public static final String TAG = "ImageCompressor";
    /**
     * Upper bound on either side of the requested decode size. decodeScaledBitmap applies it after
     * the target-pixel scaling.
     */
    public static final int MAX_DIMENSION = 29800;
    public CompressConfig config;
    public InputStreamProvider streamProvider;
    public int srcWidth;
    public int srcHeight;
    public long streamSize;
    /**
     * This is the output target. compress() may replace it with a cache-dir file of the same name
     * when writing to this path fails, and it returns whichever file was written.
     */
    public File file;
    public boolean longPic = false;

    /**
     * The bounds are strict, so 0 and 100 both fail. A configured quality of 100 therefore never
     * triggers the second, smaller encode.
     */
    public static boolean isValidQuality(float quality) {
        return quality > 0 && quality < 100;
    }

    public ImageCompressor(InputStreamProvider streamProvider, File outputFile, CompressConfig config) throws IOException {
        this.file = outputFile;
        this.streamProvider = streamProvider;
        this.config = config;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. If decoding
        // fails, they are not positive, and compress() rejects that case.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        final InputStream inputStream = streamProvider.open();
        try {
            // available() is only an estimate of the remaining bytes. It is kept as streamSize for
            // the long-picture density check.
            streamSize = inputStream.available();
            BitmapFactory.decodeStream(inputStream, null, opts);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.srcWidth = opts.outWidth;
        this.srcHeight = opts.outHeight;

        // Compares the longer side with the shorter one. For example, 1080x5000 gives 5000/1080 ≈
        // 4.63, which counts as long whenever longPicRatio is below that.
        this.longPic = ((float)Math.max(srcWidth, srcHeight)/(float)Math.min(srcWidth, srcHeight))
                > config.getLongPicRatio();
    }

    public File compress() throws IOException {
        // The bounds could not be read, so this is reported and null is returned without decoding.
        if (srcWidth <= 0 || srcHeight <= 0) {
            ErrorReporter5.report("srcWidth or srcHeight is 0");
            return null;
        }

        Bitmap writeBitmap = decodeScaledBitmap();

        ByteArrayOutputStream out = null;
        try {
            // The format follows only the output file's extension: .png encodes PNG, and any other
            // name encodes JPEG.
            boolean isPng = file.getName().endsWith(".png");
            int oldQuality;
            if (longPic) {
                oldQuality = config.getLongPicQuality();
            } else {
                oldQuality = config.getQuality();
            }
            out = new ByteArrayOutputStream();
            writeBitmap(writeBitmap, out, isPng, oldQuality);
            PKLog.info(TAG, StringUtils.concat("Normal First compress:", String.valueOf(writeBitmap.getWidth()), "x", String.valueOf(writeBitmap.getHeight()), ", size = ", String.valueOf(out.size())));

            // An empty encode is only reported, together with the source path, and processing
            // continues.
            if (out.size() == 0) {
                HashMap<String, String> ext = new HashMap<>();
                ext.put("originUrl", streamProvider.getPath());

                DoraemonUT.customEvent(null, "compress_write_file_error", ext);
            }
            long limitSize;
            if (longPic) {
                limitSize = config.getLongPicLimitSize();
            } else {
                limitSize = config.getLimitSize();
            }
            if (isValidQuality(oldQuality)) {
                // There is only one retry, and quality scales by limit/size. For example, 800000
                // bytes against a 200000 limit gives 200000*100/800000 = 25. The result is written
                // even if it is still over the limit.
                if (out.size() > limitSize) {
                    oldQuality = calculateQuality(out.size(), limitSize);
                    out.reset();
                    writeBitmap(writeBitmap, out, isPng, oldQuality);
                    PKLog.info(TAG, StringUtils.concat("Normal Again compress:", String.valueOf(writeBitmap.getWidth()), "x", String.valueOf(writeBitmap.getHeight()), ", size = ", String.valueOf(out.size())));
                }
            }

            boolean ret;
            try {
                ret = ImageUtils.writeToFile(file.getAbsolutePath(), out);
            } catch (IOException e) {
                // Falls back to the app cache dir under the same file name and updates file, so
                // the returned File matches what was written. A second failure propagates to the
                // outer catch.
                String cacheFilePath = getCacheFilePath(file.getAbsolutePath());
                file = new File(cacheFilePath);
                ret = ImageUtils.writeToFile(cacheFilePath, out);
            }

            PKLog.info(TAG, "compressAndScale writeBitmap is ret=" + ret);
            if (ret) {
                return file;
            }

        } catch (Throwable e) {
            // Any failure ends here and compress() returns null. This includes a null bitmap from
            // decodeScaledBitmap, which makes the write throw.
            e.printStackTrace();
            PKLog.info("photokit", CommonUtils.getStackMsg(e));
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The decoded bitmap is recycled on every path, since its bytes are already in out or
            // are no longer needed.
            if (null != writeBitmap && !writeBitmap.isRecycled()) {
                writeBitmap.recycle();
            }
        }
        return null;
    }

    /**
     * Quality is passed as-is. Bitmap.compress ignores it for PNG, which is lossless, so a PNG
     * re-encode does not get smaller.
     */
    public final void writeBitmap(final Bitmap bitmap, final ByteArrayOutputStream out, boolean isPng, int oldQuality) {
        if (isPng) {
            bitmap.compress(Bitmap.CompressFormat.PNG, oldQuality, out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, oldQuality, out);
        }
    }

    /**
     * Returns null when targetPixel is not positive, because no decode happens then. Otherwise it
     * decodes from a fresh stream at the computed requested size.
     */
    public Bitmap decodeScaledBitmap() throws IOException {
        BitmapsFactory.Options decodeOpts = new BitmapsFactory.Options();
        decodeOpts.outWidth = srcWidth;
        decodeOpts.outHeight = srcHeight;

        // The ratio of streamSize to pixel count. It is compared with the configured bitPerPixel
        // for long pictures only.
        float bitPerPixel = streamSize / (float)(srcWidth*srcHeight);

        Bitmap result = null;
        int targetPixel = config.getTargetPixel();
        if (targetPixel > 0) {
            final float ratio;
            if (longPic) {
                float scale;
                // Long pictures aim at an area rather than a side. Dense ones (above the
                // configured threshold, when one is set) aim at longPicMaxArea, and others at
                // 5120*5120. For example, 1000x20000 has 20,000,000 pixels,
                // sqrt(26,214,400/20,000,000) ≈ 1.1449, floored to 1.144 and later capped at 1.
                if (config.getBitPerPixel() > 0 && bitPerPixel > config.getBitPerPixel()) {
                    scale = (float) Math.sqrt(config.getLongPicMaxArea() / (float) (decodeOpts
                            .outWidth * decodeOpts.outHeight));
                } else {
                    scale = (float) Math.sqrt((float) (5120*5120) / (decodeOpts
                            .outWidth * decodeOpts.outHeight));
                }
                ratio = (float) Math.floor(scale * 1000) / 1000;
            } else {
                // A side already within targetPixel keeps ratio 1. For example, 4000x3000 with
                // target 1080 gives ratioWidth 0.27 and ratioHeight 0.36. Align style 0 takes 0.36
                // (1440x1080, the shorter side fits); any other style takes 0.27 (1080x810, the
                // longer side fits).
                final float ratioWidth = config.getTargetPixel() >= decodeOpts.outWidth ?
                        1 : config.getTargetPixel() / (float) decodeOpts.outWidth;
                final float ratioHeight = config.getTargetPixel() >= decodeOpts.outHeight ?
                        1 : config.getTargetPixel() / (float) decodeOpts.outHeight;
                if (config.getAlignStyle() == 0) {
                    ratio = Math.max(ratioWidth, ratioHeight);
                } else {
                    ratio = Math.min(ratioWidth, ratioHeight);
                }
            }
            // Capping at 1 means the image is never upscaled.
            final float ratioFinal = Math.min(1, ratio);
            int scaleWidth = decodeOpts.requestedWidth = (int)(decodeOpts.outWidth * ratioFinal);
            int scaleHight = decodeOpts.requestedHeight = (int)(decodeOpts.outHeight * ratioFinal);
            // Divides by the width when the width is over the cap, and otherwise by the height.
            // For example, 1000x40000 scales by 29800/40000 = 0.745 to 745x29800.
            if (scaleWidth > MAX_DIMENSION || scaleHight > MAX_DIMENSION) {
                float finalScale = MAX_DIMENSION /
                        (scaleWidth>MAX_DIMENSION?(float)scaleWidth:(float)scaleHight);
                decodeOpts.requestedWidth = (int)(scaleWidth * finalScale);
                decodeOpts.requestedHeight = (int)(scaleHight * finalScale);
            }
            PKLog.info(TAG, StringUtils.concat("Src image：", String.valueOf(decodeOpts.outWidth), "x", String.valueOf(decodeOpts.outHeight), ",", String.valueOf(decodeOpts.format)));

            decodeOpts.inJustDecodeBounds = false;
            decodeOpts.enabled = config.isHighQuality();
            result = BitmapsFactory.decodeStream(streamProvider.open(), decodeOpts);
            if (result != null) {
                result.setDensity(1);
            }

            //裁剪
            if(this.longPic && config.isNeedCutImage() && result != null) {
                int width = result.getWidth();
                // Keeps the top of the image at a 9:16 aspect, so width 1080 gives height 1920. If
                // the bitmap is shorter than that, createBitmap throws and the catch below handles
                // it.
                int height = width * 16/9;
                if(width > 0 && height > 0) {
                    try {
                        Bitmap finalBitmap = Bitmap.createBitmap(result, 0, 0, width, height);
                        // createBitmap may return the same instance, so the source is recycled
                        // only when a new bitmap came back.
                        if (finalBitmap != result && !result.isRecycled()) {
                            result.recycle();
                        }

                        float finalRatioWidth = config.getTargetPixel() >= width ? 1 : config.getTargetPixel() / (float)width;
                        float finalRatioHeight = config.getTargetPixel() >= height ? 1 : config.getTargetPixel() / (float) height;
                        // Fits both sides within targetPixel. For example, 1080x1920 with target
                        // 1280 gives min(1, 0.667), which is about 720x1280.
                        float finalRatio = Math.min(finalRatioWidth, finalRatioHeight);
                        Bitmap outBitmap = Bitmap.createScaledBitmap(finalBitmap,
                                (int)(width * finalRatio), (int)(height * finalRatio), true);
                        if (outBitmap != finalBitmap && !finalBitmap.isRecycled()) {
                            finalBitmap.recycle();
                        }

                        result = outBitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the original was already recycled, nothing usable is left and null is
                        // returned. Otherwise the uncropped bitmap is kept.
                        if(result.isRecycled()) {
                            result = null;
                        }
                    }
                }
            }

        }
        return result;
    }

    public int calculateQuality(int oriSize, long maxSize) {
        // A linear estimate from the size ratio, truncated by integer division. compress calls it
        // only when the size exceeds the limit.
        return (int) (maxSize * 100 / oriSize);
    }

    /**
     * Returns src itself for 0 degrees. Otherwise it returns a rotated copy and recycles src in
     * the finally, even when createBitmap throws, so callers must not use src afterwards.
     */
    public final Bitmap rotateBitmap(Bitmap src, int degree) {
        if (degree == 0) {
            return src;
        }

        final Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } finally {
            if (!src.isRecycled()) {
                src.recycle();
            }
        }
    }

    public final String getCacheFilePath(String oriPath) {
        if (TextUtils.isEmpty(oriPath)) {
            return null;
        }
        // Keeps only the last name segment, so /sdcard/a/b.jpg becomes b.jpg in the app cache dir.
        // A path without a separator comes back unchanged, and an empty or null path gives null.
        final int pos = oriPath.lastIndexOf(File.separator);
        if (pos >= 0) {
            return new File(Doraemon.getContext().getCacheDir(), oriPath.substring(pos + 1)).getAbsolutePath();
        }
        return oriPath;
    }

}
