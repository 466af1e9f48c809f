/*
 * Holds one process-wide orientation value, starting at 0, that any caller can read or overwrite.
 */
package com.alibaba.selrovel.photokit.picker.edit.util;

public class OrientationUtil {

    public static int orientation = 0;

    public static int getOrientation() {
        return orientation;
    }

    public static void setOrientation(int orientation) {
        OrientationUtil.orientation = orientation;
    }
}
