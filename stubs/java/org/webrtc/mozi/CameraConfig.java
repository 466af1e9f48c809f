package org.webrtc.mozi;

/** Stand-in for the WebRTC (mozi) engine's camera switches (no registry serves the engine); all off until set. */
public class CameraConfig {
    public boolean isFixCameraNumberAnr;
    public boolean isFixSwitchCamera;
    public boolean isFixCameraDispose;
    /** Frames are handed on without their rotation applied. */
    public boolean noFrameRotation;
}
