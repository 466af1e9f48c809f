package owt.base.utils;

import owt.base.OwtSessionConfig;

/**
 * The media SDK's camera and video-filter gray checks, each one switch of the session's config;
 * a null config has every switch off.
 */
public final class GrayUtil {

    private GrayUtil() {
    }

    /** Whether the camera is captured through the Camera2 API. */
    public static boolean isCamera2Enable(OwtSessionConfig config) {
        return config != null && config.getProperty(OwtSessionConfig.GrayKey.ENABLE_CAMERA2);
    }

    /** Whether the refactored Camera2 capture path is taken. */
    public static boolean applyCamera2Refactor(OwtSessionConfig config) {
        return config != null && config.getProperty(OwtSessionConfig.GrayKey.APPLY_CAMERA2_REFACTOR);
    }

    /** Whether the camera list is read in the way that avoids the ANR. */
    public static boolean fixGetCameraListAnr(OwtSessionConfig config) {
        return config != null && config.getProperty(OwtSessionConfig.GrayKey.FIX_GET_CAMERA_LIST_ANR);
    }

    /** Whether video filters follow the device performance rule. */
    public static boolean enableVideoFilterPerformanceRule(OwtSessionConfig config) {
        return config != null && config.getProperty(OwtSessionConfig.GrayKey.ENABLE_VIDEO_FILTER_PERFORMANCE_RULE);
    }
}
