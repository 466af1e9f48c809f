/*
 * Reports audio amplitude samples to the statistics artifact and raises a no-sound alarm. The
 * static initializer registers the "Audio"/"OpusAmplitude" point once, when the class loads. Each
 * trackAmplitude call then sorts two durations into bucket labels and commits the amplitude
 * measures. It also updates a static count of consecutive silent calls, along with the time that
 * run began. The count and start time are shared by all callers and persist between calls, so the
 * reported interval depends on the order of calls.
 */
package com.alibaba.doraemon.impl.audio.track;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;

public class AmplitudeStatistic {
    private static final String INTERVAL_LEVEL_1 = "1s";
    private static final String INTERVAL_LEVEL_2 = "2s";
    private static final String INTERVAL_LEVEL_3 = "3s";
    private static final String INTERVAL_LEVEL_4 = "5s";
    private static final String INTERVAL_LEVEL_5 = "10s";
    private static final String INTERVAL_LEVEL_6 = "30s";
    private static final String INTERVAL_LEVEL_7 = "60s";
    private static final String INTERVAL_LEVEL_8 = "60s+";
    private static final String KEY_AUDIO_SOURCE = "audioSource";
    private static final String KEY_INTERVAL_LEVEL = "duration_interval_level";
    private static final String KEY_INTERVAL_LEVEL_V2 = "duration_interval_level_v2";
    private static final String KEY_MAX_AMPLITUDE = "max_amplitude";
    private static final String KEY_NORMAL_RATE = "normal_rate";
    private static final String KEY_NO_SOUND_COUNT = "noSoundCount";
    private static final String KEY_NO_SOUND_INTERVAL = "noSoundInterval";
    private static final String MODULE = "Audio";
    private static final String MODULE_POINT = "OpusAmplitude";
    private static final String TAG = "AmplitudeStatistic";

    static {
        // Runs before any trackAmplitude call. If the artifact is absent at load time,
        // registration is skipped and nothing here retries it.
        register();
    }

    /**
     * Elapsed-realtime timestamp of the first call in the current silent run. It is reset on every
     * call where the run count is 0 or 1.
     */
    private static long sNoSoundStartTime = 0L;
    /**
     * Number of consecutive silent calls. Any call that is not silent sets it back to 0.
     */
    private static int sNoSoundCount = 0;

    private AmplitudeStatistic() {
    }

    /**
     * Maps a duration to the label of the first threshold it falls below. There is no 3000
     * threshold here, so 2500 passes the 1000 and 2000 checks and returns "5s". Values of 60000
     * and above return "60s+".
     */
    private static String getIntervalLevel(long amplitude) {

        if (amplitude < 1000L) {
            return INTERVAL_LEVEL_1;
        }

        if (amplitude < 2000L) {
            return INTERVAL_LEVEL_2;
        }

        if (amplitude < 5000L) {
            return INTERVAL_LEVEL_4;
        }

        if (amplitude < 10000L) {
            return INTERVAL_LEVEL_5;
        }

        if (amplitude < 30000L) {
            return INTERVAL_LEVEL_6;
        }

        if (amplitude < 60000L) {
            return INTERVAL_LEVEL_7;
        }

        return INTERVAL_LEVEL_8;
    }

    /**
     * Same bucketing with a 3000 threshold added. Here 2500 returns "3s" and 999 returns "1s".
     */
    private static String getIntervalLevelV2(long amplitude) {
        if (amplitude < 1000L) {
            return INTERVAL_LEVEL_1;
        }
        if (amplitude < 2000L) {
            return INTERVAL_LEVEL_2;
        }
        if (amplitude < 3000L) {
            return INTERVAL_LEVEL_3;
        }
        if (amplitude < 5000L) {
            return INTERVAL_LEVEL_4;
        }
        if (amplitude < 10000L) {
            return INTERVAL_LEVEL_5;
        }
        if (amplitude < 30000L) {
            return INTERVAL_LEVEL_6;
        }
        if (amplitude < 60000L) {
            return INTERVAL_LEVEL_7;
        }
        return INTERVAL_LEVEL_8;
    }

