/*
 * Represents a schedule outcome as one of four subclasses. Failed carries a QueryFailure and
 * behaves as a value class, with a getter, copy, component1 and field-based equals and hashCode.
 * Cancelled, Pending and Completed carry no data, each exposes a shared INSTANCE, and they keep
 * Object's identity equality.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.QueryFailure;

public abstract class ScheduleOutcome {
   @NonNull
   public static final ScheduleOutcomeCompanion Companion = new ScheduleOutcomeCompanion(0);

   public ScheduleOutcome() {
   }

   public ScheduleOutcome(DefaultConstructorMarker marker) {
   }

   public ScheduleOutcome(int i) {
   }

   public static final class ScheduleOutcomeCompanion {
      public ScheduleOutcomeCompanion() {
      }

      public ScheduleOutcomeCompanion(DefaultConstructorMarker marker) {
      }

      public ScheduleOutcomeCompanion(int i) {
      }
   }

   public static final class Failed extends ScheduleOutcome {
      @NonNull
      public static final Failed.FailedCompanion Companion = new Failed.FailedCompanion(0);
      @NonNull
      public final QueryFailure failure;

      /**
       * failure must not be null, because hashCode calls failure.hashCode().
       */
      public Failed(@NonNull QueryFailure failure) {
         super(0);
         this.failure = failure;
      }

      // bit 0 of the mask keeps the current failure
      public static Failed copy$default(Failed failed, QueryFailure failure, int mask, Object marker) {
         // Example: mask 1 keeps the current failure, while mask 0 uses the argument.
         return failed.copy((mask & 1) != 0 ? failed.failure : failure);
      }

      @NonNull
      public final QueryFailure getFailure() {
         return this.failure;
      }

      @NonNull
      public final Failed copy(@NonNull QueryFailure failure) {
         return new Failed(failure);
      }

      @NonNull
      public final QueryFailure component1() {
         return this.failure;
      }

      @Override
      public boolean equals(@Nullable Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof Failed)) {
            return false;
         }
         Failed other = (Failed) o;
         // Failures compare with Intrinsics.areEqual, so equality follows QueryFailure's own
         // equals.
         if (!Intrinsics.areEqual(this.failure, other.failure)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         return this.failure.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // The result reads Failed(failure=...), using the failure's toString.
         return "Failed(failure=" + this.failure + ")";
      }

      public static final class FailedCompanion {
         public FailedCompanion() {
         }

         public FailedCompanion(DefaultConstructorMarker marker) {
         }

         public FailedCompanion(int i) {
         }
      }
   }

   public static final class Cancelled extends ScheduleOutcome {
      /**
       * Cancelled, Pending and Completed define no equals. An instance made with their public
       * constructors is therefore not equal to INSTANCE, so use instanceof when a value might not
       * be the shared one.
       */
      @NonNull
      public static final Cancelled INSTANCE = new Cancelled(0);

      public Cancelled() {
         super(0);
      }

      /**
       * The int argument is ignored; it only tells this constructor apart from the no-argument
       * one.
       */
      public Cancelled(int i) {
         super(0);
      }
   }

   public static final class Pending extends ScheduleOutcome {
      @NonNull
      public static final Pending INSTANCE = new Pending(0);

      public Pending() {
         super(0);
      }

      public Pending(int i) {
         super(0);
      }
   }

   public static final class Completed extends ScheduleOutcome {
      @NonNull
      public static final Completed INSTANCE = new Completed(0);

      public Completed() {
         super(0);
      }

      public Completed(int i) {
         super(0);
      }
   }
}
