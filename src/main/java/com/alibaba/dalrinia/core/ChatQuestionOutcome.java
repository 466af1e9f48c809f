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
 * Ordinals follow declaration order, so SELECTED is 0 and CANCELLED is 1; inserting a constant
 * before them shifts both.
 */
public enum ChatQuestionOutcome {
   SELECTED,
   CANCELLED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatQuestionOutcome> getEntries() {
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
