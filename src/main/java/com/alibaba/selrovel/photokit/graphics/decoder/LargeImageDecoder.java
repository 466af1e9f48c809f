/*
 * Decodes a large image from a markable stream at a reduced size that fits screen-derived bounds,
 * then wraps it as a BitmapDrawable rotated by its EXIF orientation. decodeDrawable marks the
 * stream, and decodeBitmap rewinds it for a bounds-only pass and then a real decode.
 * decodeDrawable rewinds once more to read orientation when no file exists at the path.
 * calculateSampleSize picks the landscape or portrait bounds, both read once when the class loads.
 */
package com.alibaba.selrovel.photokit.graphics.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.selrovel.photokit.rules.LWThumbnailUtils;
import com.alibaba.selrovel.photokit.utils.Exif;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 大图解码器
 * 
 */
public class LargeImageDecoder {

    public static final int MAX_SAMPLE_SIZE = 6;
    /**
     * Static map from file path to sample size, filled through putSampleSize and shared by all
     * callers.
     */
    public static Map<String, Integer> sampleSizes = new HashMap<String, Integer>();
    public static ChatMsgImageCalculator.ImageBounds landscapeMetrics = ChatMsgImageCalculator
            .getLandscapeBounds(Doraemon.getContext());
    public static ChatMsgImageCalculator.ImageBounds portraitMetrics = ChatMsgImageCalculator
            .getPortraitBounds(Doraemon.getContext());

    /**
     * Returns -1 for a non-positive width or height, which makes decodeBitmap skip the pixel
     * decode. Images whose width is no larger than their height, squares included, use the
     * portrait bounds. reScalar fits the image inside the max size, and target is the shorter
     * scaled side. For example, 4000x3000 against a 1000x800 max gives reScalar min(0.25, 0.267) =
     * 0.25 and target min(1000, 750) = 750, which is handed to LWThumbnailUtils.
     */
    public static int calculateSampleSize(int width, int height) {
        int sampleSize = -1;

        if (width <= 0 || height <= 0) {
            return sampleSize;
        }

        ChatMsgImageCalculator.ImageBounds metrics = landscapeMetrics;

        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(width, height);
        if (size.getWidth() <= size.getHeight()) {
            metrics = portraitMetrics;
        }

        float reScalar = Math.min((float) metrics.getMaxSize().getWidth() / (float) width,
                (float) metrics.getMaxSize().getHeight() / (float) height);

        int target = Math.min((int) (width * reScalar), (int) (reScalar * height));

        sampleSize = LWThumbnailUtils.computePowerOfTwoSampleSize(width, height, target, -1);

        return sampleSize;
    }

    /**
     * 生成BitmapDrawable对象
     */
    public static BitmapDrawable decodeDrawable(ImageInputStream decoder,
            final String path, final int type) {
        int orientation = type;

        if (decoder == null || decoder.markSupported() == false) {
            return null;
        }

        try {
            // The mark spans all available bytes so decodeBitmap and the stream-based EXIF read
            // can each reset back to the start.
            decoder.mark(decoder.available());
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        Bitmap bitmap = decodeBitmap(decoder);

        if (bitmap == null) {
            return null;
        }

        // An existing file at path supplies orientation through ExifInterface; otherwise it is
        // parsed from the rewound stream. On IOException the passed-in type is kept.
        try {
            if (FileUtil.isFileExist(path) == true) {
                ExifInterface exif = new ExifInterface(path);

                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
            } else {
                decoder.reset();
                orientation = Exif.getOrientation(decoder, decoder.available());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap rotatedBitmap = ImageUtils.rotateBitmap(bitmap,
                orientation);

        // rotateBitmap may return null, in which case the unrotated bitmap is used.
        if (rotatedBitmap != null) {
            bitmap = rotatedBitmap;
        }

        BitmapDrawable drawable = null;

        if (Doraemon.getContext() == null) {
            drawable = new BitmapDrawable(bitmap);
        } else {
            drawable = new BitmapDrawable(Doraemon.getContext().getResources(), bitmap);
        }

        return drawable;
    }

    /**
     * 生成Bitmap对象
     */
    public static Bitmap decodeBitmap(InputStream inputStream) {
        Bitmap bitmap = null;
        if (inputStream == null) {
            return null;
        }
        try {
            BitmapFactory.Options bmOpt = new BitmapFactory.Options();
            bmOpt.inSampleSize = 1;
            bmOpt.inJustDecodeBounds = true;
            // The stream must already be marked. This first pass fills only outWidth, outHeight
            // and outMimeType and allocates no pixels.
            inputStream.reset();
            BitmapFactory.decodeStream(inputStream, null, bmOpt);

            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(bmOpt.outMimeType);
            if (TextUtils.isEmpty(ext)) {
                // If the MIME type maps to no extension, FileUtil derives one from the stream
                // itself.
                ext = FileUtil.getImageExtension(inputStream);
            }

            // JPEG has no alpha, so it decodes as RGB_565; other formats keep an alpha channel in
            // ARGB_4444. Both use two bytes per pixel.
            if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                bmOpt.inPreferredConfig = Bitmap.Config.RGB_565;
            } else {
                bmOpt.inPreferredConfig = Bitmap.Config.ARGB_4444;
            }

            // sampsize计算
            bmOpt.inJustDecodeBounds = false;
            bmOpt.inSampleSize = calculateSampleSize(bmOpt.outWidth, bmOpt.outHeight);
            // A non-positive sample size leaves bitmap null, which is then logged as a failed
            // decode.
            if (bmOpt.inSampleSize > 0) {
                inputStream.reset();
                bitmap = BitmapFactory.decodeStream(inputStream, null, bmOpt);
            }
        } catch (OutOfMemoryError e) {
            PKLog.error("photokit", "Out of memory！！！:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            PKLog.error("photokit", "大图decode失败");
        }
        return bitmap;
    }

    public static Bitmap decodeFromStream(final ImageInputStream decoder) {
        return decodeBitmap(decoder);
    }

    public static void putSampleSize(final String filePath, final int sampleSize) {
        LargeImageDecoder.sampleSizes.put(filePath, sampleSize);
    }
}
