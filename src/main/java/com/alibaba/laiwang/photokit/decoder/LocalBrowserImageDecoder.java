/*
 * Computes a decode size that shrinks an image, never enlarges it, so both sides fit the display,
 * or half the display unless fullSize is set. The display size comes from the app context on each
 * call. transformBitmap returns the bitmap unchanged.
 */
package com.alibaba.laiwang.photokit.decoder;

import com.alibaba.selrovel.photokit.decoder.ImageDecoder;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.alibaba.doraemon.Doraemon;

import unnamed.ImageSize;
import unnamed.InstanceGuard;

public class LocalBrowserImageDecoder extends ImageDecoder {

    public static final int DEFAULT_SCALE_LIMIT = 25;

    public boolean fullSize;

    public LocalBrowserImageDecoder() {
        super();
        InstanceGuard.ensureInitialized();
        this.fullSize = false;
    }

    private float computeFitScale(int orgWidth, int orgHeight) {
        DisplayMetrics displayMetrics = Doraemon.getContext().getResources().getDisplayMetrics();

        int scaleWidth;
        int scaleHeight;

        if (fullSize) {
            scaleWidth = displayMetrics.widthPixels;
            scaleHeight = displayMetrics.heightPixels;
        } else {
            scaleWidth = displayMetrics.widthPixels / 2;
            scaleHeight = displayMetrics.heightPixels / 2;
        }
        // Each factor is capped at 1 and the smaller one wins. For example, a 2000x1000 image on a
        // 1080x1920 screen at half size (540x960) gives factors 0.27 and 0.96, so the result is
        // 540x270.
        float widthScale = Math.min(scaleWidth, orgWidth) / (float) orgWidth;

        float heightScale = Math.min(scaleHeight, orgHeight) / (float) orgHeight;

        return Math.min(widthScale, heightScale);
    }

    @Override
    public ImageSize calculateDecodeSize(int width, int height) {
        // Non-positive sizes return null before any division by zero can happen.
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = computeFitScale(width, height);
        return new ImageSize((int) (width * scale),
                (int) (height * scale));
    }

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
