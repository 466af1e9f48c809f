/*
 * Phase of an authorization flow, declared as IDLE, PREPARING, WAITING, CONFIRMING and FINISHED;
 * the enum itself enforces no order of moves between these phases.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AuthorizationPhase {
   IDLE,
   PREPARING,
   WAITING,
   CONFIRMING,
   FINISHED;

   /**
    * Cached in that same order, so FINISHED has ordinal 4 and getEntries().get(2) is WAITING.
    */
   private static final EnumEntries<AuthorizationPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AuthorizationPhase> getEntries() {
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
