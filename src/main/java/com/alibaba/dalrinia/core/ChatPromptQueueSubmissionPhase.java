package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * UNKNOWN is declared last, at ordinal 2. Adding constants after it keeps SUBMITTING and ACCEPTED
 * at 0 and 1.
 */
public enum ChatPromptQueueSubmissionPhase {
   SUBMITTING,
   ACCEPTED,
   UNKNOWN;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull3
   public static final Companion Companion = new Companion(0);

   @NonNull3
   public static EnumEntries<ChatPromptQueueSubmissionPhase> getEntries() {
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
