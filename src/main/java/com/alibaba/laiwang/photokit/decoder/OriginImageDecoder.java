/*
 * Chooses a decode size close to the original. Images with under 1 MiB of pixel data keep their
 * size. Larger ones are divided by a power-of-two sample chosen against a memory budget.
 */
package com.alibaba.laiwang.photokit.decoder;

import com.alibaba.selrovel.photokit.decoder.ImageDecoder;

import com.alibaba.selrovel.photokit.PhotoMagician;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

import unnamed.ImageSize;

public class OriginImageDecoder extends ImageDecoder {

    public static final int MAX_SAMPLE_LIMIT = 8;

    // Doubles the sample until the sampled bitmap fits the memory budget
    public static int computeSampleSize(int orgWidth, int orgHeight) {
        // The budget is 102400 bytes (100 KiB) per memoryClassMb. With 256 and 4 bytes per pixel,
        // a 4000x3000 image needs 48,000,000 bytes, which exceeds 26,214,400, so the sample
        // becomes 2 and the need drops to 12,000,000.
        int orginPixels = PhotoMagician.memoryClassMb * 102400;
        int sample = 1;
        while (orgHeight / sample * (orgWidth / sample) * Bitmaps.bytesPerPixel > orginPixels) {
            sample *= 2;
        }
        return sample;
    }

    @Override
    public ImageSize calculateDecodeSize(int orgWidth, int orgHeight) {
        // decode when width and height both are greater than zero
        if (orgWidth <= 0 || orgHeight <= 0) {
            return null;
        }
        if (orgWidth * orgHeight * Bitmaps.bytesPerPixel < 1048576) {
            return new ImageSize(orgWidth, orgHeight);
        }
        int sample = computeSampleSize(orgWidth, orgHeight);
        // Integer division floors each side, so 4001 / 2 gives 2000.
        return new ImageSize(orgWidth / sample,
                orgHeight / sample);
    }
}
