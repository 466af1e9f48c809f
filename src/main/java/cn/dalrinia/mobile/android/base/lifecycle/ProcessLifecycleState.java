/*
 * Names the two states that process lifecycle listeners receive.
 */
package cn.dalrinia.mobile.android.base.lifecycle;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ProcessLifecycleState {
   FOREGROUND,
   BACKGROUND;

   /**
    * Built once when the class is initialised, so getEntries always returns the same list.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NonNull
   public static EnumEntries<ProcessLifecycleState> getEntries() {
      return $ENTRIES;
   }
}
