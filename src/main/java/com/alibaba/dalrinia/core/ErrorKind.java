/*
 * Models a closed set of error kinds as subclasses of one abstract base. Service carries a
 * ScheduleExecutionFailure and compares by that value. The thirteen other cases hold no data, and
 * each exposes one shared INSTANCE. The static DEFAULT and the Service COMPANION are empty holder
 * objects with no members of their own. The data-free cases keep Object's identity equality, so a
 * value of those kinds matches only when it is the same object, such as INSTANCE.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleExecutionFailure;

/**
 * Every constructor here has an empty body. The int and marker overloads ignore their argument,
 * and subclasses reach the base through super(0).
 */
public abstract class ErrorKind {
   @NonNull
   public static final Companion DEFAULT = new Companion(0);

   public ErrorKind() {
   }

   public ErrorKind(DefaultConstructorMarker marker) {
   }

   public ErrorKind(int i1) {
   }

   /**
    * This is the only case with a payload. Two Service values are equal when Equality.areEqual
    * accepts their failures. The hash is the failure's own hash, so equal values share a hash as
    * long as the failure type's equals and hashCode agree.
    */
   public static final class Service extends ErrorKind {
      @NonNull
      public static final ErrorKind.Service.Companion COMPANION = new ErrorKind.Service.Companion(0);
      @NonNull
      public final ScheduleExecutionFailure failure;

      public Service(@NonNull ScheduleExecutionFailure failure) {
         super(0);
         this.failure = failure;
      }

      /**
       * Bit 1 of mask chooses the source. With mask 1 the copy reuses service.failure and ignores
       * the failure argument; with mask 0 the argument is used. The last parameter is never read.
       */
      public static ErrorKind.Service copy$default(ErrorKind.Service service, ScheduleExecutionFailure failure, int mask, Object unused) {
         return service.copy((mask & 1) != 0 ? service.failure : failure);
      }

      @NonNull
      public final ScheduleExecutionFailure getFailure() {
         return this.failure;
      }

      @NonNull
      public final ErrorKind.Service copy(@NonNull ScheduleExecutionFailure failure) {
         return new ErrorKind.Service(failure);
      }

      @NonNull
      public final ScheduleExecutionFailure component1() {
         return this.failure;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         // Identity shortcut that returns before Equality.areEqual is consulted.
         if (this == other) {
            return true;
         }
         // Rejects null and every other ErrorKind case, since none of the cases is a Service.
         if (!(other instanceof ErrorKind.Service)) {
            return false;
         }
         ErrorKind.Service service = (ErrorKind.Service) other;
         if (!Equality.areEqual(this.failure, service.failure)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Relies on failure being non-null, as its annotation states; a null failure makes this
         // throw NullPointerException.
         return this.failure.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // Example: a failure whose toString is X produces Service(failure=X).
         return "Service(failure=" + this.failure + ")";
      }

      /**
       * Empty holder with no fields or methods.
       */
      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int i1) {
         }
      }
   }

   /**
    * Data-free case with no equals override, so two separately constructed instances are not
    * equal. INSTANCE is the shared value, and the same holds for every Case class below.
    */
   public static final class ErrorKindCaseEight extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseEight INSTANCE = new ErrorKind.ErrorKindCaseEight(0);

      public ErrorKindCaseEight() {
         super(0);
      }

      /**
       * The int is ignored; this behaves exactly like the no-argument constructor.
       */
      public ErrorKindCaseEight(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseEleven extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseEleven INSTANCE = new ErrorKind.ErrorKindCaseEleven(0);

      public ErrorKindCaseEleven() {
         super(0);
      }

      public ErrorKindCaseEleven(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseFive extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseFive INSTANCE = new ErrorKind.ErrorKindCaseFive(0);

      public ErrorKindCaseFive() {
         super(0);
      }

      public ErrorKindCaseFive(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseFour extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseFour INSTANCE = new ErrorKind.ErrorKindCaseFour(0);

      public ErrorKindCaseFour() {
         super(0);
      }

      public ErrorKindCaseFour(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseNine extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseNine INSTANCE = new ErrorKind.ErrorKindCaseNine(0);

      public ErrorKindCaseNine() {
         super(0);
      }

      public ErrorKindCaseNine(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseOne extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseOne INSTANCE = new ErrorKind.ErrorKindCaseOne(0);

      public ErrorKindCaseOne() {
         super(0);
      }

      public ErrorKindCaseOne(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseSeven extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseSeven INSTANCE = new ErrorKind.ErrorKindCaseSeven(0);

      public ErrorKindCaseSeven() {
         super(0);
      }

      public ErrorKindCaseSeven(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseSix extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseSix INSTANCE = new ErrorKind.ErrorKindCaseSix(0);

      public ErrorKindCaseSix() {
         super(0);
      }

      public ErrorKindCaseSix(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseTen extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseTen INSTANCE = new ErrorKind.ErrorKindCaseTen(0);

      public ErrorKindCaseTen() {
         super(0);
      }

      public ErrorKindCaseTen(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseThirteen extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseThirteen INSTANCE = new ErrorKind.ErrorKindCaseThirteen(0);

      public ErrorKindCaseThirteen() {
         super(0);
      }

      public ErrorKindCaseThirteen(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseThree extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseThree INSTANCE = new ErrorKind.ErrorKindCaseThree(0);

      public ErrorKindCaseThree() {
         super(0);
      }

      public ErrorKindCaseThree(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseTwelve extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseTwelve INSTANCE = new ErrorKind.ErrorKindCaseTwelve(0);

      public ErrorKindCaseTwelve() {
         super(0);
      }

      public ErrorKindCaseTwelve(int i1) {
         super(0);
      }
   }

   public static final class ErrorKindCaseTwo extends ErrorKind {
      @NonNull
      public static final ErrorKind.ErrorKindCaseTwo INSTANCE = new ErrorKind.ErrorKindCaseTwo(0);

      public ErrorKindCaseTwo() {
         super(0);
      }

      public ErrorKindCaseTwo(int i1) {
         super(0);
      }
   }

   /**
    * Type of DEFAULT, with no fields or methods.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i1) {
      }
   }
}
