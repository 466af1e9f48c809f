/*
 * Listener notified when a session's incognito mode changes. A change to whether the transcript is
 * kept has a default no-op, so implementers may ignore it.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesIncognitoListener {
   void onIncognitoModeChanged(@NonNull RealtimeMinutesSession session, boolean enabled);

   default void onIncognitoTranscriptRetainedChanged(@NonNull RealtimeMinutesSession session, boolean retained) {
       DefaultImpls.onIncognitoTranscriptRetainedChanged(this, session, retained);
   }

   public static final class DefaultImpls {
      /**
       * Static no-op twin of the default method.
       */
      public static void onIncognitoTranscriptRetainedChanged(@NonNull RealtimeMinutesIncognitoListener listener, @NonNull RealtimeMinutesSession session, boolean retained) {
      }
   }
}
