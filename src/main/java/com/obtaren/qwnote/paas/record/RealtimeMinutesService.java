/*
 * Entry point for realtime minutes: creates a session, exposes the current one and whether
 * recording is active, and manages service listeners and shutdown.
 */
package com.obtaren.qwnote.paas.record;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface RealtimeMinutesService {
   @Nullable
   RealtimeMinutesSession createSession(@NonNull RealtimeMinutesRequest request);

   /**
    * Lets the caller build its own session subtype from the creation context; either overload may
    * return null instead of a session.
    */
   @Nullable
   <T extends RealtimeMinutesSession> T createSession(@NonNull RealtimeMinutesRequest request, @NonNull Function1<? super RealtimeMinutesCreationContext, ? extends T> creator);

   void addListener(@NonNull RealtimeMinutesServiceListener listener);

   @Nullable
   RealtimeMinutesSession getSession();

   void removeListener(@NonNull RealtimeMinutesServiceListener listener);

   boolean isRecording();

   void close();
}
