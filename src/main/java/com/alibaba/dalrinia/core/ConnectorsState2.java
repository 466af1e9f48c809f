/*
 * Models a connector's connection state as a set of nested subclasses. Four of them are stateless
 * and each is exposed as a shared INSTANCE, while Failed carries a ConnectorsFailureKind. Only
 * Failed overrides equals, hashCode and toString, so the stateless states compare by identity and
 * should be used through their INSTANCE fields.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ConnectorsState2 {
   @NonNull
   public static final ConnectorsState2.Companion Companion = new ConnectorsState2.Companion(0);

   public ConnectorsState2() {
   }

   public ConnectorsState2(DefaultConstructorMarker marker) {
      this();
   }

   public ConnectorsState2(int marker) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int marker) {
      }
   }

   /**
    * Has no fields and no equals override, so a newly constructed Connected is not equal to
    * INSTANCE.
    */
   public static final class Connected extends ConnectorsState2 {
      @NonNull
      public static final ConnectorsState2.Connected INSTANCE = new ConnectorsState2.Connected(0);

      public Connected() {
         super(0);
      }

      public Connected(int marker) {
         super(0);
      }
   }

   public static final class Failed extends ConnectorsState2 {
      @NonNull
      public static final ConnectorsState2.Failed.Companion Companion = new ConnectorsState2.Failed.Companion(0);
      @NonNull
      public final ConnectorsFailureKind failure;

      /**
       * Rejects a null failure up front, because getClass() throws NullPointerException.
       */
      public Failed(@NonNull ConnectorsFailureKind failure) {
         super(0);
         failure.getClass();
         this.failure = failure;
      }

      /**
       * Bit 0 of mask picks the current failure over the argument. With mask 1 the copy keeps
       * failed.failure whatever was passed; with mask 0 it uses failure.
       */
      public static ConnectorsState2.Failed copy$default(ConnectorsState2.Failed failed, ConnectorsFailureKind failure, int mask, Object unused) {
         return failed.copy((mask & 1) != 0 ? failed.failure : failure);
      }

      @NonNull
      public final ConnectorsFailureKind component1() {
         return this.failure;
      }

      @NonNull
      public final ConnectorsState2.Failed copy(@NonNull ConnectorsFailureKind failure) {
         failure.getClass();
         return new ConnectorsState2.Failed(failure);
      }

      @NonNull
      public final ConnectorsFailureKind getFailure() {
         return this.failure;
      }

      /**
       * Compares failure with ==, so two Failed values are equal only when they hold the same
       * ConnectorsFailureKind instance. hashCode reads the same field, which keeps the two
       * consistent.
       */
      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ConnectorsState2.Failed)) {
            return false;
         } else {
            ConnectorsState2.Failed failed = (ConnectorsState2.Failed)other;
            return this.failure == failed.failure;
         }
      }

      @Override
      public int hashCode() {
         return this.failure.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // Produces text such as Failed(failure=X), where X is the failure's own toString.
         return "Failed(failure=" + this.failure + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Follows the same identity rule as Connected: compare against INSTANCE, not a new object.
    */
   public static final class Connecting extends ConnectorsState2 {
      @NonNull
      public static final ConnectorsState2.Connecting INSTANCE = new ConnectorsState2.Connecting(0);

      public Connecting() {
         super(0);
      }

      public Connecting(int marker) {
         super(0);
      }
   }

   public static final class Disconnected extends ConnectorsState2 {
      @NonNull
      public static final ConnectorsState2.Disconnected INSTANCE = new ConnectorsState2.Disconnected(0);

      public Disconnected() {
         super(0);
      }

      public Disconnected(int marker) {
         super(0);
      }
   }

   public static final class Reconnecting extends ConnectorsState2 {
      @NonNull
      public static final ConnectorsState2.Reconnecting INSTANCE = new ConnectorsState2.Reconnecting(0);

      public Reconnecting() {
         super(0);
      }

      public Reconnecting(int marker) {
         super(0);
      }
   }
}
