package com.alibaba.android.mozisdk.mozi.client.monitor;

/**
 * Holds recording and playback counters, levels, states and device settings, and turns the
 * callback counts into rates.
 */
public class AudioStatsObject {
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_LIMIT = 3;

    public int recInitCount;
    public int playCallbacks;
    public int playDuration;
    public int recCallbacks;
    public int recDuration;
    public boolean recMuted;
    public boolean playMuted;
    public int recLevel;
    public int playLevel;
    public int state;
    public int recSampleRate;
    public int playSampleRate;
    public AudioDeviceParams micParams;
    public AudioDeviceParams speakerParams;
    public AudioDeviceParams defaultParams;
    /** stand-in: no evidence of the engine's behaviour (the reported audio config P2PMediaForwardServiceImpl takes its sample rate from; unset). */
    public AudioDeviceParams audioConfig;
    public int playErrorCount;
    public int recErrorCount;
    public boolean recActive;
    public boolean playActive;
    /**
     * Four slots, all starting at zero.
     */
    public long[] energyHistogram = new long[4];

    /**
     * Callbacks per second by integer division: 300 callbacks over 3000 ms gives 100. A zero or
     * negative duration gives 0 instead of dividing.
     */
    public int getRecCallbackRate() {
        if (recDuration > 0) {
            return recCallbacks * 1000 / recDuration;
        }
        return 0;
    }

    /**
     * Works the same way as getRecCallbackRate, using the playback count and duration.
     */
    public int getPlayCallbackRate() {
        if (playDuration > 0) {
            return playCallbacks * 1000 / playDuration;
        }
        return 0;
    }
}
