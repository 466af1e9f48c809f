/*
 * Why opening a browser failed, which is one of NO_HANDLER, REJECTED or UNAVAILABLE.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum BrowserOpenFailure {
   NO_HANDLER,
   REJECTED,
   UNAVAILABLE;

   /**
    * A single list built in declaration order when the class loads. getEntries never rebuilds it,
    * so callers can keep the returned reference.
    */
   private static final EnumEntries<BrowserOpenFailure> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<BrowserOpenFailure> getEntries() {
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
