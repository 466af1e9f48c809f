package com.alibaba.doraemon.image.utils;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JPEG's EXIF orientation through the platform's ExifInterface.
 */
public final class JfifUtil {
    private JfifUtil() {
    }

    /**
     * The EXIF orientation tag (1 to 8), or 0 when the stream has none or cannot be read. The
     * stream is read from its current position.
     */
    public static int getOrientation(InputStream is) {
        try {
            return new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
