/*
 * Helpers for the photo editor that map EXIF orientation tags to degree values, write bitmaps or
 * raw bytes as .jpg files in app storage, delete images by Uri, and capture a View's drawing cache
 * as a Bitmap. The two EXIF readers share the same degree and error constants, but only the stream
 * reader turns mirrored tags into the negative flip values. The save methods name each file by the
 * current millisecond time and return a scheme-less Uri or a plain absolute path, which
 * deleteImageUri can later remove through its file branch. Caught failures become null or
 * ERROR_ORIENTATION returns, or, in deleteImageUri, only a log entry.
 */
package com.alibaba.selrovel.photokit.picker.edit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.Errors;

public class Utils {

    public static final int ORIENTATION_NORMAL = 0;
    public static final int ORIENTATION_ROTATE_90 = 90;
    public static final int ORIENTATION_ROTATE_180 = 180;
    public static final int ORIENTATION_ROTATE_270 = 270;
    // Mirrored EXIF orientations are reported as negative values
    public static final int ORIENTATION_FLIP_HORIZONTAL = ORIENTATION_ROTATE_90 * -4;
    public static final int ORIENTATION_FLIP_VERTICAL = ORIENTATION_ROTATE_90 * -2;
    public static final int ORIENTATION_TRANSPOSE = ORIENTATION_ROTATE_90 * -1;
    public static final int ORIENTATION_TRANSVERSE = ORIENTATION_ROTATE_90 * -3;
    /**
     * ERROR_ORIENTATION is -1, which cannot collide with the flip values (-360, -180, -90 and
     * -270) or with any rotation value.
     */
    public static final int ERROR_ORIENTATION = -1;

