/*
 * Mutable value/failure pair with data-class members: component1 and component2 for destructuring,
 * copy and copy$default for copying with fields replaced, and equals, hashCode and toString over
 * both fields. Either field, or both, may be null, and the setters change them in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTaskResult {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @Nullable
   public ScheduleValue value;
   @Nullable
   public ScheduleExecutionFailure failure;

   public ScheduleTaskResult(@Nullable ScheduleValue value, @Nullable ScheduleExecutionFailure failure) {
      this.value = value;
      this.failure = failure;
   }

   @Nullable
   public final ScheduleValue getValue() {
      return this.value;
   }

   @Nullable
   public final ScheduleExecutionFailure getFailure() {
      return this.failure;
   }

   @NonNull
   public final ScheduleTaskResult copy(@Nullable ScheduleValue value, @Nullable ScheduleExecutionFailure failure) {
      return new ScheduleTaskResult(value, failure);
   }

   /**
    * Bit 1 of mask keeps result.value and bit 2 keeps result.failure in place of the passed
    * argument. For example, mask 2 with value v gives copy(v, result.failure), and mask 3 copies
    * both fields unchanged. marker is not read.
    */
   public static ScheduleTaskResult copy$default(ScheduleTaskResult result, ScheduleValue value, ScheduleExecutionFailure failure, int mask, Object marker) {
      if ((mask & 1) != 0) {
         value = result.value;
      }

      if ((mask & 2) != 0) {
         failure = result.failure;
      }

      return result.copy(value, failure);
   }

   @Nullable
   public final ScheduleValue component1() {
      return this.value;
   }

   @Nullable
   public final ScheduleExecutionFailure component2() {
      return this.failure;
   }

   /**
    * Changing a field changes equals and hashCode, so an instance already used as a hash key is
    * then looked up under a different hash.
    */
   public final void setFailure(@Nullable ScheduleExecutionFailure failure) {
      this.failure = failure;
   }

   public final void setValue(@Nullable ScheduleValue value) {
      this.value = value;
   }

   /**
    * Intrinsics.areEqual treats two nulls as equal and otherwise uses equals of the first
    * argument.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScheduleTaskResult)) {
         return false;
      } else {
         ScheduleTaskResult that = (ScheduleTaskResult)other;
         if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
         } else if (!Intrinsics.areEqual(this.failure, that.failure)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      ScheduleValue value = this.value;
      int failureHash = 0;
      int valueHash;
      if (value == null) {
         valueHash = 0;
      } else {
         valueHash = value.hashCode();
      }

      int result = valueHash * 31;
      ScheduleExecutionFailure failure = this.failure;
      if (failure != null) {
         failureHash = failure.hashCode();
      }

      return result + failureHash;
   }

   @Override
   @NonNull
   public String toString() {
      return "ScheduleTaskResult(value=" + this.value + ", failure=" + this.failure + ')';
   }

   /**
    * Has no members; the static Companion field is built with the int constructor, which does
    * nothing.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int i) {
      }
   }
}
