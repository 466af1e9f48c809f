/*
 * Defines a two-value enum whose constants are exposed in declaration order through a shared
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatPromptRecoveryAction {
   RETRY_PROMPT,
   CREATE_NEW_SESSION;

   /**
    * Built once from values() at class load, so getEntries always returns the same list, with
    * RETRY_PROMPT at index 0.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPromptRecoveryAction> getEntries() {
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
