/*
 * Background work for one image key. It reads the loader's cached image stream, decodes it,
 * optionally swaps it for a dominant-color bitmap, blurs it, stores the result in the shared cache
 * and posts delivery to the main thread. Each failing step returns without caching or delivering
 * anything.
 */
package com.alibaba.android.dingtalkbase.blur;

import android.graphics.Bitmap;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

import unnamed.MainThreadHandler;

public class LoadBlurTask implements Runnable {

    public final BlurImageManager manager;
    public final String key;

    public LoadBlurTask(BlurImageManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }


    @Override
    public void run() {
        ImageInputStream imageInputStream = null;
        Bitmap bitmap = null;
        // Rechecked here because another task for the same key may have finished after loadImage
        // did its check.
        if (null != manager.getCachedImage(key)) {
            return;
        }
        imageInputStream = manager.imageMagician.getImageCache(key);

        if (imageInputStream == null) {
            return;
        }
        try {
            bitmap = BitmapsFactory.decodeStream(imageInputStream, null);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(BlurImageManager.LOG_TAG, "decodeStream exception:", e.getMessage());
        } finally {
            // Closed in finally so that the stream is released whether or not decoding throws.
            try {
                imageInputStream.close();
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceLines(BlurImageManager.LOG_TAG, "close stream exception:", e.getMessage());
            }
        }

        if (bitmap == null) {
            return;
        }

        //计算背景色
        int color = 0;
        boolean isDark = false;
        if (manager.blurEnabled) {

            color = BlurBitmapUtils.getDominantColor(bitmap);

            // getDominantColor returns 0 both on failure and when no dominant swatch is found, so
            // a color value of 0 is treated as no result.
            if(color == 0){
                return;
            }
            isDark = BlurBitmapUtils.isDarkColor(color);
            // The 1x1 color bitmap is what gets blurred, so the result is a flat tint. When
            // blurEnabled is false the decoded image itself is blurred and isDark stays false.
            bitmap = BlurBitmapUtils.createColorBitmap(color);
            if (bitmap == null) {
                return;
            }
        }

        bitmap = BlurBitmapUtils.blurBitmap(bitmap, manager.radius);
        BlurImageManager.BlurImage bulrredImage = null;
        if (bitmap != null) {
            bulrredImage = new BlurImageManager.BlurImage();
            bulrredImage.bitmap = bitmap;
            bulrredImage.isDark = isDark;
        }

        if (bulrredImage != null) {
            synchronized (BlurImageManager.class) {
                BlurImageManager.sCache.put(key, bulrredImage);
            }
            if (bulrredImage.bitmap != null) {
                MainThreadHandler.getInstance().post(new DeliverBlurredImageTask(this, bulrredImage));
            }
        }
    }

}
