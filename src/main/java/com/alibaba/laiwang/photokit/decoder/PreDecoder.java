/*
 * Prepares chat image thumbnails ahead of display. preDecodeChatBitmap either decodes the file at
 * path at the size from calcDecodeSize, or scales a live bitmap to that size. It then hands the
 * result to fillCacheAsync, which fills the ImageMagician memory cache under path on the main
 * thread and calls cloneBitmpaInCache with key. calcDecodeSize fits the source into the chat
 * bounds and keeps the source size unless the fitted width is smaller. The image service and the
 * bounds are static fields, read once at class load and shared by every call.
 */
package com.alibaba.laiwang.photokit.decoder;

import android.graphics.Bitmap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.IOException;

import unnamed.ImageSize;
import unnamed.MainThreadHandler;

public class PreDecoder {

    public static final String TAG = "PreDecoder";
    public static ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    public static ChatMsgImageCalculator.ImageBounds calculatorConfig = ChatMsgImageCalculator.getChatConfig(Doraemon.getContext());

    public static String getTag() {
        return TAG;
    }

    public static ImageMagician getImageMagician() {
        return imageMagician;
    }

    public static void fillCacheAsync(final Bitmap bitmap, final String key, final String path) {
        if (bitmap == null) {
            return;
        }
        // The cache writes run later on the main thread, after this method returns, so the bitmap
        // must stay unrecycled until then.
        MainThreadHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                PKLog.traceInfo(getTag(), "fillImage2MemoryCache->".concat(PKLog.shortenForMediaSuffix(key)));
                // The same fill-then-clone pair runs twice, with 0 and then 10 as the last
                // argument.
                imageMagician.fillImage2MemoryCache(bitmap, null, 0, path, 0);
                imageMagician.cloneBitmpaInCache(key, path, 0);
                imageMagician.fillImage2MemoryCache(bitmap, null, 0, path, 10);
                imageMagician.cloneBitmpaInCache(key, path, 10);
            }
        });
    }

    public static ImageSize calcDecodeSize(int width, int height) {
        if(width <= 0 || height <= 0){
            return null;
        }
        ChatMsgImageCalculator.ImageBounds imageBounds = calculatorConfig;
        ChatMsgImageCalculator.Size orgSize = new ChatMsgImageCalculator.Size(width, height);
        ChatMsgImageCalculator.Size size = ChatMsgImageCalculator.scaleToBounds(imageBounds, orgSize);
        // For images that BitmapUtil.isSuperLongImage flags, the super-long size replaces the
        // ordinary bounded size.
        if (BitmapUtil.isSuperLongImage(width, height)) {
            size = ChatMsgImageCalculator.scaleSuperLong(imageBounds, orgSize);
        }

        // Only the widths are compared. If the bounded size is not narrower, the original width
        // and height are kept together.
        if (size.getWidth() < width) {
            width = size.getWidth();
            height = size.getHeight();
        }

        return new ImageSize(width, height);
    }

    public static void preDecodeChatBitmap(String key, String path, Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapsFactory.Options opt = new BitmapsFactory.Options();
            // This pass only reads bounds into outWidth and outHeight. The flag is cleared before
            // the real decode below.
            opt.inJustDecodeBounds = true;
            try {
                BitmapsFactory.decodeFilePath(path, opt);
                opt.inJustDecodeBounds = false;
                ImageSize size = calcDecodeSize(opt.outWidth, opt.outHeight);
                // A null size from zero or negative bounds skips decoding, so result stays null
                // and fillCacheAsync does nothing.
                if (size != null && size.isValid()) {
                    opt.requestedWidth = size.width;
                    opt.requestedHeight = size.height;
                    result = BitmapsFactory.decodeFilePath(path, opt);
                    if (result != null) {
                        PKLog.traceInfo(TAG, "preDecodeChatBitmap from file." + result.getWidth() + "x" + result.getHeight());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                int orgWidth = bitmap.getWidth();
                int orgHeight = bitmap.getHeight();
                ImageSize size = calcDecodeSize(orgWidth, orgHeight);
                if (size != null && size.isValid()) {
                    int width = size.width;
                    // Scaling runs only when the size differs.
                    if (orgWidth != width || orgHeight != size.height) {
                        result = BitmapsFactory.createScaledBitmap(bitmap, width, size.height, false);
                        // The passed bitmap is recycled only when a distinct copy was made, so
                        // callers must not reuse it afterwards.
                        if (result != bitmap) {
                            BitmapsFactory.recycleBitmap(bitmap);
                        }
                        bitmap = result;
                    }
                    result = bitmap;
                    // If scaling returned null, result is null and nothing is cached.
                    if (bitmap != null) {
                        PKLog.traceInfo(TAG, "preDecodeChatBitmap from bitmap." + bitmap.getWidth() + "x" + bitmap.getHeight());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fillCacheAsync(result, key, path);
    }

}
