package com.obtaren.qwnote.paas.record;

import java.util.List;

import unnamed.NonNull3;

/**
 * Only onNoteChanged has a no-op default. Every implementer must handle onNoteListChanged.
 */
public interface RealtimeMinutesNoteListener {
   void onNoteListChanged(@NonNull3 RealtimeMinutesSession session, @NonNull3 List<RealtimeMinutesMark> marks);

   default void onNoteChanged(@NonNull3 RealtimeMinutesSession session, @NonNull3 RealtimeMinutesMark mark) {
       DefaultImpls.onNoteChanged(this, session, mark);
   }

   public static final class DefaultImpls {
      public static void onNoteChanged(@NonNull3 RealtimeMinutesNoteListener listener, @NonNull3 RealtimeMinutesSession session, @NonNull3 RealtimeMinutesMark createdMark) {
      }
   }
}
