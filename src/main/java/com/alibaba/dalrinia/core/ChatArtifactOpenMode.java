/*
 * Whether a chat artifact is opened in LOCAL or REMOTE mode.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatArtifactOpenMode {
   LOCAL,
   REMOTE;

   private static final EnumEntries<ChatArtifactOpenMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatArtifactOpenMode> getEntries() {
      return $ENTRIES;
   }

   /**
    * A companion with no members; the Companion field holds the instance made through its int
    * constructor, whose argument is unused.
    */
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
