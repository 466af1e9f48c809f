/*
 * Defines a two-value enum with an ordered, cached list of its constants and a memberless
 * Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Ordinals follow declaration order, so ACCEPTED is 0 and FAIL is 1; adding a constant before them
 * would shift both.
 */
public enum ChatPromptOutcome {
   ACCEPTED,
   FAIL;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPromptOutcome> getEntries() {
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
