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
 * Ordinals follow declaration order: PENDING 0, IN_PROGRESS 1, COMPLETED 2. Reordering the
 * constants changes both the ordinals and entries.
 */
public enum ChatPlanEntryStatus {
   PENDING,
   IN_PROGRESS,
   COMPLETED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPlanEntryStatus> getEntries() {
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
