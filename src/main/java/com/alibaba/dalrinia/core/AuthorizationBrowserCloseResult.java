/*
 * Result of asking to close the authorization browser: the close was requested, the browser was
 * already absent, or it is an external browser that cannot be closed.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AuthorizationBrowserCloseResult {
   CLOSE_REQUESTED,
   ALREADY_ABSENT,
   EXTERNAL_NOT_CLOSABLE;

   /**
    * Cached in declaration order, so EXTERNAL_NOT_CLOSABLE has both index and ordinal 2.
    */
   private static final EnumEntries<AuthorizationBrowserCloseResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AuthorizationBrowserCloseResult> getEntries() {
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
