package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * Only onVoiceBroadcastResult has a no-op default. Implementers must supply every other callback.
 */
public interface RealtimeMinutesBackendListener {
   void onTaskCreated(long taskId, @NonNull3 String sessionId, @NonNull3 String status);

   void onRunning();

   void onTranscript(@NonNull3 RealtimeTranscript transcript);

   void onPaused();

   void onCompleted(@NonNull3 RealtimeMinutesResult result, @Nullable2 RealtimeMinutesAudioFile audioFile);

   void onFailure(@NonNull3 String code, @NonNull3 String message);

   default void onVoiceBroadcastResult(boolean success, boolean hasEntries) {
   }

   public static final class DefaultImpls {
      public static void onVoiceBroadcastResult(@NonNull3 RealtimeMinutesBackendListener listener, boolean success, boolean hasEntries) {
      }
   }
}
