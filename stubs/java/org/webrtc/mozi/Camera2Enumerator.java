package org.webrtc.mozi;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WebRTC (mozi) engine's Camera2 enumerator (its Java camera layer), which no
 * registry serves: which of the device's cameras can be used, and where each faces.
 */
public class Camera2Enumerator implements CameraEnumerator {
    private final CameraManager manager;

    public Camera2Enumerator(Context context, boolean filterLogicalDevices) {
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return filterSupportedLogicalDevices(manager, manager.getCameraIdList());
        } catch (Exception e) {
            Logging.w("Camera2Enumerator", "no camera list: " + e.getMessage());
            return new String[0];
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return facing(deviceName) == CameraCharacteristics.LENS_FACING_FRONT;
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return facing(deviceName) == CameraCharacteristics.LENS_FACING_BACK;
    }

    private int facing(String deviceName) {
        try {
            Integer facing = manager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing == null ? -1 : facing;
        } catch (Exception e) {
            return -1;
        }
    }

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
