package org.webrtc.mozi.voiceengine;

/**
 * Stand-in for the native WebRTC (mozi) media engine's playout switches (no registry serves the
 * engine): process-wide workarounds for AudioTrack release and stop. The stand-in engine plays
 * nothing and only records them.
 */
public class WebRtcAudioTrack {
    private static volatile boolean audioTrackReleaseCrashFix;
    private static volatile boolean audioTrackStopBlockingFix;

    public static void setAudioTrackReleaseCrashFix(boolean enable) {
        audioTrackReleaseCrashFix = enable;
    }

    public static void setAudioTrackStopBlockingFix(boolean enable) {
        audioTrackStopBlockingFix = enable;
    }
}
