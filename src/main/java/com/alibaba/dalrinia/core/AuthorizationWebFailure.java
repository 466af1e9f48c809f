/*
 * Kind of failure seen while loading the authorization web page: a main-frame network error, an
 * HTTP response, TLS, or the renderer exiting.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AuthorizationWebFailure {
   MAIN_FRAME_NETWORK,
   HTTP_RESPONSE,
   TLS,
   RENDERER_EXITED;

   /**
    * Built once, with the four constants kept in declaration order, so RENDERER_EXITED is at index
    * 3.
    */
   private static final EnumEntries<AuthorizationWebFailure> $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public static EnumEntries<AuthorizationWebFailure> getEntries() {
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
