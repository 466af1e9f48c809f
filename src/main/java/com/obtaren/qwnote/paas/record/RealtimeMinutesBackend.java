package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

public interface RealtimeMinutesBackend {
   /**
    * Must return a session. Events for that session go to the given listener.
    */
   @NonNull3
   RealtimeMinutesBackendSession createSession(@NonNull3 String sessionId, @NonNull3 RealtimeMinutesRequest request, @NonNull3 RealtimeMinutesBackendListener listener);
}
