package org.webrtc.mozi;

import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WebRTC (mozi) engine's Camera2 enumerator (its Java camera layer), which no
 * registry serves: which of the device's cameras can be used.
 */
public class Camera2Enumerator {
    /** The ids whose characteristics the camera service can read (GUESS: the supported ones). */
    public static String[] filterSupportedLogicalDevices(CameraManager manager, String[] cameraIds) {
        List<String> supported = new ArrayList<>();
        for (String id : cameraIds) {
            try {
                manager.getCameraCharacteristics(id);
                supported.add(id);
            } catch (Exception e) {
                Logging.w("Camera2Enumerator", "camera " + id + " is not usable: " + e.getMessage());
            }
        }
        return supported.toArray(new String[0]);
    }
}
