/*
 * Told when voice broadcast is switched on or off for a realtime minutes session.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesVoiceBroadcastListener {
    void onVoiceBroadcastChanged(@NonNull RealtimeMinutesSession realtimeMinutesSession, boolean enabled);
}
