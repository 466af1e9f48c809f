/*
 * Models a schedule target as one of two nested value variants. ScheduleTargetKnown holds a
 * non-null ScheduleKnownTargetKind, and ScheduleTargetUnknown holds a non-null raw String. Each
 * variant offers data-class-style members: a getter, component1, copy, a static copy$default that
 * fills omitted arguments from the source instance, toString, and hashCode/equals based on the
 * single field. The Companion classes have no members.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScheduleTarget {
   @NonNull
   public static final Companion Companion = new Companion();

   /**
    * The constructor is public, so subclasses are not limited to the two nested variants.
    */
   public ScheduleTarget() {
   }

   public static final class ScheduleTargetKnown extends ScheduleTarget {
      @NonNull
      public final ScheduleKnownTargetKind kind;
      @NonNull
      public static final Companion Companion = new Companion();

      public ScheduleTargetKnown(@NonNull ScheduleKnownTargetKind v1) {
         super();
         // Rejects null by throwing NullPointerException before the field is assigned.
         v1.getClass();
         this.kind = v1;
      }

      @NonNull
      public final ScheduleKnownTargetKind getKind() {
         return this.kind;
      }

      @NonNull
      public final ScheduleKnownTargetKind component1() {
         return this.kind;
      }

      @NonNull
      public final ScheduleTargetKnown copy(@NonNull ScheduleKnownTargetKind kind) {
         kind.getClass();
         return new ScheduleTargetKnown(kind);
      }

      /**
       * Bit 0 of mask marks kind as omitted: with mask 1 the copy takes target.kind, and with mask
       * 0 it uses the kind passed in. copy then null-checks the result.
       */
      public static ScheduleTargetKnown copy$default(ScheduleTargetKnown target, ScheduleKnownTargetKind kind, int mask, Object marker) {
         if ((mask & 1) != 0) {
            kind = target.kind;
         }

         return target.copy(kind);
      }

      @Override
      @NonNull
      public String toString() {
         return "Known(v1=" + this.kind + ')';
      }

      @Override
      public int hashCode() {
         return this.kind.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ScheduleTargetKnown)) {
            return false;
         } else {
            ScheduleTargetKnown known = (ScheduleTargetKnown)other;
            // kind is compared with ==, by reference. hashCode delegates to kind.hashCode(), so
            // equal targets still share a hash.
            return this.kind == known.kind;
         }
      }

      public static final class Companion {
         public Companion() {
         }
      }
   }

   public static final class ScheduleTargetUnknown extends ScheduleTarget {
      @NonNull
      public final String value;
      @NonNull
      public static final Companion Companion = new Companion();

      public ScheduleTargetUnknown(@NonNull String v1) {
         super();
         v1.getClass();
         this.value = v1;
      }

      @NonNull
      public final String getValue() {
         return this.value;
      }

      @NonNull
      public final String component1() {
         return this.value;
      }

      @NonNull
      public final ScheduleTargetUnknown copy(@NonNull String value) {
         value.getClass();
         return new ScheduleTargetUnknown(value);
      }

      public static ScheduleTargetUnknown copy$default(ScheduleTargetUnknown target, String value, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Same mask rule as in Known: when bit 0 is set, the existing string is kept.
            value = target.value;
         }

         return target.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "Unknown(v1=" + this.value + ')';
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ScheduleTargetUnknown)) {
            return false;
         } else {
            ScheduleTargetUnknown unknown = (ScheduleTargetUnknown)other;
            // Intrinsics.areEqual compares with equals, so two Unknown targets built from separate
            // strings with the same text are equal. This is consistent with hashing
            // value.hashCode().
            if (Intrinsics.areEqual(this.value, unknown.value)) {
               return true;
            } else {
               return false;
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }
      }
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
