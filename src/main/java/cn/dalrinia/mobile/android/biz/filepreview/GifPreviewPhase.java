/*
 * Names four GIF preview phases: LOADING, READY, FAILED and CLOSED. getEntries returns a list
 * built once from values().
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum GifPreviewPhase {
   LOADING,
   READY,
   FAILED,
   CLOSED;

   private static final EnumEntries<GifPreviewPhase> ENTRIES = EnumEntriesKt.enumEntries(values());

   @NonNull
   public static EnumEntries<GifPreviewPhase> getEntries() {
      return ENTRIES;
   }
}
