/*
 * Listener told when a session's list of marks changes. A single changed mark has a default no-op
 * callback.
 */
package com.obtaren.qwnote.paas.record;

import java.util.List;

import android.annotation.NonNull;

public interface RealtimeMinutesNoteListener {
   void onNoteListChanged(@NonNull RealtimeMinutesSession session, @NonNull List<RealtimeMinutesMark> marks);

   default void onNoteChanged(@NonNull RealtimeMinutesSession session, @NonNull RealtimeMinutesMark mark) {
       DefaultImpls.onNoteChanged(this, session, mark);
   }

   public static final class DefaultImpls {
      /**
       * Static no-op twin of the default method.
       */
      public static void onNoteChanged(@NonNull RealtimeMinutesNoteListener listener, @NonNull RealtimeMinutesSession session, @NonNull RealtimeMinutesMark createdMark) {
      }
   }
}
