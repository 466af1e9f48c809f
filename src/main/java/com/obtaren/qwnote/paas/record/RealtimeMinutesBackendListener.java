/*
 * Callbacks a backend session uses to report task creation, running, pause, transcripts,
 * completion and failure. Voice broadcast results have a no-op default, so implementers need not
 * handle them.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface RealtimeMinutesBackendListener {
   void onTaskCreated(long taskId, @NonNull String sessionId, @NonNull String status);

   void onRunning();

   void onTranscript(@NonNull RealtimeTranscript transcript);

   void onPaused();

   void onCompleted(@NonNull RealtimeMinutesResult result, @Nullable RealtimeMinutesAudioFile audioFile);

   void onFailure(@NonNull String code, @NonNull String message);

   default void onVoiceBroadcastResult(boolean success, boolean hasEntries) {
   }

   /**
    * Static no-op twin of the default method, callable from code that cannot use interface
    * defaults.
    */
   public static final class DefaultImpls {
      public static void onVoiceBroadcastResult(@NonNull RealtimeMinutesBackendListener listener, boolean success, boolean hasEntries) {
      }
   }
}
