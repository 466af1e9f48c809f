/*
 * Creates a mark in a session at a timestamp in milliseconds and reports the result through the
 * callback.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesMarkGateway {
   void createMark(@NonNull String sessionId, long timestampMs, @NonNull RealtimeMinutesMarkCallback callback);
}
