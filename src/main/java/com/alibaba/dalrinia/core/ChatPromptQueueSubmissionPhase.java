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
 * Declaration order fixes the ordinals: SUBMITTING 0, ACCEPTED 1, UNKNOWN 2. entries follows the
 * same order, so reordering changes both.
 */
public enum ChatPromptQueueSubmissionPhase {
   SUBMITTING,
   ACCEPTED,
   UNKNOWN;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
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
