package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

public interface RealtimeMinutesMarkGateway {
   /**
    * The result is reported through the callback rather than returned.
    */
   void createMark(@NonNull3 String sessionId, long timestampMs, @NonNull3 RealtimeMinutesMarkCallback callback);
}
