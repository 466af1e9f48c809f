/*
 * Decision for a navigation during authorization: ALLOW it, BLOCK it, or REQUIRE_EXTERNAL_BROWSER.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AuthorizationNavigationDecision {
   ALLOW,
   BLOCK,
   REQUIRE_EXTERNAL_BROWSER;

   /**
    * A fixed list in declaration order, in which BLOCK is at position 1. Any code that stores or
    * sends positions would see a different meaning if the constants were reordered.
    */
   private static final EnumEntries<AuthorizationNavigationDecision> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AuthorizationNavigationDecision> getEntries() {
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
