package com.obtaren.qwnote.paas.record;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;
import unnamed.Nullable2;

public interface RealtimeMinutesService {
   /**
    * Both overloads may return null. The generic one builds the session through the caller's
    * creator.
    */
   @Nullable2
   RealtimeMinutesSession createSession(@NonNull3 RealtimeMinutesRequest request);

   @Nullable2
   <T extends RealtimeMinutesSession> T createSession(@NonNull3 RealtimeMinutesRequest request, @NonNull3 Function1<? super RealtimeMinutesCreationContext, ? extends T> creator);

   void addListener(@NonNull3 RealtimeMinutesServiceListener listener);

   @Nullable2
   RealtimeMinutesSession getSession();

   void removeListener(@NonNull3 RealtimeMinutesServiceListener listener);

   boolean isRecording();

   void close();
}
