package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's camera capturer contract (no registry serves it):
 * the camera event and camera switch callbacks the app's capturers implement.
 */
public interface CameraVideoCapturer {

    /** Camera life-cycle events. */
    interface CameraEventsHandler {
        void onCameraError(CameraSessionData sessionData, String errorDescription);

        void onCameraDisconnected(CameraSessionData sessionData);

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable(CameraSessionData sessionData);

        void onCameraClosed();
    }

    /** Result of a camera switch; isFrontCamera tells which camera is now open. */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
