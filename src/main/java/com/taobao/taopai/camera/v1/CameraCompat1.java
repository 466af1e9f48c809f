package com.taobao.taopai.camera.v1;

import android.hardware.Camera;

import java.util.List;

/**
 * Maps the camera-2 style mode numbers the settings carry (CameraMetadata's AF and flash modes)
 * to the camera-1 parameter strings, and camera-1 lists to arrays.
 */
public class CameraCompat1 {
    /** No sizes: what a camera without a size list reports. */
    public static final int[][] DEFAULT_SIZES = new int[0][];

    /**
     * AF mode 0 off, 1 auto, 2 macro, 3 continuous video, 4 continuous picture, 5 EDOF; null for
     * any other value.
     */
    public static String toFocusMode(int mode) {
        switch (mode) {
            case 0:
                return Camera.Parameters.FOCUS_MODE_FIXED;
            case 1:
                return Camera.Parameters.FOCUS_MODE_AUTO;
            case 2:
                return Camera.Parameters.FOCUS_MODE_MACRO;
            case CameraMetadata1.MODE_3:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            case CameraMetadata1.MODE_4:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            case CameraMetadata1.MODE_5:
                return Camera.Parameters.FOCUS_MODE_EDOF;
            default:
                return null;
        }
    }

    /**
     * Flash mode 0 off, 1 single (on), 2 torch; null for another value or one the camera does not
     * support.
     */
    public static String toFlashMode(int mode, Camera.Parameters params) {
        final String flashMode;
        switch (mode) {
            case 0:
                flashMode = Camera.Parameters.FLASH_MODE_OFF;
                break;
            case 1:
                flashMode = Camera.Parameters.FLASH_MODE_ON;
                break;
            case 2:
                flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            default:
                return null;
        }
        List<String> supported = params.getSupportedFlashModes();
        return supported != null && supported.contains(flashMode) ? flashMode : null;
    }

    /** The zoom ratios (in hundredths) as an array; null stays null. */
    public static int[] toZoomRatios(List<Integer> ratios) {
        if (ratios == null) {
            return null;
        }
        int[] result = new int[ratios.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ratios.get(i);
        }
        return result;
    }
}
