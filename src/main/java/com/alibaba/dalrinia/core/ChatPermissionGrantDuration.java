/*
 * Defines a three-value enum whose constants are kept in a list built once and returned by
 * getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Declaration order fixes the ordinals: ONCE 0, SESSION 1, PERMANENT 2. entries uses the same
 * order, so inserting a constant shifts the later ones.
 */
public enum ChatPermissionGrantDuration {
   ONCE,
   SESSION,
   PERMANENT;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPermissionGrantDuration> getEntries() {
      return entries;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int i) {
      }
   }
}
