/*
 * Picks a downsampled decode size so a picture fits within three quarters of the screen, and
 * returns the decoded bitmap unchanged. calculateDecodeSize multiplies both edges by the single
 * factor from computeScale, which is never above 1, so images are never enlarged.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;

import unnamed.ImageSize;

public class BrowserImageDecoder extends ImageDecoder {
    public static final int DISPLAY_MODE = 6;

    @Override
    public int getDisplayMode() {
        return DISPLAY_MODE;
    }

    @Override
    public ImageSize calculateDecodeSize(int originWidth, int originHeight) {
        // Non-positive dimensions give null instead of a size.
        if (originWidth <= 0 || originHeight <= 0) {
            return null;
        }
        float scale = computeScale(originWidth, originHeight);
        return new ImageSize((int) (originWidth * scale), (int) (originHeight * scale));
    }

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        return bitmap;
    }

    public final float computeScale(int width, int height) {
        DisplayMetrics dm = Doraemon.getContext().getResources().getDisplayMetrics();
        // On a 1080x1920 screen the limits are 810 by 1440.
        float pixLimitWidth = dm.widthPixels / 4.0f * 3.0f;
        float pixLimitHeight = dm.heightPixels / 4.0f * 3.0f;

        float scaleWidth, scaleHeight;
        // Images the utility reports as super long are scaled by the shared calculator, with the
        // same limit used as both bounds; a null result keeps full size.
        if (BitmapUtil.isSuperLongImage(width, height)) {
            //超长图解码后的宽高不能大于屏幕宽高的3/4
            ChatMsgImageCalculator.Size limitSize = new ChatMsgImageCalculator.Size((int) pixLimitWidth, (int) pixLimitHeight);
            ChatMsgImageCalculator.ImageBounds imageBounds = new ChatMsgImageCalculator.ImageBounds(limitSize, limitSize);
            ChatMsgImageCalculator.Size sourceSize = new ChatMsgImageCalculator.Size(width, height);
            ChatMsgImageCalculator.Size size = ChatMsgImageCalculator.scaleSuperLong(imageBounds, sourceSize);
            if (size == null) {
                scaleWidth = 1.0F;
                scaleHeight = 1.0F;
            } else {
                scaleWidth = size.getWidth() * 1.0F / width;
                scaleHeight = size.getHeight() * 1.0F / (float) height;
            }
        } else {
            // Each factor is the limit over the edge, capped at 1: a 1620x1000 image on that
            // screen gives 0.5 and 1, and the smaller 0.5 yields 810x500.
            scaleWidth = Math.min(pixLimitWidth, (float) width) * 1.0F / (float) width;
            scaleHeight = Math.min(pixLimitHeight, (float) height) * 1.0F / (float) height;
        }

        float scale = Math.min(scaleWidth, scaleHeight);
        return (scale > 1.0f) ? 1.0f : scale;
    }
}
