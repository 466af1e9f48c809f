package com.alibaba.android.mozisdk.mozi.client.vad;

/**
 * Where an active-speaker change came from: the signaling speaker list or the media VAD stream.
 */
public enum VoiceActiveDetectSource {
    SIGNAL,
    VADStream
}
