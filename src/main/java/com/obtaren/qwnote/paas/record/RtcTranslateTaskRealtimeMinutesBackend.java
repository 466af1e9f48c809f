package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

/**
 * Creates a backend session for sessionId from the request and the translate task descriptor.
 */
public interface RtcTranslateTaskRealtimeMinutesBackend {
    @NonNull3
    RealtimeMinutesBackendSession createSession(@NonNull3 String sessionId, @NonNull3 RealtimeMinutesRequest realtimeMinutesRequest, @NonNull3 RtcTranslateTaskDescriptor rtcTranslateTaskDescriptor, @NonNull3 RealtimeMinutesBackendListener realtimeMinutesBackendListener);
}
