/*
 * Defines a three-value enum with a cached list of its constants and a Companion holder that has
 * no members.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Unlike the risk enum, HIGH comes first here, so HIGH has ordinal 0 and compareTo ranks HIGH
 * before MEDIUM before LOW.
 */
public enum ChatPlanPriority {
   HIGH,
   MEDIUM,
   LOW;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPlanPriority> getEntries() {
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
