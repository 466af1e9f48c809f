/*
 * Result of a chat action, either SUCCESS or FAIL.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatActionResult {
   SUCCESS,
   FAIL;

   private static final EnumEntries<ChatActionResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
   /**
    * The companion holds no state. It is created through the int constructor, which ignores its
    * argument and does not call the no-argument constructor.
    */
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatActionResult> getEntries() {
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
