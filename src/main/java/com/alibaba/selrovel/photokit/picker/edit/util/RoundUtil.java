package com.alibaba.selrovel.photokit.picker.edit.util;

import android.app.Activity;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Orientation rounding for the camera screen: the device tilt snapped to 0/90/180/270 with some
 * hysteresis, and the display's own rotation in degrees.
 */
public class RoundUtil {

    /** Degrees past a 45-degree boundary before the rounded orientation changes. */
    public static final int ORIENTATION_HYSTERESIS = 5;

    /**
     * The tilt (0-359 from OrientationEventListener) rounded to a multiple of 90; the previous
     * result is kept until the tilt is more than 45 + hysteresis degrees away from it.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return orientationHistory;
        }
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /** The activity's display rotation in degrees. */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
