/*
 * Saves bitmaps as JPEG at quality 80 in the app's storage directory, and can first downsample a
 * source image so its long side comes near 1080 or 1920 pixels.
 */
package com.alibaba.laiwang.photokit.picker.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * @param srcImgPath 原图地址
     * @return 缩放后的图片地址
     * @Description:（根据Bitmap图片压缩）
     */
    @Deprecated
    public static String scaleImageToFile(String srcImgPath, String fileName) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // This first decode only fills outWidth and outHeight; no pixels are loaded.
        Bitmap bitmap = BitmapFactory.decodeFile(srcImgPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        PhotoGrayUtils.isSdkOrAboveGray();
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1920f;
        float ww = 1080f;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1; // be=1表示不缩放
        // Worked example: 4000×3000 landscape gives be = (int)(4000/1080) = 3; 1000×3000 portrait
        // gives (int)(3000/1920) = 1. A square image matches neither branch and is not reduced.
        if (w > h && w > ww) { // 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) { // 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        // The sample size divides each side, and BitmapFactory may round it down to a power of
        // two.
        newOpts.inSampleSize = be; // 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcImgPath, newOpts);
        return saveBitmapToFile(bitmap, fileName);
    }

    /**
     * Writes fileName in FileUtil.getStorageDir, overwriting any existing file, and returns its
     * absolute path, or null if the stream cannot be opened. Compression, flush and close failures
     * are only printed, so a path is still returned in those cases.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
        File targetDir = FileUtil.getStorageDir(Doraemon.getContext());
        File file = new File(targetDir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

}
