package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

public interface RealtimeMinutesIncognitoListener {
   void onIncognitoModeChanged(@NonNull3 RealtimeMinutesSession session, boolean enabled);

   default void onIncognitoTranscriptRetainedChanged(@NonNull3 RealtimeMinutesSession session, boolean retained) {
       DefaultImpls.onIncognitoTranscriptRetainedChanged(this, session, retained);
   }

   /**
    * Only retained-transcript changes have a no-op default. onIncognitoModeChanged must always be
    * implemented.
    */
   public static final class DefaultImpls {
      public static void onIncognitoTranscriptRetainedChanged(@NonNull3 RealtimeMinutesIncognitoListener listener, @NonNull3 RealtimeMinutesSession session, boolean retained) {
      }
   }
}
