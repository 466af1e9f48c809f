/*
 * Defines a three-value enum with an ordered, cached list of its constants and a memberless
 * Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Declaration order sets each ordinal and the order of entries, so inserting or reordering
 * constants changes both.
 */
public enum ChatOrdinaryInputState {
   AVAILABLE,
   BLOCKED_BY_QUESTION,
   BLOCKED_BY_SANDBOX_UNAVAILABLE;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatOrdinaryInputState> getEntries() {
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
