/*
 * Receives transcript updates for a realtime minutes session, along with the session they came
 * from.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesTranscriptListener {
    void onTranscript(@NonNull RealtimeMinutesSession realtimeMinutesSession, @NonNull RealtimeTranscript realtimeTranscript);
}
