package org.webrtc.mozi;

/**
 * Stand-in config group of the native WebRTC (mozi) engine (no registry serves it); McsConfigHelper
 * hands it out.
 */
public class BbrConfig {
    public boolean isEnable() {
        return false;
    }

    public boolean isFecSeparation() {
        return false;
    }
}
