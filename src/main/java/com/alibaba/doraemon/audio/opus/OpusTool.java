/*
 * Wraps a native Opus library: the static initializer loads it once per class load, falls back to
 * a relink on failure, and records the outcome in a flag. Static error counters are raised by
 * callers after failed playback or recording, each raise also sent as a count event to the
 * statistics artifact, and together with that flag they gate canPlayWithOpus and
 * canRecordWithOpus. Instance methods are native entry points for recording, reading, seeking and
 * waveform work, plus Java helpers that convert native PCM sample counts into milliseconds.
 */
package com.alibaba.doraemon.audio.opus;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.statistics.Statistics;

import java.nio.ByteBuffer;

public class OpusTool {
    /**
     * Written only by the static block; reports whether the load or the relink succeeded.
     */
    private static boolean isOpusSupported = false;
    private static int sPlayErrorTimes = 0;
    private static int sRecordErrorTimes = 0;
    /**
     * With a limit of 2, the first error makes the count 1 and the second makes it 2; since 2 < 2
     * is false, Opus is refused from the second error on, and nothing in this class lowers the
     * counters.
     */
    private static final int MAX_ERROR_TIMES = 2;
    private static final String TAG = OpusTool.class.getName();
    static {
        try {
            String testLibName = "ddopustools";
            System.loadLibrary(testLibName);
            Log.d(TAG, "loaded library ");
            isOpusSupported = true;
        } catch (Throwable e) {
            Log.e(TAG, "load library exp:" + e.getMessage());
            try {
                isOpusSupported = DoraemonSwitch.relinkLibrary("ddopustools");
            } catch (Throwable e1) {
                Log.e(TAG, "relink library exp:" + e1.getMessage());
                isOpusSupported = false;
            }
        }
    }

    public static boolean isOpusSupported() {
        return isOpusSupported;
    }

    public static void increaseOpusPlayErrorTimes() {
        // The counter is raised before the report, so the gate changes even if the statistics call
        // throws.
        sPlayErrorTimes = sPlayErrorTimes + 1;
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.commitCountEvent("Doraemon", "opusPlay", 1.0);
    }

    public static void increaseOpusRecordErrorTimes() {
        sRecordErrorTimes = sRecordErrorTimes + 1;
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.commitCountEvent("Doraemon", "opusRecord", 1.0);
    }

    public static boolean canPlayWithOpus() {
        return isOpusSupported && sPlayErrorTimes < MAX_ERROR_TIMES;
    }

    public static boolean canRecordWithOpus() {
        // Recording also needs the common-recorder switch to be off, so a device can be steered
        // away from Opus recording without any errors.
        return isOpusSupported && sRecordErrorTimes < MAX_ERROR_TIMES && !DoraemonSwitch.isAudioRecorderUseCommon();
    }

    public native void closeOpusFile();

    public native long[] getRecordedFrameOffsets();

    public native void setRecordFrameOffsets(boolean isRecord);

    public native void setEncoderFrameSize(int size);

    public native void setForceFlush(boolean isForce);

    public native void setSinglePacketPage(boolean isSingle);

    public native void setHeaderPadding(boolean isPadding);

    public native int getChannelCount();

    public native int isOpusFile(String path);

    public native int startRecord(String path);

    public native int writeFrame(ByteBuffer pcmFrame, int frameCount);

    public native void stopRecord();

    public native int openOpusFile(String path);

    public native void readOpusFile(ByteBuffer buffer, int capacity, int[] readedSize);

    public native int seekOpusFile(float position);

    public native byte[] getWaveform(String path);

    public native byte[] getWaveform2(short[] array, int length);

    public native String nativeGetString();

    // PCM offset counted in 48 kHz samples, divided by 48 to get milliseconds
    public long getCurrentPosition() {
        return getPcmOffset() / 48;
    }

    public int getCurrentPCMOffset() {
        // Narrowing to int keeps only the low 32 bits of the native long offset.
        return (int) getPcmOffset();
    }

    private native long getPcmOffset();

    private native long getTotalPcmDuration();

    /**
     * Integer division truncates: 96000 samples give 2000 ms, and 100 samples give 2 ms.
     */
    public long getTotalDuration() {
        return getTotalPcmDuration() / 48;
    }

    public int getTotalPCMDuration() {
        return (int) getTotalPcmDuration();
    }
}
