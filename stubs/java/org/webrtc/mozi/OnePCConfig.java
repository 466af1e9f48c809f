package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's one-peer-connection config group (no registry
 * serves it); McsConfigHelper hands it out. The stand-in engine turns none of its switches on and
 * names no default publish codec.
 */
public class OnePCConfig {
    public boolean isEnableOnePC() {
        return false;
    }

    public boolean isEnablePubSubCompleteStatistics() {
        return false;
    }

    public boolean isFixFailover() {
        return false;
    }

    public boolean isFixSrtpFailure() {
        return false;
    }

    /** The SDP name of the video codec to publish with when none is given; null: none. */
    public String getDefaultPubVideoCodec() {
        return null;
    }
}
