/*
 * Caps decoded width at three quarters of the screen width and keeps the aspect ratio. Narrower
 * images keep their size.
 */
package com.alibaba.selrovel.photokit.decoder;

import com.alibaba.doraemon.Doraemon;

import unnamed.ImageSize;

public class AlignWidthImageDecoder extends ImageDecoder{
    public int maxWidth = (int) (0.75 *Doraemon.getContext().getResources().getDisplayMetrics().widthPixels);
    public static final int defaultWidth = 108;

    @Override
    public ImageSize calculateDecodeSize(int originalWidth, int originalHeight) {
        if (originalWidth <= maxWidth) {
            return new ImageSize(originalWidth, originalHeight);
        }
        // Example: maxWidth 810 and a 1620x1000 image give scale 0.5 and height 500. Adding 0.5
        // before truncating rounds to the nearest pixel.
        float scale = maxWidth * 1.0f / originalWidth;
        int outHeight = (int)(scale * originalHeight + 0.5f);
        return new ImageSize(maxWidth, outHeight);
    }
}
