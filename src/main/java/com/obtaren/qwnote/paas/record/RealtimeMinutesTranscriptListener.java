package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

/**
 * Each transcript arrives with its session; both are non-null.
 */
public interface RealtimeMinutesTranscriptListener {
    void onTranscript(@NonNull3 RealtimeMinutesSession realtimeMinutesSession, @NonNull3 RealtimeTranscript realtimeTranscript);
}
