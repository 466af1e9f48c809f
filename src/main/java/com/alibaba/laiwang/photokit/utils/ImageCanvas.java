/*
 * Loads Android bitmaps from content URIs, media-store thumbnails and files, downsampled to a size
 * limit, and offers helpers for sample-size math, even-size cropping, stream reading and saving
 * JPEGs to app-private storage. Most loaders decode twice. A bounds-only pass (inJustDecodeBounds)
 * fills outWidth and outHeight, an inSampleSize is derived from them, and a second stream from the
 * same source is fully decoded. URI loaders then pass the result through
 * ImageUtils.rotateBitmapByUri and recycle the unrotated bitmap unless DoraemonSwitch forbids
 * recycling. Instance methods rely on the Context held by the lazily created singleton, and
 * failures are mostly logged and returned as null.
 */
package com.alibaba.laiwang.photokit.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.selrovel.photokit.utils.ImageUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.MathUtil2;

public class ImageCanvas {

    public static final String TAG = "ImageManager";
    /**
     * A pixel budget (1024000 pixels, e.g. 1280x800); loadBitmapFromFile bounds each side by its
     * square root.
     */
    public static int defaultMaxSize = 1024000;
    /**
     * Created by the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    public static ImageCanvas instance;
    /**
     * Source of the ContentResolver and of the private files directory that saveBitmap and getFile
     * share.
     */
    public Context context;

    // 高宽比（整数相除）不小于3
    public static boolean isExtremeAspect(int w, int h) {
        // Integer division makes this a height-to-width test only: 100x299 gives 2 (false),
        // 100x300 gives 3 (true), and a wide 300x100 image gives 0.
        if (h > 0 && w > 0 && (h / w) >= 3) {
            return true;
        }
        return false;
    }

    // 高宽比（整数相除）不小于3
    public static boolean isExtremeAspectOf(BitmapFactory.Options options) {
        // Same test on the bounds a decode wrote into options, so it relies on a prior
        // inJustDecodeBounds pass.
        if (options.outHeight > 0 && options.outWidth > 0 && (options.outHeight / options.outWidth) >= 3) {
            return true;
        }
        return false;
    }

    public ImageCanvas(Context context) {
        this.context = context;
    }

