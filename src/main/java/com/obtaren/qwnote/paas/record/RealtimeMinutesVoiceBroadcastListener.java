package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

/**
 * enabled is the new voice broadcast value for this session.
 */
public interface RealtimeMinutesVoiceBroadcastListener {
    void onVoiceBroadcastChanged(@NonNull3 RealtimeMinutesSession realtimeMinutesSession, boolean enabled);
}
