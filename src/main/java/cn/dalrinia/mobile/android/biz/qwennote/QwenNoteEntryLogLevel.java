package cn.dalrinia.mobile.android.biz.qwennote;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;

/**
 * Ordinals follow declaration order: INFO 0, WARN 1, ERROR 2.
 */
public enum QwenNoteEntryLogLevel {
   INFO,
   WARN,
   ERROR;

   private static final hz3<QwenNoteEntryLogLevel> entries;

   @bn8
   public static hz3<QwenNoteEntryLogLevel> getEntries() {
      return entries;
   }

   static {
      QwenNoteEntryLogLevel[] $VALUES = values();
      entries = EnumEntriesKt.b($VALUES);
   }
}
