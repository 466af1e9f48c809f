/*
 * Immutable value holder for a task id with enabled and busy flags. It gives Kotlin data-class
 * style copying, equality, hashing and string form, and its *Value accessors return the same
 * fields as the plain getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ScheduledTaskToggleFact {
   @NonNull
   public final String taskId;
   public final boolean enabled;
   public final boolean busy;

   public ScheduledTaskToggleFact(@NonNull String taskId, boolean enabled, boolean busy) {
      super();
      this.taskId = taskId;
      this.enabled = enabled;
      this.busy = busy;
   }

   @NonNull
   public final String getTaskId() {
      return this.taskId;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final boolean isBusy() {
      return this.busy;
   }

   @NonNull
   public final ScheduledTaskToggleFact copy(@NonNull String taskId, boolean enabled, boolean busy) {
      return new ScheduledTaskToggleFact(taskId, enabled, busy);
   }

   /**
    * Each set bit in mask keeps that field from original: 1 taskId, 2 enabled, 4 busy; marker is
    * ignored. For example, mask 6 uses the new taskId and keeps both flags.
    */
   public static ScheduledTaskToggleFact copy$default(ScheduledTaskToggleFact original, String taskId, boolean enabled, boolean busy, int mask, Object marker) {
      if ((mask & 1) != 0) {
         taskId = original.taskId;
      }

      if ((mask & 2) != 0) {
         enabled = original.enabled;
      }

      if ((mask & 4) != 0) {
         busy = original.busy;
      }

      return original.copy(taskId, enabled, busy);
   }

   @NonNull
   public String toString() {
      return "ScheduledTaskToggleFact(taskId=" + this.taskId + ", enabled=" + this.enabled + ", busy=" + this.busy + ')';
   }

   /**
    * Combines taskId's hash with Boolean.hashCode of each flag, which is 1231 for true and 1237
    * for false, using multiplier 31; taskId must be non-null here.
    */
   public int hashCode() {
      int result = this.taskId.hashCode();
      return ((result * 31 + Boolean.hashCode(this.enabled)) * 31 + Boolean.hashCode(this.busy));
   }

   /**
    * Matches only another ScheduledTaskToggleFact whose taskId is equal by ObjectEquality.areEqual
    * and whose two flags are identical, checked in that order.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScheduledTaskToggleFact)) {
         return false;
      } else {
         ScheduledTaskToggleFact that = (ScheduledTaskToggleFact)other;
         if (!ObjectEquality.areEqual(this.taskId, that.taskId)) {
            return false;
         } else if (this.enabled != that.enabled) {
            return false;
         } else {
            return this.busy == that.busy;
         }
      }
   }

   public final boolean isBusyValue() {
      return this.busy;
   }

   public final boolean isEnabledValue() {
      return this.enabled;
   }

   @NonNull
   public final String getTaskIdValue() {
      return this.taskId;
   }
}
