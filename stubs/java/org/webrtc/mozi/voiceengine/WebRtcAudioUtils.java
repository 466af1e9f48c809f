package org.webrtc.mozi.voiceengine;

import android.os.Build;
import android.util.Log;

/**
 * Stand-in for the native WebRTC (mozi) media engine's audio helpers (no registry serves the
 * engine): process-wide audio defaults, and the thread/state lines the capturers log.
 */
public final class WebRtcAudioUtils {
    private static volatile int defaultSampleRateHz = 16000;
    private static volatile boolean webRtcBasedAcousticEchoCanceler;

    private WebRtcAudioUtils() {
    }

    public static void setDefaultSampleRateHz(int sampleRateHz) {
        defaultSampleRateHz = sampleRateHz;
    }

    public static void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
        webRtcBasedAcousticEchoCanceler = enable;
    }

    public static boolean runningOnMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The calling thread's name and id, for log lines. */
    public static String getThreadInfo() {
        Thread thread = Thread.currentThread();
        return "@[name=" + thread.getName() + ", id=" + thread.getId() + "]";
    }

    /** Logs the audio defaults this stand-in holds under the caller's tag. */
    public static void logAudioState(String tag) {
        Log.d(tag, "audio state: defaultSampleRateHz=" + defaultSampleRateHz
                + ", webRtcBasedAEC=" + webRtcBasedAcousticEchoCanceler);
    }
}
