/*
 * Models a closed set of outcomes for a remote chat request. Pending and Accepted are stateless
 * singletons. Rejected carries a DesktopRemoteChatFailure and has value-style copy, equals,
 * hashCode and toString. Callers tell the cases apart by type checks.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class RemoteChatResult {
   @NonNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public RemoteChatResult() {
   }

   public RemoteChatResult(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public RemoteChatResult(int $constructor_marker) {
      this();
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int $constructor_marker) {
         this();
      }
   }

   /**
    * Has no equals override, so only INSTANCE should be used; a new Pending() is not equal to it.
    */
   public static final class Pending extends RemoteChatResult {
      @NonNull
      public static final Pending INSTANCE = new Pending();

      public Pending() {
         super(0);
      }

      public Pending(int $constructor_marker) {
         this();
      }
   }

   /**
    * The only outcome that carries data; the failure is never null by its annotation.
    */
   public static final class Rejected extends RemoteChatResult {
      @NonNull
      public final DesktopRemoteChatFailure failure;
      @NonNull
      public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

      public Rejected(@NonNull DesktopRemoteChatFailure failure) {
         super(0);
         this.failure = failure;
      }

      @NonNull
      public final DesktopRemoteChatFailure getFailure() {
         return this.failure;
      }

      @NonNull
      public final Rejected copy(@NonNull DesktopRemoteChatFailure failure) {
         return new Rejected(failure);
      }

      /**
       * If bit 0 of mask is set, the source's failure replaces the argument. For example, mask 1
       * copies source.failure, while mask 0 uses the failure passed in.
       */
      public static Rejected copy$default(Rejected source, DesktopRemoteChatFailure failure, int mask, Object marker) {
         if ((mask & 1) != 0) {
            failure = source.failure;
         }

         return source.copy(failure);
      }

      @Override
      @NonNull
      public String toString() {
         return "Rejected(failure=" + this.failure + ")";
      }

      @Override
      public int hashCode() {
         return this.failure.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Rejected)) {
            return false;
         } else {
            Rejected that = (Rejected)other;
            // Compares failures by identity with != rather than equals.
            if (this.failure != that.failure) {
               return false;
            } else {
               return true;
            }
         }
      }

      @NonNull
      public final DesktopRemoteChatFailure component1() {
         return this.failure;
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * A stateless singleton like Pending; compare it with INSTANCE.
    */
   public static final class Accepted extends RemoteChatResult {
      @NonNull
      public static final Accepted INSTANCE = new Accepted();

      public Accepted() {
         super(0);
      }

      public Accepted(int $constructor_marker) {
         this();
      }
   }
}
