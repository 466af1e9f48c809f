package org.webrtc.mozi;

/**
 * Stand-in config group of the native WebRTC (mozi) engine (no registry serves it); McsConfigHelper
 * hands it out.
 */
public class SignalConfig {
    public boolean isEnableSocketioCallbackLock() {
        return false;
    }

    public boolean isUseSelfClientBuilder() {
        return false;
    }

    public boolean isDisableSocketioCallbackThread() {
        return false;
    }

    public boolean isDisableSocketioReconnect() {
        return false;
    }

    public boolean enableLinkClient() {
        return false;
    }

    public boolean isOptimizeIceEventReport() {
        return false;
    }

    public boolean isOptimizeSignalForBigConference() {
        return false;
    }

    public boolean isSupportTransaction() {
        return false;
    }

    public boolean isUseSignalingChannel() {
        return false;
    }

    public boolean optimizeBigConference() {
        return false;
    }

    public int participantTimeoutS() {
        return 60;
    }

    public boolean supportSignalingMigration() {
        return false;
    }

    /** The subscribe scheduling delay, ms (none). */
    public int subDelayTimeInMs() {
        return 0;
    }

    public boolean collateOnFailureOnly() {
        return false;
    }

    public boolean dontRemoveUsedSsrcsIfUnsubFail() {
        return false;
    }

    public boolean enableSubVideoProfile() {
        return false;
    }
}
