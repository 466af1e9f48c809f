package org.webrtc.mozi;

/**
 * Stand-in config group of the native WebRTC (mozi) engine (no registry serves it); McsConfigHelper
 * hands it out.
 */
public class SdkConfig {
    public boolean isDisableP2pAudioRtxSend() {
        return false;
    }

    /** The server transcodes screen shares for low-frame-rate subscribers (off). */
    public boolean isEnableScreenTranscoding() {
        return false;
    }

    public boolean isEnableCommonStats() {
        return false;
    }

    public boolean isEnableForceStats() {
        return false;
    }

    public boolean isEnableHiddenQueueSharingStream() {
        return false;
    }

    public boolean isEnableIPv6() {
        return false;
    }

    public boolean isEnableP2pEarlyOffer() {
        return false;
    }

    public boolean isEnableP2pForceStats() {
        return false;
    }

    public boolean isEnableProxy() {
        return false;
    }

    public boolean isEnableRelayTcp() {
        return false;
    }

    public boolean isEnableRelayTls() {
        return false;
    }

    public boolean isEnableRelayUdp() {
        return false;
    }

    public boolean isEnableRoomInfoPieces() {
        return false;
    }

    public boolean isEnhanceStreamMute() {
        return false;
    }

    public boolean isOptimizeIceFailAttr() {
        return false;
    }

    public boolean isOptimizeRepublish() {
        return false;
    }

    public boolean isEnableDownNetworkWeakCheck() {
        return false;
    }

    /** The downlink weak-network check interval, ms (the check is off). */
    public long getDownNetworkWeakCheckInterval() {
        return 0L;
    }
}
