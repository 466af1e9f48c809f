package org.webrtc.mozi;

/**
 * Stand-in config group of the native WebRTC (mozi) engine (no registry serves it); McsConfigHelper
 * hands it out.
 */
public class StatsConfig {
    public long getMetricUploadIntervalMs() {
        return 60000L;
    }

    public long getProcessIntervalMs() {
        return 1000L;
    }

    public long getQualityStatsIntervalMs() {
        return 2000L;
    }

    public long getStatsIntervalMs() {
        return 2000L;
    }

    public int getUplinkNetworkCallbackCount() {
        return 1;
    }

    /** The stats detail level (1: the plain one). */
    public int getLevel() {
        return 1;
    }

    public boolean isEnableAudioBweStats() {
        return false;
    }
}
