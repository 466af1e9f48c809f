package org.webrtc.mozi;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.log.OwtLog;

/**
 * The camera frame-rate limit of the session's gray configuration (CAMERA_FPS_LIMIT_CONFIG, JSON
 * text): the rate the camera's frames are kept to. GUESS: the key "targetFps".
 */
public class CameraFpsLimitConfig {
    private final int targetFps;

    public CameraFpsLimitConfig(int targetFps) {
        this.targetFps = targetFps;
    }

    public int getTargetFps() {
        return targetFps;
    }

    /** The parsed limit, or null without a (valid) configuration. */
    public static CameraFpsLimitConfig resolve(String config) {
        if (config == null || config.isEmpty()) {
            return null;
        }
        try {
            return new CameraFpsLimitConfig(new JSONObject(config).optInt("targetFps", 0));
        } catch (JSONException e) {
            OwtLog.w("CameraFpsLimitConfig", "bad camera fps limit config: " + config);
            return null;
        }
    }

    /** A publish rate lowers the kept rate; it never raises it above the limit in force. */
    public static int getDecisionFps(int requestedFps, int currentFps) {
        if (requestedFps <= 0) {
            return currentFps;
        }
        return currentFps > 0 ? Math.min(requestedFps, currentFps) : requestedFps;
    }
}
