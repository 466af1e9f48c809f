package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's camera session description (no registry serves
 * it): what a camera session asked for and got, as text for the camera event reports.
 */
public class CameraSessionData {
    public String targetResolution;
    public String targetFps;
    public String actualResolution;
    public String actualFps;
    public String supportSize;
    public String supportRange;

    public CameraSessionData() {
    }

    public String getTargetResolution() {
        return targetResolution;
    }

    public String getTargetFps() {
        return targetFps;
    }

    public String getActualResolution() {
        return actualResolution;
    }

    public String getActualFps() {
        return actualFps;
    }

    public String getSupportSize() {
        return supportSize;
    }

    public String getSupportRange() {
        return supportRange;
    }
}
