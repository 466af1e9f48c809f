package com.alibaba.android.mozisdk.mozi.client.vad;

/**
 * Told by MoziVoiceActiveDetector which stream speaks now and which detector found it.
 */
public interface ActiveSpeakerListener {
    void onActiveSpeakerChanged(String streamId, VoiceActiveDetectSource source);
}
