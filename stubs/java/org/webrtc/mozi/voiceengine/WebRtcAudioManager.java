package org.webrtc.mozi.voiceengine;

/**
 * Stand-in for the native WebRTC (mozi) media engine's audio manager switches (no registry serves
 * the engine): the process-wide choice whether OpenSL ES is kept off this device. The stand-in
 * engine only records it.
 */
public class WebRtcAudioManager {
    private static volatile boolean blacklistDeviceForOpenSLESUsage;

    public static void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }
}
