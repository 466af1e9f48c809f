/*
 * Outcome of one analytics SDK call, which is one of ACCEPTED, FAILED or UNSUPPORTED.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AnalyticsSdkCallResult {
   ACCEPTED,
   FAILED,
   UNSUPPORTED;

   /**
    * Cached in declaration order, so each position matches ordinal(): FAILED sits at index 1, and
    * moving a constant shifts the index of every constant after it.
    */
   private static final EnumEntries<AnalyticsSdkCallResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AnalyticsSdkCallResult> getEntries() {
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
