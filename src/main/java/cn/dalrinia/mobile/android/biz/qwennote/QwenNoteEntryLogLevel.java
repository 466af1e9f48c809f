/*
 * Three log levels in ordinal order: INFO, WARN, ERROR.
 */
package cn.dalrinia.mobile.android.biz.qwennote;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum QwenNoteEntryLogLevel {
   INFO,
   WARN,
   ERROR;

   private static final EnumEntries<QwenNoteEntryLogLevel> entries;

   @NonNull
   public static EnumEntries<QwenNoteEntryLogLevel> getEntries() {
      return entries;
   }

   static {
      // values() returns a fresh array on each call, so the entries list is built once here and
      // reused by getEntries.
      QwenNoteEntryLogLevel[] $VALUES = values();
      entries = EnumEntriesKt.enumEntries($VALUES);
   }
}
