package cn.dalrinia.mobile.android.base.lifecycle;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NotNull;

/**
 * Delivered to observe listeners: FOREGROUND on start, BACKGROUND on stop.
 */
public enum ProcessLifecycleState {
   FOREGROUND,
   BACKGROUND;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<ProcessLifecycleState> getEntries() {
      return $ENTRIES;
   }
}