    /**
     * Declares two dimensions and five measures, and the commits in trackAmplitude use these same
     * keys. Any failure is logged and swallowed, so class loading does not fail.
     */
    private static void register() {
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics == null) {
                return;
            }
            DimensionSet dimension = DimensionSet.create();
            dimension.addDimension(KEY_INTERVAL_LEVEL);
            dimension.addDimension(KEY_INTERVAL_LEVEL_V2);
            MeasureSet measure = MeasureSet.create();
            measure.addMeasure(KEY_MAX_AMPLITUDE);
            measure.addMeasure(KEY_NORMAL_RATE);
            measure.addMeasure(KEY_AUDIO_SOURCE);
            measure.addMeasure(KEY_NO_SOUND_COUNT);
            measure.addMeasure(KEY_NO_SOUND_INTERVAL);
            statistics.register("Audio", "OpusAmplitude", dimension, measure);
        } catch (Throwable e) {
            Log.e("AmplitudeStatistic", "register: " + e.getMessage());
        }
    }

    public static void trackAmplitude(int amplitude, double rate, long duration, int audioSource, long realDuration) {
        long noSoundInterval = 0;
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics == null) {
                return;
            }
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            // The legacy bucket comes from duration and the V2 bucket from realDuration, so the
            // two labels can differ within one call.
            dimensionValueSet.setValue(KEY_INTERVAL_LEVEL, getIntervalLevel(duration));
            dimensionValueSet.setValue(KEY_INTERVAL_LEVEL_V2, getIntervalLevelV2(realDuration));

            MeasureValueSet measureValueSet = MeasureValueSet.create();
            measureValueSet.setValue(KEY_MAX_AMPLITUDE, amplitude);
            measureValueSet.setValue(KEY_NORMAL_RATE, rate);
            measureValueSet.setValue(KEY_AUDIO_SOURCE, audioSource);
            // no sound
            if (amplitude <= 0 && realDuration >= 1000) {
                sNoSoundCount++;
            } else {
                sNoSoundCount = 0;
            }
            measureValueSet.setValue(KEY_NO_SOUND_COUNT, (double) sNoSoundCount);
            // A count of 0 or 1 restarts the clock, so the interval measures time since the first
            // silent call of the run. For example, silent calls at 0, 5000 and 9000 ms give counts
            // 1, 2 and 3 and intervals 0, 5000 and 9000.
            if (sNoSoundCount <= 1) {
                sNoSoundStartTime = SystemClock.elapsedRealtime();
            } else {
                noSoundInterval = SystemClock.elapsedRealtime() - sNoSoundStartTime;
            }
            measureValueSet.setValue(KEY_NO_SOUND_INTERVAL, (double) noSoundInterval);
            statistics.commit("Audio", "OpusAmplitude", dimensionValueSet, measureValueSet);
        } catch (Throwable e) {
            Log.e("AmplitudeStatistic", "trackAmplitude: " + e.getMessage());
        }

        // This runs after the try block, so the alarm still fires when committing threw. It does
        // not fire when the artifact was missing and the method returned early. noSoundInterval
        // stays 0 if an exception occurred before it was computed.
        if (duration >= 1000) {
            HashMap<String, String> errInfo = new HashMap<String, String>();
            errInfo.put("max_amplitude", amplitude + "");
            errInfo.put("duration", duration + "");
            errInfo.put("realDuration", realDuration + "");
            errInfo.put("audioSource", audioSource + "");
            errInfo.put("noSoundCount", sNoSoundCount + "");
            errInfo.put("noSoundInterval", noSoundInterval + "");

            AudioAlarm.alarmAudioNoSound(amplitude, errInfo);
        }
    }
}
