package org.webrtc.mozi;

import android.content.Context;

/**
 * Stand-in for the WebRTC (mozi) engine's newer Camera2 session (no registry serves the engine;
 * the camera is a device): opening a session fails, as no camera is driven.
 */
public abstract class Camera2SessionNew implements CameraSession {

    /** Receives the session's preview frames as NV21 buffers. */
    public interface FrameBufferCallback {
        void onBufferCaptured(NV21Buffer buffer);
    }

    public abstract void setPreviewCallback(FrameBufferCallback callback);

    public static void create(CameraSession.CreateSessionCallback callback, CameraSession.Events events, Context context,
                              SurfaceTextureHelper surfaceTextureHelper, String cameraId, int width, int height,
                              int framerate, CameraConfig cameraConfig) {
        callback.onFailure(CameraSession.FailureType.ERROR, "camera " + cameraId + ": no camera session in the stand-in engine");
    }
}
