/*
 * Lists the two languages the app can use, ZH_CN and EN_US, and caches their entries for reuse.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AppLanguage {
   ZH_CN,
   EN_US;

   /**
    * Made once, so getEntries hands back this same list on every call, unlike values(), which
    * returns a new array each time it is called.
    */
   private static final EnumEntries<AppLanguage> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AppLanguage> getEntries() {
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
