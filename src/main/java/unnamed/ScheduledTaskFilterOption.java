/*
 * Mutable pair of a task id and a display name, used as a filter choice, with value-based equals,
 * hashCode and toString. copy$default lets callers change one field while keeping the other. The
 * setters change fields in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledTaskFilterOption {

   @NonNull
   public String taskId;
   @NonNull
   public String name;
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ScheduledTaskFilterOption(@NonNull String taskId, @NonNull String name) {

      this.taskId = taskId;
      this.name = name;
   }

   /**
    * Bit 1 of mask keeps the source's taskId and bit 2 keeps its name. Mask 3 therefore yields an
    * equal copy, and mask 0 uses both passed values. marker is never read.
    */
   public static ScheduledTaskFilterOption copy$default(ScheduledTaskFilterOption source, String taskId, String name, int mask
                                                           , Object marker) {

      if ((mask & 1) != 0) {
         taskId = source.taskId;
      }

      if ((mask & 2) != 0) {
         name = source.name;
      }

      return source.copy(taskId, name);
   }

   @NonNull
   public final String component1() {
      return this.taskId;
   }

   @NonNull
   public final String component2() {
      return this.name;
   }

   @NonNull
   public final ScheduledTaskFilterOption copy(@NonNull String taskId, @NonNull String name) {

      return new ScheduledTaskFilterOption(taskId, name);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScheduledTaskFilterOption)) {
         return false;
      } else {
         // Both fields must match; the comparison is null-tolerant through Intrinsics.areEqual.
         ScheduledTaskFilterOption that = (ScheduledTaskFilterOption) other;
         if (!Intrinsics.areEqual(this.taskId, that.taskId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.name, that.name);
         }
      }
   }

   @NonNull
   public final String getName() {
      return this.name;
   }

   @NonNull
   public final String getTaskId() {
      return this.taskId;
   }

   /**
    * Worked example: taskId "a" has hash 97 and name "b" has hash 98, giving 97 * 31 + 98 = 3105.
    * Large values wrap around in int arithmetic.
    */
   @Override
   public int hashCode() {
      return this.taskId.hashCode() * 31 + this.name.hashCode();
   }

   public final void setName(@NonNull String name) {
      this.name = name;
   }

   public final void setTaskId(@NonNull String taskId) {
      this.taskId = taskId;
   }

   @Override
   @NonNull
   public String toString() {
      // The output reads ScheduledTaskFilterOption(taskId=..., name=...), with
      // StringBuilderTail.finish appending the name and the closing parenthesis.
      StringBuilder builder = new StringBuilder("ScheduledTaskFilterOption(taskId=")
                                   .append(this.taskId).append(", name=");
      return StringBuilderTail.finish(builder, this.name, ')');
   }

   public static final class Companion {

      public Companion() {

      }

      public Companion(DefaultConstructorMarker marker) {

      }

      public Companion(int unused) {

      }
   }
}
