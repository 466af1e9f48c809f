/*
 * Models a schedule execution status as one of two value classes. Known wraps a
 * ScheduleKnownExecutionStatus, and Unknown keeps a raw string. Each subclass offers a getter,
 * copy, component1, field-based equals and hashCode, and a toString labelled v1. The companion
 * classes carry no fields or methods beyond constructors.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ScheduleExecutionStatus {
   @NonNull
   public static final ScheduleExecutionStatusCompanion Companion = new ScheduleExecutionStatusCompanion(0);

   public ScheduleExecutionStatus() {
   }

   public ScheduleExecutionStatus(DefaultConstructorMarker marker) {
   }

   /**
    * Both subclasses call this int constructor; its argument is ignored.
    */
   public ScheduleExecutionStatus(int i) {
   }

   public static final class ScheduleExecutionStatusCompanion {
      public ScheduleExecutionStatusCompanion() {
      }

      public ScheduleExecutionStatusCompanion(DefaultConstructorMarker marker) {
      }

      public ScheduleExecutionStatusCompanion(int i) {
      }
   }

   public static final class Known extends ScheduleExecutionStatus {
      @NonNull
      public static final Known.KnownCompanion Companion = new Known.KnownCompanion(0);
      @NonNull
      public final ScheduleKnownExecutionStatus status;

      /**
       * status must not be null, because hashCode dereferences it.
       */
      public Known(@NonNull ScheduleKnownExecutionStatus status) {
         super(0);
         this.status = status;
      }

      // bit 0 of the mask keeps the current status
      public static Known copy$default(Known known, ScheduleKnownExecutionStatus status, int mask, Object marker) {
         // Only bit 0 is tested, so mask 3 also keeps the current status, while mask 2 uses the
         // argument.
         return known.copy((mask & 1) != 0 ? known.status : status);
      }

      @NonNull
      public final ScheduleKnownExecutionStatus getStatus() {
         return this.status;
      }

      @NonNull
      public final Known copy(@NonNull ScheduleKnownExecutionStatus status) {
         return new Known(status);
      }

      @NonNull
      public final ScheduleKnownExecutionStatus component1() {
         return this.status;
      }

      @Override
      public boolean equals(@Nullable Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof Known)) {
            return false;
         }
         Known other = (Known) o;
         // Statuses are compared by reference with ==, unlike Unknown, which uses
         // Intrinsics.areEqual. Two Known values are equal only when they hold the same status
         // object.
         return this.status == other.status;
      }

      @Override
      public int hashCode() {
         return this.status.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // The label reads v1 rather than the field name status.
         return "Known(v1=" + this.status + ")";
      }

      public static final class KnownCompanion {
         public KnownCompanion() {
         }

         public KnownCompanion(DefaultConstructorMarker marker) {
         }

         public KnownCompanion(int i) {
         }
      }
   }

   public static final class Unknown extends ScheduleExecutionStatus {
      @NonNull
      public static final Unknown.UnknownCompanion Companion = new Unknown.UnknownCompanion(0);
      @NonNull
      public final String value;

      /**
       * value must not be null, because hashCode calls value.hashCode().
       */
      public Unknown(@NonNull String value) {
         super(0);
         this.value = value;
      }

      // bit 0 of the mask keeps the current value
      public static Unknown copy$default(Unknown unknown, String value, int mask, Object marker) {
         // Example: mask 2 has bit 0 clear, so the passed value is used.
         return unknown.copy((mask & 1) != 0 ? unknown.value : value);
      }

      @NonNull
      public final String getValue() {
         return this.value;
      }

      @NonNull
      public final Unknown copy(@NonNull String value) {
         return new Unknown(value);
      }

      @NonNull
      public final String component1() {
         return this.value;
      }

      @Override
      public boolean equals(@Nullable Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof Unknown)) {
            return false;
         }
         Unknown other = (Unknown) o;
         // Strings compare by content, so an Unknown of "a" equals any other Unknown of "a".
         if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // Passes the prefix, the value and a closing parenthesis to
         // StringAppender.appendAndBuild.
         return StringAppender.appendAndBuild(new StringBuilder("Unknown(v1="), this.value, ')');
      }

      public static final class UnknownCompanion {
         public UnknownCompanion() {
         }

         public UnknownCompanion(DefaultConstructorMarker marker) {
         }

         public UnknownCompanion(int i) {
         }
      }
   }
}
