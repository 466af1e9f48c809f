package cn.dalrinia.mobile.android.base.lifecycle;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntries;
import unnamed.NotNull;

/**
 * Delivered to observe listeners: FOREGROUND on start, BACKGROUND on stop.
 */
public enum ProcessLifecycleState {
   FOREGROUND,
   BACKGROUND;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.b(values());

   @NotNull
   public static EnumEntries<ProcessLifecycleState> getEntries() {
      return $ENTRIES;
   }
}
