/*
 * How the authorization page is shown: the platform default, an embedded web view, or an external
 * browser.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AuthorizationBrowserPresentation {
   PLATFORM_DEFAULT,
   EMBEDDED_WEB,
   EXTERNAL_BROWSER;

   /**
    * Read once from values() when the class loads and returned by getEntries, so PLATFORM_DEFAULT
    * comes first and EXTERNAL_BROWSER comes last.
    */
   private static final EnumEntries<AuthorizationBrowserPresentation> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AuthorizationBrowserPresentation> getEntries() {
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
