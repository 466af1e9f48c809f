/*
 * State of the chat activity indicator, either HIDDEN or WORKING.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatActivityIndicatorState {
   HIDDEN,
   WORKING;

   /**
    * Built once from values() and returned by getEntries in declaration order, so HIDDEN is at
    * index 0 and WORKING at index 1.
    */
   private static final EnumEntries<ChatActivityIndicatorState> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatActivityIndicatorState> getEntries() {
      return $ENTRIES;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int i) {
      }
   }
}
