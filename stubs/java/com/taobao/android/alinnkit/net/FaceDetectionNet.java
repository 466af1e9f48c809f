package com.taobao.android.alinnkit.net;

import android.content.Context;

import com.taobao.android.alinnkit.intf.NetPreparedListener;

/**
 * Stand-in for the AliNN kit's face detection net (a native inference engine with downloaded
 * models; not served, not rebuilt). Preparing a net always fails with
 * UnsupportedOperationException through the listener, so callers run without face detection,
 * as they do when a model cannot be loaded.
 */
public class FaceDetectionNet {

    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_IMAGE,
        MOBILE_DETECT_MODE_VIDEO
    }

    public static class FaceCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
    }

    public float smoothThreshold;

    public static void prepareFaceNet(Context context, FaceCreateConfig config, String modelId,
                                      NetPreparedListener<FaceDetectionNet> listener) {
        listener.onPrepareError(new UnsupportedOperationException(
            "no AliNN face detection engine in this build (model " + modelId + ")"));
    }

    public void setSmoothThreshold(float threshold) {
        this.smoothThreshold = threshold;
    }

    public void release() {
    }
}
