package org.webrtc.mozi;

/** Stand-in for the WebRTC (mozi) engine's camera enumerator contract (no registry serves the engine). */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);
}
