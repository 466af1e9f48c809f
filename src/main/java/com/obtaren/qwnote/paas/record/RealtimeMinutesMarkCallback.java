package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

/**
 * Outcome of createMark: either the created mark or an error code and message.
 */
public interface RealtimeMinutesMarkCallback {
   void onFailure(@NonNull3 String code, @NonNull3 String message);

   void onSuccess(@NonNull3 RealtimeMinutesMark mark);
}
