/*
 * Creates a backend session for realtime minutes from a session id, a request and an RTC translate
 * task descriptor, delivering backend events to the given listener.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RtcTranslateTaskRealtimeMinutesBackend {
    @NonNull
    RealtimeMinutesBackendSession createSession(@NonNull String sessionId, @NonNull RealtimeMinutesRequest realtimeMinutesRequest, @NonNull RtcTranslateTaskDescriptor rtcTranslateTaskDescriptor, @NonNull RealtimeMinutesBackendListener realtimeMinutesBackendListener);
}
