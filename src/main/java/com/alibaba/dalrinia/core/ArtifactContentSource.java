/*
 * Source of an artifact's content, which is one of NONE, MEMORY, LOCAL or REMOTE.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ArtifactContentSource {
   NONE,
   MEMORY,
   LOCAL,
   REMOTE;

   /**
    * Built once in declaration order, so NONE is at index 0 and REMOTE at index 3; inserting a
    * constant shifts both these positions and the ordinal values.
    */
   private static final EnumEntries<ArtifactContentSource> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ArtifactContentSource> getEntries() {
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
