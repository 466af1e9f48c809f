/*
 * Result of an Apple authorization attempt, which is one of SUCCESS, CANCEL or FAIL.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AppleAuthorizationResult {
   SUCCESS,
   CANCEL,
   FAIL;

   /**
    * Cached once from values() and returned unchanged by getEntries in declaration order, so
    * SUCCESS comes first and FAIL is last at index 2.
    */
   private static final EnumEntries<AppleAuthorizationResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AppleAuthorizationResult> getEntries() {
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