    /**
     * getExifOrientationFromPath uses these two prefixes to accept only slash-rooted file paths.
     */
    public static final String SLASH = "/";
    public static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Encodes losslessly as PNG, so the quality argument of 100 has no effect on the output; the
     * bitmap must be non-null.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
        return bao.toByteArray();
    }

    /**
     * Builds the path by string concatenation only; the directory is neither created nor checked.
     */
    public static String getPicturesDirectory() {
        return Environment.getExternalStorageDirectory() + "/Pictures";
    }

    /**
     * Reads the EXIF tag from the stream without closing it, so the caller keeps ownership and
     * must close it; the stream is consumed by the read. Returns degrees for rotations, negative
     * flip constants for mirrored tags, 0 for none, and -1 for null input or unreadable data.
     */
    public static int getExifOrientationFromStream(final InputStream inputStream) {

        if (inputStream == null) {

            return ERROR_ORIENTATION;
        }
        try {
            ExifInterface exif = new ExifInterface(inputStream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // A missing tag defaults to ORIENTATION_NORMAL, so an image without EXIF data also
            // returns 0.
            if (orientation != ExifInterface.ORIENTATION_NORMAL
                    && orientation != ExifInterface.ORIENTATION_UNDEFINED) {

                switch (orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return ORIENTATION_ROTATE_90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return ORIENTATION_ROTATE_180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return ORIENTATION_ROTATE_270;
                    // Mirrored tags still log a warning but map to the negative flip constants;
                    // for example, an EXIF transverse tag returns -270. Any other unrecognised
                    // value falls back to 0.
                    default:
                        Log.w("Utils", "Unsupported EXIF orientation: " + orientation);
                        if (orientation == ExifInterface.ORIENTATION_TRANSPOSE) {
                            return ORIENTATION_TRANSPOSE;
                        } else if (orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                            return ORIENTATION_TRANSVERSE;
                        } else if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {
                            return ORIENTATION_FLIP_HORIZONTAL;
                        } else if (orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL) {
                            return ORIENTATION_FLIP_VERTICAL;
                        } else {
                            return ORIENTATION_NORMAL;
                        }
                }
            } else {
                return ORIENTATION_NORMAL;
            }
        } catch (Exception e) {
            Log.w("Utils", "Could not get EXIF orientation of image");
            return ERROR_ORIENTATION;
        }
    }

    /**
     * Reads EXIF from a file path through the framework ExifInterface. Unlike the stream variant,
     * mirrored or unknown tags return ERROR_ORIENTATION instead of a flip constant. The path must
     * be non-null, because the prefix check runs outside the try.
     */
    public static int getExifOrientationFromPath(String path) {

        if (path.startsWith(SLASH) && !path.startsWith(ASSET_PREFIX)) {
            try {
                android.media.ExifInterface exif = new android.media.ExifInterface(path.substring(0));
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (orientation != ExifInterface.ORIENTATION_NORMAL
                        && orientation != ExifInterface.ORIENTATION_UNDEFINED) {

                    switch (orientation) {

                        case ExifInterface.ORIENTATION_ROTATE_90:
                            return ORIENTATION_ROTATE_90;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            return ORIENTATION_ROTATE_180;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            return ORIENTATION_ROTATE_270;
                        default:
                            Log.w("Utils", "Unsupported EXIF orientation: " + orientation);
                            return ERROR_ORIENTATION;
                    }
                } else {
                    return ORIENTATION_NORMAL;
                }
            } catch (Exception e) {
                Log.w("Utils", "Could not get EXIF orientation of image");

                return ERROR_ORIENTATION;
            }
        } else {
            return ERROR_ORIENTATION;
        }
    }

    public static String getCameraDirectory() {
        return Environment.getExternalStorageDirectory() + "/DCIM/Camera";
    }

    /**
     * Content Uris are deleted through the ContentResolver; any other Uri is treated as a file
     * path and removed only if the file is writable. Null Uris are ignored and exceptions are
     * logged rather than thrown, so callers get no success signal.
     */
    public static void deleteImageUri(Context context, Uri imageUri) {
        try {
            if (imageUri == null) {
                return;
            }
            File resultFile;

            if ("content".equals(imageUri.getScheme())) {
                context.getContentResolver().delete(imageUri, null, null);
            } else {
                // For a scheme-less Uri produced by the save helpers, getPath is the absolute file
                // path itself.
                resultFile = new File(imageUri.getPath());
                if (resultFile.canWrite()) {
                    resultFile.delete();
                }
            }
        } catch (Exception e) {
            PKLog.info("Utils", StringUtils.concat("saveBitmap", e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Wraps saveBitmapToFile; because the Uri is parsed from an absolute path, it has no scheme.
     */
    public static Uri saveCompressedBitmap(Context context, Bitmap bitamp) {

        if (bitamp == null) {

            return null;
        }
        String filePath = saveBitmapToFile(context, bitamp);
        if (filePath == null) {

            return null;
        }
        return Uri.parse(filePath);
    }

    /**
     * Writes the bitmap at quality 100 into the image_compress folder under FileUtil's storage
     * directory, using the millisecond timestamp plus .jpg as the file name. Returns that full
     * path, or null when the write reports failure.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        PKLog.info("Pick", "saveBitmap file and file2 can not write !");
        final File resultFile = new File(FileUtil.getStorageDir(context), "image_compress");
        final String fileName = System.currentTimeMillis() + ".jpg";
        boolean isSuccess = ImageUtils.writeBitmap(resultFile.getAbsolutePath(), fileName,
                bitmap, 100);
        if (isSuccess) {
            // When the switch is on, a background worker reopens the saved file and inserts a copy
            // into the media store. The path is returned at once without waiting, and a failed
            // insert is only logged.
            if (GaeaSwitchUtils.isNeedInsertToDcimEnabled()) {
                AndTools.newWorker("saveBitmap").start(() -> {
                    String dcimFile = StringUtils.concat(resultFile.getAbsolutePath(), File.separator, fileName);

                    InputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(dcimFile);
                        MediaStoreUtils.insertImageFileIntoMediaStore(fileName, "image/jpeg", inputStream);
                    } catch (Exception e) {
                        PKLog.info("Pick", "saveBitmap failed:" + Log.getStackTraceString(e));
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                Errors.report(e);
                            }
                        }
                    }
                });
            }

            return StringUtils.concat(resultFile.getAbsolutePath(), File.separator, fileName);
        } else {
            return null;
        }
    }

    /**
     * Tries FileUtil's storage directory first and falls back to the app's internal files
     * directory when that directory is null, compression returns false, or an IOException occurs.
     * Returns a scheme-less Uri of the absolute path, or null if both attempts fail.
     */
    public static Uri saveBitmapToJpegUri(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            PKLog.info("Pick", "saveBitmapToUri fail, bitmap null");
            return null;
        }
        File resultFile = FileUtil.getStorageDir(context);
        FileOutputStream fos = null;
        if (null != resultFile) {
            try {
                File file = new File(resultFile, System.currentTimeMillis() + ".jpg");
                fos = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    return Uri.parse(file.getAbsolutePath());
                } else {
                    PKLog.info("Pick", "saveBitmapToUri compress fail 1");
                }
            } catch (IOException e) {
                PKLog.info("Pick", StringUtils.concat("Utils IOException 1", CommonUtils.getStackMsg(e)));
            } finally {
                IOUtils.close(fos);
            }
        }

        resultFile = context.getFilesDir();
        // Resetting fos means the finally below closes only the second stream, since the first was
        // already closed by its own finally.
        fos = null;
        try {
            File file = new File(resultFile, System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return Uri.parse(file.getAbsolutePath());
            } else {
                PKLog.info("Pick", "saveBitmapToUri compress fail 2");
            }
        } catch (IOException e) {
            PKLog.info("Pick", StringUtils.concat("Utils IOException 2", CommonUtils.getStackMsg(e)));
        } finally {
            IOUtils.close(fos);
        }

        return null;
    }

    /**
     * Writes the bytes unchanged, so the .jpg suffix reflects no check of the content. Unlike
     * saveBitmapToJpegUri, a null storage directory returns null at once, and the files-directory
     * fallback is used only after an IOException.
     */
    public static Uri saveBytesToJpegUri(Context context, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        File resultFile = FileUtil.getStorageDir(context);
        if (null == resultFile) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(resultFile, System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(file);
            fos.write(bytes);
            return Uri.parse(file.getAbsolutePath());
        } catch (IOException e) {
            // fall back to the app's files directory below
        } finally {
            IOUtils.close(fos);
        }

        // This is the second attempt, in internal storage; only its failure is logged.
        resultFile = context.getFilesDir();
        fos = null;
        try {
            File file = new File(resultFile, System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(file);
            fos.write(bytes);
            return Uri.parse(file.getAbsolutePath());
        } catch (IOException e) {
            PKLog.info("Pick", StringUtils.concat("Utils IOException ", CommonUtils.getStackMsg(e)));
        } finally {
            IOUtils.close(fos);
        }

        return null;
    }


    /**
     * Turns the drawing cache on and builds it when it is off, then returns the view's cached
     * bitmap, which may be null. The cache stays enabled afterwards, so later calls skip the build
     * step here.
     */
    public static Bitmap getViewDrawingCache(View view) {
        if (view == null) {
            return null;
        }
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
        }
        Bitmap cache = view.getDrawingCache();
        return cache;
    }
}
