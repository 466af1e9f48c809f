/*
 * Defines a five-value enum whose constants are kept in a list built once and returned by
 * getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatPromptQueueBlockKind {
   TEXT,
   IMAGE,
   AUDIO,
   RESOURCE_LINK,
   RESOURCE;

   /**
    * Holds the five constants in declaration order, TEXT through RESOURCE, created once so that
    * repeated getEntries calls return the same list.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<ChatPromptQueueBlockKind> getEntries() {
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
