package com.alibaba.selrovel.photokit.utils;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image's EXIF orientation from its encoded bytes, for images that have no file path.
 */
public final class Exif {

    private Exif() {
    }

    /**
     * The EXIF orientation code (ExifInterface.ORIENTATION_*), ORIENTATION_UNDEFINED when the
     * image names none. The stream is read from its current position; length is the count of bytes
     * it holds, as the decoders pass it.
     */
    public static int getOrientation(InputStream in, int length) throws IOException {
        if (null == in || length <= 0) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
        return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);
    }
}
