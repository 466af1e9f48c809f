/*
 * Review status of an avatar, either PENDING or PUBLISHED.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AvatarReviewStatus {
   PENDING,
   PUBLISHED;

   /**
    * Created once from values() and returned by every getEntries call in declaration order, so
    * PENDING is at index 0 and PUBLISHED at index 1.
    */
   private static final EnumEntries<AvatarReviewStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AvatarReviewStatus> getEntries() {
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
