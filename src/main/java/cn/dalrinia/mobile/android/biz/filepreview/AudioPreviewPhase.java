/*
 * Names four audio preview phases: LOADING, READY, FAILED and CLOSED. getEntries returns a list
 * built once from values().
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AudioPreviewPhase {
   LOADING,
   READY,
   FAILED,
   CLOSED;

   private static final EnumEntries<AudioPreviewPhase> ENTRIES = EnumEntriesKt.enumEntries(values());

   @NonNull
   public static EnumEntries<AudioPreviewPhase> getEntries() {
      return ENTRIES;
   }
}
