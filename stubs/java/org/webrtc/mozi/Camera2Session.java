package org.webrtc.mozi;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Stand-in for the WebRTC (mozi) engine's Camera2 capture session (no registry serves the engine;
 * the camera is a device): opening a session fails, as no camera is driven.
 */
public class Camera2Session {
    public static void create(CameraSession.CreateSessionCallback callback, CameraSession.Events events, Context context,
                              CameraManager cameraManager, SurfaceTextureHelper surfaceTextureHelper, String cameraId,
                              int width, int height, int framerate) {
        callback.onFailure(CameraSession.FailureType.ERROR, "camera " + cameraId + ": no camera session in the stand-in engine");
    }
}
