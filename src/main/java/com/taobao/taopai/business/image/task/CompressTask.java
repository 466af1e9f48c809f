/*
 * Turns one picked MediaImage into an Image on a background thread. It reads the EXIF rotation and
 * returns the original when compression is skipped or not needed. Otherwise it decodes a
 * subsampled bitmap, rotates it upright and saves it to the disk cache. Every return goes through
 * copyImageToCache, which on Android Q copies the file behind the resulting path into the app
 * cache.
 */
package com.taobao.taopai.business.image.task;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import com.taobao.taopai.business.image.edit.crop.util.BitmapLoadUtils;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.util.BitmapSizeUtil;
import com.taobao.taopai.business.image.util.Utils;
import com.taobao.taopai.business.image.util.disk.DiskLruCacheHelper;
import com.taobao.taopai.business.util.FileUtil;
import com.taobao.taopai.utils.NormalUtil;

import java.io.File;
import java.util.UUID;

import unnamed.ImageConfigManager;

public class CompressTask extends AsyncTask<MediaImage, Void, Image> {

    public Context context;
    public Config config;

    public CompressTask(Context context) {
        this.context = context;
        this.config = ImageConfigManager.getInstance().getConfig();
    }

    @Override
    public Image doInBackground(MediaImage... params) {
        // Only the first argument is processed, so one task handles one image.
        MediaImage mediaImage = params[0];
        String path = mediaImage.getPath();

        Image image = new Image();
        image.setPath(path);
        image.setSequence(mediaImage.getSequence());
        image.id = mediaImage.getId() + "";
        int orientation = Utils.getExifRotation(path);

        if (config.isSkipCompressEnabled()) { // 根据开关判断是否需要压缩
            if (MimeTypeCompat.isOriginalOnly(mediaImage.getMimeType())) { // 该类型直接原包返回
                return copyImageToCache(image);

            }
        }

        BitmapSize bitmapSize = BitmapSizeUtil.getCompressSize(context);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // check below costs no bitmap memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;
        final int reqWidth = bitmapSize.getWidth();
        final int reqHeight = bitmapSize.getHeight();

        //原图尺寸不超过目标尺寸、类型允许且无旋转时直接原包返回
        if (rawWidth <= reqWidth && rawHeight <= reqHeight
                && MimeTypeCompat.isOriginalAllowed(mediaImage.getMimeType())
                && orientation == 0) {
            return copyImageToCache(image);
        }
        // The sample size is computed against the target size. The flag is then cleared so that
        // the next decode returns real pixels.
        options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        try {
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            // 如果有角度，就旋转，默认都压缩的
            if (orientation != 0) {
                Matrix m = new Matrix();
                m.reset();
                m.setRotate(orientation);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            }
            // The name is the decimal form of the sum, not a concatenation: time 1000 and hashCode
            // 5 give "1005".
            String name = String.valueOf(System.currentTimeMillis() + hashCode());
            String compressedPath = DiskLruCacheHelper.saveBitmap(context, bmp, name);
            image.setPath(compressedPath);
        } catch (OutOfMemoryError e) {
            // On out-of-memory the Image still holds the source path, so the uncompressed original
            // is what gets returned.
            e.printStackTrace();
            return copyImageToCache(image);
        }
        return copyImageToCache(image);
    }

    /**
     * 拷贝文件到缓存目录
     */
    public final Image copyImageToCache(Image image) {
        // Below Android Q the path is returned as it is and no copy is made.
        if (!NormalUtil.isAndroidQ()) {
            return image;
        }

        try {
            // The path is parsed as a Uri and opened read-only through the content resolver. Each
            // copy gets a unique name under cacheDir/q_copy, built from the current time plus a
            // random UUID.
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(image.getPath()), "r");
            File file = new File(context.getCacheDir(), "q_copy/" + System.currentTimeMillis() + "_" + UUID.randomUUID());
            // Creates the q_copy directory on first use so the target file can be written.
            file.getParentFile().mkdirs();
            FileUtil.copy(file, afd.getParcelFileDescriptor());
            image.setPath(file.getAbsolutePath());

            return image;
        } catch (Throwable t) {
            // just ignore
            t.toString();
        }
        // Any Throwable, including a path the resolver cannot open, leaves the Image's path
        // unchanged.
        return image;
    }
}
