/*
 * Whether the app is in the FOREGROUND or the BACKGROUND.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AppLifecycle {
   FOREGROUND,
   BACKGROUND;

   private static final EnumEntries<AppLifecycle> $ENTRIES = EnumEntriesKt.enumEntries(values());
   /**
    * Built through the int constructor, which ignores its argument; the companion has no members
    * of its own, so this field carries no behaviour.
    */
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AppLifecycle> getEntries() {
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
