package com.alibaba.laiwang.photokit.utils;

import android.media.ExifInterface;

/**
 * Photo kit helpers for decoded images.
 */
public final class AndTools {

    private AndTools() {
    }

    /**
     * The clockwise rotation in degrees that an EXIF orientation code asks for: 90, 180 or 270,
     * and 0 for every other code (normal, undefined, and the mirrored ones).
     */
    public static int convertOrientation(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
