/*
 * Static helpers for reading Camera2 state. They test whether a capture request has auto focus or
 * auto exposure on, read integer request and result keys with a default, and search array-valued
 * characteristics for a flag. They also pick the first supported value from a list of candidates,
 * and convert Size arrays into width and height pairs, falling back to CameraCompat1.DEFAULT_SIZES
 * when none are given.
 */
package com.taobao.taopai.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.taobao.taopai.camera.v1.CameraCompat1;

import unnamed.CameraInfo;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class Camera2Support {
    public static boolean isAutoFocusEnabled(CaptureRequest.Builder builder) {
        // An unset AF mode reads as 0, which is CONTROL_AF_MODE_OFF, so it counts as disabled;
        // EDOF also falls to false.
        switch (getRequestInt(builder, CaptureRequest.CONTROL_AF_MODE, 0)) {
        case CaptureRequest.CONTROL_AF_MODE_AUTO:
        case CaptureRequest.CONTROL_AF_MODE_MACRO:
        case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
        case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
            return true;
        default:
            return false;
        }
    }

    public static boolean isAutoExposureEnabled(CaptureRequest.Builder builder) {
        // An unset AE mode reads as 0, which is CONTROL_AE_MODE_OFF; only modes that turn auto
        // exposure on return true.
        switch (getRequestInt(builder, CaptureRequest.CONTROL_AE_MODE, 0)) {
        case CaptureRequest.CONTROL_AE_MODE_ON:
        case CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH:
        case CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH:
        case CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE:
        case CaptureRequest.CONTROL_AE_MODE_ON_EXTERNAL_FLASH:
            return true;
        default:
            return false;
        }
    }

    public static int chooseSupportedValue(CameraInfo info, CameraCharacteristics.Key<int[]> key, int... candidates) {
        int[] items = info.get(key);
        // Without the characteristic, the last candidate is returned, the same fallback that
        // firstSupported uses; candidates must not be empty.
        if (items == null) {
            return candidates[candidates.length - 1];
        } else {
            return CameraUtil.firstSupported(items, candidates);
        }
    }

    public static boolean supportsCapability(CameraCharacteristics characteristics,
                                             CameraCharacteristics.Key<int[]> key, int flag) {
        int[] capabilities = characteristics.get(key);
        // A missing key counts as no support.
        if (capabilities == null) {
            return false;
        }

        for (int capability : capabilities) {
            if (capability == flag) {
                return true;
            }
        }

        return false;
    }

    public static int getRequestInt(CaptureRequest.Builder builder, CaptureRequest.Key<Integer> key, int defaultValue) {
        Integer value = builder.get(key);
        return value != null ? value : defaultValue;
    }

    public static int getResultInt(CaptureResult result, CaptureResult.Key<Integer> key, int defaultValue) {
        Integer value = result.get(key);
        return value != null ? value : defaultValue;
    }

    public static boolean hasOpticalStabilization(CameraCharacteristics info) {
        // The ON constant is shared through CameraMetadata, so it matches entries in the list of
        // available modes.
        return supportsCapability(info,
                CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION,
                CaptureResult.LENS_OPTICAL_STABILIZATION_MODE_ON);
    }

    public static @NonNull int[][] toSizeArrays(@Nullable Size[] sizes) {
        if (sizes == null || sizes.length == 0) {
            // Null or empty input returns CameraCompat1's shared array itself, so callers must not
            // modify the result.
            return CameraCompat1.DEFAULT_SIZES;
        }

        int[][] array = new int[sizes.length][];
        for (int index = 0; index < sizes.length; ++index) {
            array[index] = new int[] { sizes[index].getWidth(), sizes[index].getHeight() };
        }

        return array;
    }
}
