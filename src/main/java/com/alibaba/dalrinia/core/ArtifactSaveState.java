/*
 * Save state of an artifact, one of IDLE, PENDING, SAVED or FAILED; nothing in this enum limits
 * which state may follow which.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ArtifactSaveState {
   IDLE,
   PENDING,
   SAVED,
   FAILED;

   /**
    * Every getEntries call returns this same list, ordered as declared, with FAILED at index 3.
    */
   private static final EnumEntries<ArtifactSaveState> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ArtifactSaveState> getEntries() {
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
