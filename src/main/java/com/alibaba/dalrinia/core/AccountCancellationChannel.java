/*
 * Names the two channels, SMS and EMAIL, through which an account cancellation can go.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AccountCancellationChannel {
   SMS,
   EMAIL;

   /**
    * Built once from values() when the class loads, so every getEntries call returns this same
    * list in declaration order: get(0) is SMS and get(1) is EMAIL.
    */
   private static final EnumEntries<AccountCancellationChannel> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AccountCancellationChannel> getEntries() {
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
