/*
 * Defines a three-value enum whose constants are kept in a list built once and returned by
 * getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Declaration order sets the ordinals: UNANSWERED 0, ANSWERED 1, SKIPPED 2. entries lists the
 * constants in that same order.
 */
public enum ChatQuestionPageDraftState {
   UNANSWERED,
   ANSWERED,
   SKIPPED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatQuestionPageDraftState> getEntries() {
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
