/*
 * Defines a three-value enum with a cached list of its constants and a Companion holder that has
 * no members.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatQuestionPrimaryAction {
   DISABLED,
   NEXT,
   SUBMIT;

   /**
    * Created once from values() when the class loads; getEntries returns this list, with DISABLED
    * at index 0 and SUBMIT at index 2.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatQuestionPrimaryAction> getEntries() {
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
