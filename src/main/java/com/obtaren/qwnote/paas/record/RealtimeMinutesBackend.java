/*
 * Factory that opens a backend session for a session id, request and event listener.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesBackend {
   @NonNull
   RealtimeMinutesBackendSession createSession(@NonNull String sessionId, @NonNull RealtimeMinutesRequest request, @NonNull RealtimeMinutesBackendListener listener);
}
