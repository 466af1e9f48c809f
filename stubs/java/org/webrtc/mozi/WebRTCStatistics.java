package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's statistics reader, which no registry
 * serves. The engine clock is the monotonic clock in milliseconds; the stand-in engine measures
 * nothing, so a module's entry carries no values.
 */
public class WebRTCStatistics {
    private final long nativeMcsConfig;
    /** Held for the engine's common stats; the stand-in engine collects none, so it hears nothing. */
    private McsStatsObserver observer;
    /** Held for the engine's media timing; the stand-in engine sends and receives no media. */
    private McsTimeSyncObserver timeSyncObserver;

    public WebRTCStatistics(long nativeMcsConfig) {
        this.nativeMcsConfig = nativeMcsConfig;
    }

    /** The engine clock, milliseconds. */
    public static long getTimestamp() {
        return android.os.SystemClock.elapsedRealtime();
    }

    /** Wall-clock time as NTP milliseconds (since 1900). */
    public static long getNtpTimestamp() {
        return System.currentTimeMillis() + 2208988800000L;
    }

    /** Whether 16-bit sequence number a comes after b (wrapping). */
    public static boolean sequenceNumberAheadOf(long a, long b) {
        long diff = (a - b) & 0xFFFF;
        return diff != 0 && diff < 0x8000;
    }

    public StatsInfo getStatisticsInfo(String module, String index) {
        return new StatsInfo(module, null);
    }

    /** A module's quality-monitor entry for an index ("shared" for the engine-wide ones). */
    public StatsInfo processQualityMonitorStatistics(String module, String index) {
        return new StatsInfo(module, null);
    }

    /** The records a module logged since the last call: the stand-in engine logs none. */
    public java.util.List<StatsContent> getStatisticsContent(String module, String index) {
        return new java.util.ArrayList<>();
    }

    /** Lets the engine fold a module's samples of the last second (nothing to fold here). */
    public void processPerSecond(String module, String index) {
    }

    /** Lets the engine fold a module's samples of the stats interval (nothing to fold here). */
    public void processStatisticsData(String module, String index) {
    }

    /** Tells the engine a transport's state, which its records carry. */
    public void setStatus(String transportId, String state) {
    }

    public void startCommonStats() {
    }

    public void stopCommonStats() {
    }

    public void setObserver(McsStatsObserver observer) {
        this.observer = observer;
    }

    public void removeObserver(McsStatsObserver observer) {
        if (this.observer == observer) {
            this.observer = null;
        }
    }

    public void setMcsTimeSyncObserver(McsTimeSyncObserver observer) {
        this.timeSyncObserver = observer;
    }

    public void removetMcsTimeSyncObserver(McsTimeSyncObserver observer) {
        if (this.timeSyncObserver == observer) {
            this.timeSyncObserver = null;
        }
    }
}
