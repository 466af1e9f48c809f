/*
 * Defines a four-value enum with an ordered, cached list of its constants and a memberless
 * Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Ordinals run 0 to 3 in declaration order, from ALLOW_ONCE to REJECT_ALWAYS, and entries lists
 * the constants in that same order.
 */
public enum ChatPermissionOptionKind {
   ALLOW_ONCE,
   ALLOW_ALWAYS,
   REJECT_ONCE,
   REJECT_ALWAYS;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPermissionOptionKind> getEntries() {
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
