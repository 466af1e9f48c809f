/*
 * Result callback for creating a mark: either the created mark or an error code and message.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesMarkCallback {
   void onFailure(@NonNull String code, @NonNull String message);

   void onSuccess(@NonNull RealtimeMinutesMark mark);
}
