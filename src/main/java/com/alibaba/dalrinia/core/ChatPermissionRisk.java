/*
 * Defines a three-value enum whose constants are exposed in declaration order through a shared
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Ordinals follow declaration order, so LOW is 0 and HIGH is 2; comparing with compareTo orders
 * LOW before MEDIUM before HIGH.
 */
public enum ChatPermissionRisk {
   LOW,
   MEDIUM,
   HIGH;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPermissionRisk> getEntries() {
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
