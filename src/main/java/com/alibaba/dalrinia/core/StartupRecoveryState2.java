/*
 * Represents startup recovery as one of six variants. Idle, Checking and Ready are stateless
 * singletons. Running carries a StartupRecoveryOperation, and RetryAvailable and LoginBlocked each
 * carry a StartupRecoveryFailure reason. The data-carrying variants expose their field through a
 * getter, component1 and copy, and define equals and hashCode over that field alone. The
 * singletons keep Object's identity equality. Every variant constructs the base with super(0), and
 * the Companion classes are empty.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityChecks;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StartupRecoveryOperation;

/**
 * Declared sealed with no permits clause, so the permitted subclasses are the ones in this
 * compilation unit; a variant declared in another file would need an explicit permits list.
 */
public abstract sealed class StartupRecoveryState2 {
   @NonNull
   public static final Companion Companion = new Companion(0);

   public StartupRecoveryState2() {
   }

   public StartupRecoveryState2(DefaultConstructorMarker marker) {
   }

   public StartupRecoveryState2(int marker) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   public static final class Running extends StartupRecoveryState2 {
      @NonNull
      public static final Running.Companion Companion = new Running.Companion(0);
      @NonNull
      public final StartupRecoveryOperation operation;

      public Running(@NonNull StartupRecoveryOperation operation) {
         super(0);
         this.operation = operation;
      }

      /**
       * With bit 1 of mask set, running.operation is kept; with it clear, the argument is used, so
       * copy$default(r, op, 0, null) equals new Running(op).
       */
      public static Running copy$default(Running running, StartupRecoveryOperation operation, int mask, Object unused) {
         return running.copy((mask & 1) != 0 ? running.operation : operation);
      }

      @NonNull
      public final StartupRecoveryOperation component1() {
         return this.operation;
      }

      @NonNull
      public final Running copy(@NonNull StartupRecoveryOperation operation) {
         return new Running(operation);
      }

      @NonNull
      public final StartupRecoveryOperation getOperation() {
         return this.operation;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof Running)) {
            return false;
         }
         Running running = (Running) other;
         // Running compares operation with EqualityChecks.areEqual, unlike RetryAvailable and
         // LoginBlocked, which compare reason with ==.
         if (!EqualityChecks.areEqual(this.operation, running.operation)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         return this.operation.hashCode();
      }

      @NonNull
      @Override
      public String toString() {
         return "Running(operation=" + this.operation + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * With no equals override, equality is object identity. Ready.INSTANCE equals only itself, and
    * a new Ready() built through a public constructor does not equal it. An instanceof test
    * matches every Ready, while == matches only the shared one.
    */
   public static final class Ready extends StartupRecoveryState2 {
      @NonNull
      public static final Ready INSTANCE = new Ready(0);

      public Ready() {
         super(0);
      }

      public Ready(int marker) {
         super(0);
      }
   }

   public static final class RetryAvailable extends StartupRecoveryState2 {
      @NonNull
      public static final RetryAvailable.Companion Companion = new RetryAvailable.Companion(0);
      @NonNull
      public final StartupRecoveryFailure reason;

      public RetryAvailable(@NonNull StartupRecoveryFailure reason) {
         super(0);
         this.reason = reason;
      }

      /**
       * Bit 1 of mask chooses retryAvailable.reason over the passed reason; otherwise the passed
       * reason is used.
       */
      public static RetryAvailable copy$default(RetryAvailable retryAvailable, StartupRecoveryFailure reason, int mask, Object unused) {
         return retryAvailable.copy((mask & 1) != 0 ? retryAvailable.reason : reason);
      }

      @NonNull
      public final StartupRecoveryFailure component1() {
         return this.reason;
      }

      @NonNull
      public final RetryAvailable copy(@NonNull StartupRecoveryFailure reason) {
         return new RetryAvailable(reason);
      }

      @NonNull
      public final StartupRecoveryFailure getReason() {
         return this.reason;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof RetryAvailable)) {
            return false;
         }
         RetryAvailable retryAvailable = (RetryAvailable) other;
         // Compares reason by reference, so two RetryAvailable objects are equal only when they
         // hold the very same reason object. hashCode uses that same field, which keeps the two
         // methods consistent.
         return this.reason == retryAvailable.reason;
      }

      @Override
      public int hashCode() {
         return this.reason.hashCode();
      }

      @NonNull
      @Override
      public String toString() {
         return "RetryAvailable(reason=" + this.reason + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class LoginBlocked extends StartupRecoveryState2 {
      @NonNull
      public static final LoginBlocked.Companion Companion = new LoginBlocked.Companion(0);
      @NonNull
      public final StartupRecoveryFailure reason;

      public LoginBlocked(@NonNull StartupRecoveryFailure reason) {
         super(0);
         this.reason = reason;
      }

      public static LoginBlocked copy$default(LoginBlocked loginBlocked, StartupRecoveryFailure reason, int mask, Object unused) {
         // Same mask rule as the other copy$default methods: with bit 1 set, loginBlocked.reason
         // is kept.
         return loginBlocked.copy((mask & 1) != 0 ? loginBlocked.reason : reason);
      }

      @NonNull
      public final StartupRecoveryFailure component1() {
         return this.reason;
      }

      @NonNull
      public final LoginBlocked copy(@NonNull StartupRecoveryFailure reason) {
         return new LoginBlocked(reason);
      }

      @NonNull
      public final StartupRecoveryFailure getReason() {
         return this.reason;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof LoginBlocked)) {
            return false;
         }
         LoginBlocked loginBlocked = (LoginBlocked) other;
         // Same reference comparison as RetryAvailable. A LoginBlocked and a RetryAvailable
         // holding the same reason are never equal, because the instanceof check rejects the other
         // variant.
         return this.reason == loginBlocked.reason;
      }

      @Override
      public int hashCode() {
         return this.reason.hashCode();
      }

      @NonNull
      @Override
      public String toString() {
         return "LoginBlocked(reason=" + this.reason + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Stateless singleton with identity equality, like Ready. Its int constructor ignores the
    * marker, and both of its constructors call super(0).
    */
   public static final class Checking extends StartupRecoveryState2 {
      @NonNull
      public static final Checking INSTANCE = new Checking(0);

      public Checking() {
         super(0);
      }

      public Checking(int marker) {
         super(0);
      }
   }

   /**
    * Follows the same identity-equality singleton pattern as Ready and Checking, so only
    * Idle.INSTANCE equals Idle.INSTANCE.
    */
   public static final class Idle extends StartupRecoveryState2 {
      @NonNull
      public static final Idle INSTANCE = new Idle(0);

      public Idle() {
         super(0);
      }

      public Idle(int marker) {
         super(0);
      }
   }
}
