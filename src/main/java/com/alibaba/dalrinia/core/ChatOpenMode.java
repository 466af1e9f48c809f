/*
 * Defines a two-value enum with a cached, ordered list of its constants and a Companion holder
 * that has no members.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatOpenMode {
   LIVE,
   HISTORY_ONLY;

   /**
    * Built once from values() at class load, so getEntries returns the same list, in declaration
    * order, on every call.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatOpenMode> getEntries() {
      return entries;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int i) {
      }
   }
}
