package org.webrtc.mozi;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Stand-in for the WebRTC (mozi) engine's camera session (its Java camera layer), which no
 * registry serves: an open camera whose frames go to the capturer, with the settings the capturer
 * changes on it; and the device orientation the frames are rotated by.
 */
public interface CameraSession {

    enum FailureType {
        ERROR
    }

    interface CreateSessionCallback {
        void onDone(CameraSession session);

        void onFailure(FailureType failureType, String error);
    }

    /** What a session reports to its capturer. */
    interface Events {
    }

    void setMirror(boolean mirror);

    void setStabilizationEnabled(boolean enabled, boolean allowSoftware);

    void setAutoFocusingEnabled(boolean enabled);

    /** The camera sensor's rotation, degrees. */
    int getCameraRotation();

    void setWindowRotation(int degree);

    void setExtraDeviceRotation(int degree);

    /** The display's rotation, degrees (0, 90, 180, 270). */
    static int getDeviceOrientation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }
}
