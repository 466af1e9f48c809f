/*
 * Defines a four-value enum whose constants are exposed in declaration order through a shared
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatPlanState {
   ACTIVE,
   COMPLETED,
   CANCELLED,
   STOPPED;

   /**
    * Built once from values() at class load; getEntries returns this list, with ACTIVE at index 0
    * and STOPPED at index 3.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPlanState> getEntries() {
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
