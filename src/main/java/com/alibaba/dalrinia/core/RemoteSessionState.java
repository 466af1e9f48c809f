/*
 * Models a remote session's state as a closed set of subclasses of one abstract base. Active,
 * Idle, Running and Stopped carry no data and are meant to be used through their shared
 * `INSTANCE`. Failed carries a `DesktopRemoteFailure` and behaves as a value: `equals`,
 * `hashCode`, `toString` and `copy` all depend only on that failure. The nested `Companion`
 * classes and marker constructors hold no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Base type only. It has no fields, so callers tell the states apart by checking the subclass.
 */
public abstract class RemoteSessionState {
   @NonNull
   public static final RemoteSessionState.Companion Companion = new RemoteSessionState.Companion(0);

   public RemoteSessionState() {
   }

   public RemoteSessionState(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public RemoteSessionState(int marker) {
      this();
   }

   /**
    * `equals` is not overridden here, so comparison is by identity. Only `INSTANCE` compares equal
    * to `INSTANCE`, and a separately constructed Active does not.
    */
   public static final class Active extends RemoteSessionState {
      @NonNull
      public static final RemoteSessionState.Active INSTANCE = new RemoteSessionState.Active(0);

      public Active() {
         super(0);
      }

      public Active(int marker) {
         super(0);
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int marker) {
         this();
      }
   }

   /**
    * The only state with data. Two Failed objects are equal exactly when their failures are equal.
    */
   public static final class Failed extends RemoteSessionState {
      @NonNull
      public static final RemoteSessionState.Failed.Companion Companion = new RemoteSessionState.Failed.Companion(0);
      @NonNull
      public final DesktopRemoteFailure failure;

      public Failed(@NonNull DesktopRemoteFailure failure) {
         super(0);
         this.failure = failure;
      }

      /**
       * Bit 1 of `mask` means "keep the original failure". With mask 1 the result equals the
       * original, and with mask 0 the passed failure is used. The marker argument is ignored.
       */
      public static RemoteSessionState.Failed copy$default(RemoteSessionState.Failed original, DesktopRemoteFailure failure, int mask, Object marker) {
         if ((mask & 1) != 0) {
            failure = original.failure;
         }

         return original.copy(failure);
      }

      @NonNull
      public final DesktopRemoteFailure component1() {
         return this.failure;
      }

      @NonNull
      public final RemoteSessionState.Failed copy(@NonNull DesktopRemoteFailure failure) {
         return new RemoteSessionState.Failed(failure);
      }

      @NonNull
      public final DesktopRemoteFailure getFailure() {
         return this.failure;
      }

      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RemoteSessionState.Failed)) {
            return false;
         } else {
            RemoteSessionState.Failed that = (RemoteSessionState.Failed)other;
            return Intrinsics.areEqual(this.failure, that.failure);
         }
      }

      public int hashCode() {
         // Uses only the failure, so equal Failed objects get equal hash codes.
         return this.failure.hashCode();
      }

      @NonNull
      public String toString() {
         return "Failed(failure=" + this.failure + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int marker) {
            this();
         }
      }
   }

   /**
    * Singleton state with identity equality, like Active.
    */
   public static final class Idle extends RemoteSessionState {
      @NonNull
      public static final RemoteSessionState.Idle INSTANCE = new RemoteSessionState.Idle(0);

      public Idle() {
         super(0);
      }

      public Idle(int marker) {
         super(0);
      }
   }

   /**
    * Singleton state with identity equality, like Active.
    */
   public static final class Running extends RemoteSessionState {
      @NonNull
      public static final RemoteSessionState.Running INSTANCE = new RemoteSessionState.Running(0);

      public Running() {
         super(0);
      }

      public Running(int marker) {
         super(0);
      }
   }

   /**
    * Singleton state with identity equality, like Active.
    */
   public static final class Stopped extends RemoteSessionState {
      @NonNull
      public static final RemoteSessionState.Stopped INSTANCE = new RemoteSessionState.Stopped(0);

      public Stopped() {
         super(0);
      }

      public Stopped(int marker) {
         super(0);
      }
   }
}
