/*
 * Decodes an image from a markable stream, halving repeatedly only when a two-byte-per-pixel copy
 * would exceed a budget tied to PhotoMagician.memoryClassMb. It then wraps the result as a
 * BitmapDrawable rotated by its EXIF orientation. decodeDrawable marks the stream, decodeBitmap
 * resets it for a bounds pass and a full decode, and the orientation read may reset it once more.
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
import com.alibaba.selrovel.photokit.PhotoMagician;
import com.alibaba.selrovel.photokit.utils.Exif;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;

import java.io.IOException;

public class OriginImageDecoder {
    public static final int DEFAULT_SCALE_FACTOR = 8;

    /**
     * 计算缩放因子
     */
    public static int computeSampleSize(BitmapFactory.Options options) {
        // 最大占用内存
        int memoryLimitation = PhotoMagician.memoryClassMb * 1024 * 100;
        // The budget in bytes is memoryClassMb * 102400, and the loop doubles the factor until the
        // integer-divided size at two bytes per pixel fits. With memoryClassMb 64 the budget is
        // 6,553,600. A 4000x3000 image then needs 24,000,000 at factor 1 and 6,000,000 at factor
        // 2, so 2 is returned.
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        int scaleFactor = 1;// 抽样因子,1表示不进行缩放
        int byteSize = 2; // 占用字节数
        while (true) {
            int newImageWidth = imageWidth / scaleFactor;
            int newImageHeight = imageHeight / scaleFactor;
            if (newImageWidth * newImageHeight * byteSize <= memoryLimitation) {
                return scaleFactor;
            }
            scaleFactor *= 2;
        }
    }

    /**
     * 生成BitmapDrawable对象
     */
    public static BitmapDrawable decodeDrawable(ImageInputStream decoder, final String path,
            final int type) {
        int orientation = type;

        if (decoder == null || decoder.markSupported() == false) {
            return null;
        }

        try {
            // Marking all available bytes lets each later reset return to the start.
            decoder.mark(decoder.available());
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        Bitmap bitmap = decodeBitmap(decoder);
        if (bitmap == null) {
            return null;
        }

        try {
            // Orientation comes from the file's EXIF when the file exists, else from the rewound
            // stream; an IOException keeps the type argument.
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

        // A null result from rotateBitmap keeps the unrotated bitmap.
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
     * 目标是转换成Bitmap
     */
    public static Bitmap decodeBitmap(ImageInputStream decoder) {
        try {
            // options对象会把图片的尺寸存放在属性里面
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 获取图片只解码，不加载到内存
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;

            Bitmap bitmap = null;
            decoder.reset();
            BitmapFactory.decodeStream(decoder, null, options);

            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            // A failed bounds pass leaves a negative width or height, so null is returned before
            // any pixel decode.
            if (imageWidth < 0 || imageHeight < 0) {
                return null;
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(options.outMimeType);
            if (TextUtils.isEmpty(ext)) {
                ext = FileUtil.getImageExtension(decoder);
            }

            // JPEG lacks alpha and decodes as RGB_565, other formats as ARGB_4444. Both are two
            // bytes per pixel, matching the 2 used in the size checks.
            if ("jpg".equals(ext.toLowerCase()) || "jpeg".equals(ext.toLowerCase())) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            } else {
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            }

            // Images under 1 MiB at two bytes per pixel decode at full size; e.g. 800x600 needs
            // 960,000 bytes. Larger images go through computeSampleSize.
            if (imageWidth * imageHeight * 2 < 1024 * 1024) {
                options.inSampleSize = 1;
            } else {
                options.inSampleSize = computeSampleSize(options);
            }

            options.inJustDecodeBounds = false;
            decoder.reset();
            bitmap = BitmapFactory.decodeStream(decoder, null, options);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
