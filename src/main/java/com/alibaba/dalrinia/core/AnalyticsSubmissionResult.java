/*
 * Outcome of an analytics submission, made of the three outcomes of AnalyticsSdkCallResult plus
 * DROPPED and BUSY.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AnalyticsSubmissionResult {
   ACCEPTED,
   FAILED,
   UNSUPPORTED,
   DROPPED,
   BUSY;

   /**
    * Holds all five constants in declaration order, so getEntries().size() is 5 and
    * getEntries().get(3) is DROPPED.
    */
   private static final EnumEntries<AnalyticsSubmissionResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AnalyticsSubmissionResult> getEntries() {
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
