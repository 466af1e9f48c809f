/*
 * How a chat answer ended, which is one of SUCCESS, INTERRUPT, FAIL or TIMEOUT.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatAnswerOutcome {
   SUCCESS,
   INTERRUPT,
   FAIL,
   TIMEOUT;

   /**
    * Cached in declaration order, so TIMEOUT has ordinal 3; adding a constant before it would move
    * it to 4.
    */
   private static final EnumEntries<ChatAnswerOutcome> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatAnswerOutcome> getEntries() {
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
