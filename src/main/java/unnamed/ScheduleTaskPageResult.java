/*
 * Pairs a nullable task value with a nullable execution failure as one result with value equality.
 * Nothing here requires exactly one of the two to be set, so callers must handle both, either or
 * neither being null. component1 and component2 return the fields in constructor order for
 * destructuring. copy$default rebuilds an instance with masked defaults, and the setters change
 * the fields in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTaskPageResult {

    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public ScheduleExecutionFailure failure;
    @Nullable
    public TaskValue value;

    @Nullable
    public final TaskValue component1() {
        return this.value;
    }

    @Nullable
    public final ScheduleExecutionFailure component2() {
        return this.failure;
    }

    /**
     * Bit 1 of i keeps value and bit 2 keeps failure from scheduleTaskPageResult. With i = 2 the
     * new taskValue is used and the old failure is kept; obj is ignored.
     */
    public static ScheduleTaskPageResult copy$default(ScheduleTaskPageResult scheduleTaskPageResult, TaskValue taskValue, ScheduleExecutionFailure scheduleExecutionFailure, int i, Object obj) {
        if ((i & 1) != 0) {
            taskValue = scheduleTaskPageResult.value;
        }
        if ((i & 2) != 0) {
            scheduleExecutionFailure = scheduleTaskPageResult.failure;
        }
        return new ScheduleTaskPageResult(taskValue, scheduleExecutionFailure);
    }

    @Nullable
    public final TaskValue getValue() {
        return this.value;
    }

    @Nullable
    public final ScheduleExecutionFailure getFailure() {
        return this.failure;
    }

    public ScheduleTaskPageResult(@Nullable TaskValue taskValue, @Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        this.value = taskValue;
        this.failure = scheduleExecutionFailure;
    }

    @NonNull
    public final ScheduleTaskPageResult copy(@Nullable TaskValue taskValue, @Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        return new ScheduleTaskPageResult(taskValue, scheduleExecutionFailure);
    }

    /**
     * Changing a field of a result already used as a hash key changes its hashCode.
     */
    public final void setFailure(@Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        this.failure = scheduleExecutionFailure;
    }

    public final void setValue(@Nullable TaskValue taskValue) {
        this.value = taskValue;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleTaskPageResult)) {
            return false;
        }
        ScheduleTaskPageResult scheduleTaskPageResult = (ScheduleTaskPageResult) obj;
        // Compares value first and failure second, each null-safe, so two results with both fields
        // null are equal.
        if (!Intrinsics.areEqual(this.value, scheduleTaskPageResult.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failure, scheduleTaskPageResult.failure)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TaskValue taskValue = this.value;
        int i = 0;
        // A null field counts as 0: a null value and a failure that hashes to 7 give 0 * 31 + 7 =
        // 7.
        int hashCode = (taskValue == null ? 0 : taskValue.hashCode()) * 31;
        ScheduleExecutionFailure scheduleExecutionFailure = this.failure;
        if (scheduleExecutionFailure != null) {
            i = scheduleExecutionFailure.hashCode();
        }
        return hashCode + i;
    }

    @Override
    @NonNull
    public String toString() {
        // Null fields print as "null", as in ScheduleTaskPageResult(value=null, failure=null).
        StringBuilder sb = new StringBuilder();
        sb.append("ScheduleTaskPageResult(value=");
        sb.append(this.value);
        sb.append(", failure=");
        sb.append(this.failure);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Empty; its constructors differ only in signature.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
