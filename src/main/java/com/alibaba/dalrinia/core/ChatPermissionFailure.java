/*
 * Defines a two-value enum with a cached list of its constants and a Companion holder that has no
 * members.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Ordinals follow declaration order, so SEND_FAILED is 0 and SEND_TIMED_OUT is 1; reordering
 * changes both ordinals and entries.
 */
public enum ChatPermissionFailure {
   SEND_FAILED,
   SEND_TIMED_OUT;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPermissionFailure> getEntries() {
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