    /**
     * Drops the last column and/or row when a side is odd, so 101x200 becomes 100x200. When a copy
     * is made the source is recycled unless DoraemonSwitch forbids it, so callers must use only
     * the returned bitmap. An already even bitmap is returned as is.
     */
    public static Bitmap cropToEven(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        if (width >= 0 && height >= 0) {
            boolean hasModify = false;

            if (width % 2 == 1) {
                width -= 1;
                hasModify = true;
            }

            if (height % 2 == 1) {
                height -= 1;
                hasModify = true;
            }

            if (hasModify) {
                Bitmap cropped = Bitmap.createBitmap(src, 0, 0, width, height);
                if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                    src.recycle();
                }
                return cropped;
            } else {
                return src;
            }
        } else {
            return null;
        }
    }

    public static Bitmap decodeByteArray(byte[] data, BitmapFactory.Options options) {
        if (data == null) {
            return null;
        }

        // A null options falls back to BitmapFactory's defaults.
        return options != null ? BitmapFactory.decodeByteArray(data, 0, data.length, options)
                : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. The stream is closed even when
     * reading throws, so the caller hands it over.
     */
    public static byte[] readAllBytes(InputStream inputSteam) throws Exception {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            while ((len = inputSteam.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            inputSteam.close();
        }
        byte[] data = bos.toByteArray();
        bos.close();
        return data;
    }

    public static Bitmap scaleBitmap(Bitmap src, int targetWidth, int targetHeight) {
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        // Each axis scales on its own, so the aspect ratio is not kept: 200x100 to 100x100 gives
        // factors 0.5 and 1.0. The last argument asks for filtering.
        matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * 使用BitmapFactory。Options的inSampleSize参数来缩放
     */
    public static int calculateSampleSize(BitmapFactory.Options options,
                                          int minSideLength,
                                          int maxNumOfPixels) {

        // options must already carry bounds from a bounds-only decode.
        double w = options.outWidth;
        double h = options.outHeight;

        // This is the smallest factor that keeps the pixel count within maxNumOfPixels: 4000x3000
        // with 1024000 gives ceil(sqrt(11.72)) = 4. A value of -1 means no pixel limit.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));

        // This is the largest factor that keeps both sides at least minSideLength. A value of -1
        // means no side limit and leaves 128 as a cap.
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.

            return lowerBound;
        }

        // Both limits at -1 give 1, a pixel limit alone gives lowerBound, and any side limit gives
        // upperBound.
        if ((maxNumOfPixels == -1) &&
                (minSideLength == -1)) {

            return 1;

        } else if (minSideLength == -1) {

            return lowerBound;

        } else {

            return upperBound;

        }
    }

    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options,
                                                  int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;

        // Values up to 8 round up to the next power of two, so 3 gives 4 and 5 gives 8. Larger
        // values are passed through MathUtil2.sumDivideScale instead.
        if (initialSize <= 8) {
            roundedSize = 1;

            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }

        } else {
            roundedSize = MathUtil2.sumDivideScale(initialSize, 7, 8, 8);
        }

        return roundedSize;
    }

    public static ImageCanvas getInstance(Context context) {

        // The first caller's context is kept for the life of the process.
        if (instance == null) {
            instance = new ImageCanvas(context);
        }
        return instance;
    }

    /**
     * close stream quietly.
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, and an IOException from close is logged, not thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "Could not close stream", e);
            }
        }
    }

    public Bitmap createThumbnailBitmap(Uri imagePath, BitmapFactory.Options options, int thumbnailWidth) {
        InputStream in = null;
        Bitmap out;
        try {

            // options must hold bounds from an earlier bounds-only decode. The factor grows by one
            // until both sides fit, so 1000x600 with thumbnailWidth 300 stops at 4 (250x150).
            // BitmapFactory may round a non-power-of-two inSampleSize down, so the result can
            // exceed the target.
            int scale = 1;
            while (true) {
                if (options.outWidth / scale > thumbnailWidth ||
                        options.outHeight / scale > thumbnailWidth) {
                    scale++;
                } else {
                    break;
                }
            }

            BitmapFactory.Options newOptions = new BitmapFactory.Options();
            newOptions.inJustDecodeBounds = false;
            newOptions.inSampleSize = scale;

            in = context.getContentResolver().openInputStream(imagePath);
            out = BitmapFactory.decodeStream(in, null, newOptions);

        } catch (Throwable ex) {
            // Any failure, including OutOfMemoryError, yields null, and only the OOM case asks for
            // a garbage collection. Unlike the other URI loaders, no rotation is applied.
            out = null;
            Log.e(TAG, "createThumbnailBitmap failed :", ex);
            if (ex instanceof OutOfMemoryError) {
                try {
                    System.gc();
                } catch (Throwable ex1) {
                }
            }
        } finally {
            // in is still null if opening failed, and closeQuietly skips it.
            closeQuietly(in);
        }

        return out;
    }

    public Bitmap loadThumbnail(Uri originalUri) {
        return loadMiniThumbnail(originalUri, null);
    }

    public Bitmap loadScaledBitmap(Uri originalUri, int maxSize) {
        // Bounds come from a separate stream, so the URI is opened twice.
        BitmapFactory.Options originalOptions = readBoundsFromUri(originalUri);
        Bitmap out = decodeSampledStream(originalUri, originalOptions, maxSize);
        return out;
    }

    public Bitmap loadMiniThumbnail(Uri originalUri, Bitmap.Config preferredConfig) {

        // Looks up the media-store ID of the image, then the path of its MINI_KIND thumbnail, and
        // decodes that file.
        String[] originalProjection = {MediaStore.Images.ImageColumns._ID};

        ContentResolver cr = context.getContentResolver();
        Cursor originalCursor = cr.query(originalUri, originalProjection, null, null, null);

        Bitmap out = null;
        Long id = null;
        if (originalCursor != null) {
            // Only the first row is read; a null cursor or no rows leaves id null.
            if (originalCursor.moveToFirst()) {
                id = originalCursor.getLong(originalCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            }
            originalCursor.close();
        }

        if (id != null) {
            Cursor thumbnailCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(cr, id, MediaStore.Images.Thumbnails.MINI_KIND, new String[]{MediaStore.Images.Thumbnails.DATA});
            String path = null;
            if (thumbnailCursor != null) {
                if (thumbnailCursor.moveToFirst()) {
                    path = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                }
                thumbnailCursor.close();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                if (preferredConfig != null) {
                    options.inPreferredConfig = preferredConfig;
                }
                // If no thumbnail row was found, path is null and decodeFile returns null, which
                // leads to the fallback below.
                out = BitmapFactory.decodeFile(path, options);
            }
        }

        if (out == null) {
            // Any miss falls back to a decode capped at 800 px per side. That path already
            // rotates, so its result is returned directly.
            return loadScaledBitmap(originalUri, 800);
        }

        Bitmap rotateOut = ImageUtils.rotateBitmapByUri(context, originalUri, out);
        // rotateBitmapByUri may return the same bitmap, and only a new one lets the original be
        // recycled.
        if (rotateOut != out && !DoraemonSwitch.isBitmapRecycleForbidden()) {
            out.recycle();
        }

        return rotateOut;
    }

    public Bitmap decodeSampledStream(Uri originalUri, BitmapFactory.Options originalOptions, int maxSize) {

        InputStream is = null;
        Bitmap out;
        try {
            // Uses the same linear search as createThumbnailBitmap against maxSize: 3000x2000 with
            // 800 stops at 4 (750x500). originalOptions must hold bounds.
            int scale = 1;
            while (true) {
                if (originalOptions.outWidth / scale > maxSize ||
                        originalOptions.outHeight / scale > maxSize) {
                    scale++;
                } else {
                    break;
                }
            }

            BitmapFactory.Options newOptions = new BitmapFactory.Options();
            newOptions.inJustDecodeBounds = false;
            newOptions.inSampleSize = scale;

            is = context.getContentResolver().openInputStream(originalUri);
            out = BitmapFactory.decodeStream(is, null, newOptions);
            if (out == null) {
                // Returning here still runs finally, which closes the stream.
                return null;
            }

            Bitmap rotateOut = ImageUtils.rotateBitmapByUri(context, originalUri, out);
            if (rotateOut != out && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                out.recycle();
            }
            out = rotateOut;

        } catch (Throwable e) {
            // Any Throwable gives null and triggers a collection; the log text names
            // createThumbnailBitmap.
            out = null;
            Log.e(TAG, "createThumbnailBitmap failed :", e);
            System.gc();
        } finally {
            closeQuietly(is);
        }

        return out;
    }

    public Bitmap loadBitmap(Uri originalUri) {
        // defaultMaxSize is used here as a pixel budget, not a side length.
        return loadBitmapScaled(originalUri, defaultMaxSize);
    }

    public Bitmap loadBitmapScaled(Uri originalUri, int maxSize) {
        // maxSize is a pixel count passed as maxNumOfPixels, so 4000x3000 with 1024000 decodes at
        // sample 4 to 1000x750.
        if (originalUri == null) {
            return null;
        }

        InputStream is = null;
        try {
            Bitmap out = null;
            Log.d("============", context.getContentResolver().toString() + " ============= " + originalUri.toString());
            is = context.getContentResolver().openInputStream(originalUri);
            BitmapFactory.Options originalOptions = new BitmapFactory.Options();
            originalOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, originalOptions);
            // The bounds pass consumes the first stream, so it is closed and cleared before a
            // fresh one is opened. Clearing it stops finally from closing it a second time.
            closeQuietly(is);
            is = null;

            BitmapFactory.Options newOptions = new BitmapFactory.Options();
            newOptions.inSampleSize = computePowerOfTwoSampleSize(originalOptions, -1, maxSize);
            newOptions.inJustDecodeBounds = false;
            newOptions.inDither = false;
            newOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            is = context.getContentResolver().openInputStream(originalUri);
            out = BitmapFactory.decodeStream(is, null, newOptions);
            if (out == null) {
                return null;
            }

            Bitmap rotateOut = ImageUtils.rotateBitmapByUri(context, originalUri, out);
            if (rotateOut != out && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                out.recycle();
            }
            out = rotateOut;

            return out;
        } catch (IOException e) {
            // Only IOException and OutOfMemoryError are caught here; other exceptions reach the
            // caller.
            Log.w(TAG, e);

        } catch (OutOfMemoryError e) {
            System.gc();
        } finally {
            closeQuietly(is);
        }
        return null;
    }

    public Bitmap loadBitmapFromFile(File selectFile) {
        // sqrt(1024000) truncates to 1011 px per side, so 4000x3000 decodes at scale 4 to
        // 1000x750.
        return loadScaledBitmapFromFile(selectFile, (int) Math.sqrt(defaultMaxSize));
    }

    public Bitmap loadScaledBitmapFromFile(File file, int maxSize) {
        InputStream is = null;
        Bitmap out = null;
        // Unlike the URI loaders, no rotation is applied. A missing file or any other failure
        // returns null.
        try {
            is = new FileInputStream(file);
            BitmapFactory.Options originalOptions = new BitmapFactory.Options();
            originalOptions.inJustDecodeBounds = true;
            // A bounds-only decode returns null; only the options are used.
            Bitmap original = BitmapFactory.decodeStream(is, null, originalOptions);
            is.close();
            is = null;

            // Uses the same linear search as decodeSampledStream, capped at maxSize per side.
            int scale = 1;
            while (true) {
                if (originalOptions.outWidth / scale > maxSize ||
                        originalOptions.outHeight / scale > maxSize) {
                    scale++;
                } else {
                    break;
                }
            }

            BitmapFactory.Options newOptions = new BitmapFactory.Options();
            newOptions.inJustDecodeBounds = false;
            newOptions.inSampleSize = scale;

            is = new FileInputStream(file);
            original = BitmapFactory.decodeStream(is, null, newOptions);
            out = original;
        } catch (Throwable ex) {
            out = null;
            Log.e(TAG, "createThumbnailBitmapForImageFilter failed :", ex);
        } finally {
            closeQuietly(is);
        }

        return out;
    }

    public File getFile(String path) {
        // Resolves a name in the app's private files directory, where saveBitmap writes via
        // openFileOutput.
        return context.getFileStreamPath(path);
    }

    public BitmapFactory.Options readBoundsFromFile(File file) {
        // This is a bounds-only read. Every error is swallowed and the options are returned
        // anyway, so callers should check outWidth and outHeight before using them.
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            is = null;
        } catch (Throwable e) {
        } finally {
            closeQuietly(is);
        }
        return options;
    }

    public BitmapFactory.Options readBoundsFromUri(Uri uriPath) {

        // Same as readBoundsFromFile, but the stream is opened through the ContentResolver.
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uriPath);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            closeQuietly(is);
            is = null;
        } catch (Throwable e) {
        } finally {
            if (is != null) {
                closeQuietly(is);
            }
        }

        return options;
    }

    public void saveBitmap(Bitmap bitmap, int comrepess, String cacheFileName) {
        // A null bitmap is logged and nothing is written.
        if (bitmap == null) {
            Log.w(TAG, "Can't write file. Bitmap is null.");
            return;// Nothing to save.
        }
        BufferedOutputStream bos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name. comrepess is the JPEG quality
            // handed to compress, 0 to 100.
            bos = new BufferedOutputStream(context.openFileOutput(cacheFileName, Context.MODE_PRIVATE));
            bitmap.compress(Bitmap.CompressFormat.JPEG, comrepess, bos);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (bos != null) {
                try {
                    // Flush and close sit in nested finally blocks so the stream is closed even if
                    // flushing throws.
                    bos.flush();
                } catch (IOException e) {
                    Log.e(TAG, "Could not close file.");
                } finally {
                    closeQuietly(bos);
                }
            }
        }
    }
}
