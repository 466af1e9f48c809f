/*
 * Each getter returns a constant: a gain of 1.0 and false for every switch, so each of these
 * features reads as off.
 */
package org.webrtc.mozi;

/**
 * Stand-in config group of the native WebRTC (mozi) engine (no registry serves it); McsConfigHelper
 * hands it out.
 */
public class AudioTransportConfig {
    public float getDefaultInterpretationLimitGain() {
        return 1.0f;
    }

    public boolean isFix61363094() {
        return false;
    }

    public boolean isFixSfuFailoverSsrc() {
        return false;
    }

    public boolean isSupportOpusExtendInbandFec() {
        return false;
    }

    public boolean isSupportRoundTripRTT() {
        return false;
    }

    public boolean isSupportSendSideBwe() {
        return false;
    }

    public boolean isSupportSimultaneousInterpretation() {
        return false;
    }

    public boolean isSupportAudioSFU() {
        return false;
    }

    public boolean isSupportCSRC() {
        return false;
    }

    public boolean isSupportLossRateBasedRR() {
        return false;
    }

    public boolean isSupportNewRedLogic() {
        return false;
    }

    public boolean isSupportRTCPDelay() {
        return false;
    }

    public boolean isSupportRed() {
        return false;
    }
}
