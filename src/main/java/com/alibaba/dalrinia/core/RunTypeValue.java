/*
 * Holds a run type as one of two immutable variants: Known, which wraps a ScheduleRunType
 * constant, or Unknown, which wraps a String. Each variant acts as a value type whose equality,
 * hash and text form depend only on its single field v1. copyDefault makes a new instance and uses
 * a bit mask to choose between keeping the current field and taking a new one. The Companion
 * objects carry no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class RunTypeValue {
   @NonNull
   public static final RunTypeValue.Companion Companion = new RunTypeValue.Companion(0);

   public RunTypeValue() {
   }

   public RunTypeValue(DefaultConstructorMarker marker) {
   }

   public RunTypeValue(int marker) {
   }

   /**
    * Known instances are immutable, since v1 is final and is set only in the constructor.
    */
   public static final class Known extends RunTypeValue {
      @NonNull
      public final ScheduleRunType v1;
      @NonNull
      public static final RunTypeValue.Known.Companion Companion = new RunTypeValue.Known.Companion(0);

      public Known(@NonNull ScheduleRunType v1) {
         super(0);
         this.v1 = v1;
      }

      @NonNull
      public final ScheduleRunType getV1() {
         return this.v1;
      }

      @NonNull
      public final RunTypeValue.Known copy(@NonNull ScheduleRunType v1) {
         return new RunTypeValue.Known(v1);
      }

      @NonNull
      public final ScheduleRunType component1() {
         return this.v1;
      }

      // Bit 0 of mask keeps the current value instead of the given one
      public static RunTypeValue.Known copyDefault(RunTypeValue.Known known, ScheduleRunType v1, int mask, Object marker) {
         // Only bit 0 is tested, so mask 3 also keeps the current v1, while mask 0 or 2 takes the
         // argument.
         if ((mask & 1) != 0) {
            v1 = known.v1;
         }

         return known.copy(v1);
      }

      @Override
      @NonNull
      public String toString() {
         return "Known(v1=" + this.v1 + ')';
      }

      @Override
      public int hashCode() {
         // Hashing the enum constant is consistent with the identity comparison in equals.
         return this.v1.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RunTypeValue.Known)) {
            return false;
         } else {
            RunTypeValue.Known known = (RunTypeValue.Known)other;
            // Comparing with == is enough here because each enum constant exists as a single
            // instance.
            return this.v1 == known.v1;
         }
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
    * Unknown holds a raw String; unlike Known, its equality compares string contents instead of
    * identity.
    */
   public static final class Unknown extends RunTypeValue {
      @NonNull
      public final String v1;
      @NonNull
      public static final RunTypeValue.Unknown.Companion Companion = new RunTypeValue.Unknown.Companion(0);

      public Unknown(@NonNull String v1) {
         super(0);
         this.v1 = v1;
      }

      @NonNull
      public final String getV1() {
         return this.v1;
      }

      @NonNull
      public final RunTypeValue.Unknown copy(@NonNull String v1) {
         return new RunTypeValue.Unknown(v1);
      }

      @NonNull
      public final String component1() {
         return this.v1;
      }

      // Bit 0 of mask keeps the current value instead of the given one
      public static RunTypeValue.Unknown copyDefault(RunTypeValue.Unknown unknown, String v1, int mask, Object marker) {
         // Example: with mask 1 the copy keeps unknown.v1 and the passed string is ignored; with
         // mask 0 the passed string is used.
         if ((mask & 1) != 0) {
            v1 = unknown.v1;
         }

         return unknown.copy(v1);
      }

      @Override
      @NonNull
      public String toString() {
         StringBuilder builder = (new StringBuilder()).append("Unknown(v1=");
         String value = this.v1;
         return StringAppender.appendStringAndChar(builder, value, ')');
      }

      @Override
      public int hashCode() {
         // Using String.hashCode means Unknowns with equal strings hash the same, which matches
         // equals.
         return this.v1.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RunTypeValue.Unknown)) {
            return false;
         } else {
            RunTypeValue.Unknown unknown = (RunTypeValue.Unknown)other;
            // Intrinsics.areEqual compares the strings with equals, so two separate Unknown
            // objects holding equal text count as equal.
            if (!Intrinsics.areEqual(this.v1, unknown.v1)) {
               return false;
            } else {
               return true;
            }
         }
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

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
