/*
 * Mutable holder for an optional template value and an optional execution failure, with value
 * equality, copy helpers and a readable toString. Both fields may be null, and nothing stops them
 * being set together.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTemplatePageResult {
    @Nullable
    public TemplateValue value;
    @Nullable
    public ScheduleExecutionFailure failure;
    /**
     * Companion has no members; DEFAULT is just its single static instance.
     */
    @NonNull
    public static final Companion DEFAULT = new Companion(0);

    public ScheduleTemplatePageResult(@Nullable TemplateValue value, @Nullable ScheduleExecutionFailure failure) {
        this.value = value;
        this.failure = failure;
    }

    /**
     * Mask bit 1 keeps this instance's value and bit 2 its failure; a clear bit takes the
     * argument. With mask 2, the result has the new value and the old failure.
     */
    public static ScheduleTemplatePageResult copyDefault(ScheduleTemplatePageResult instance, TemplateValue value, ScheduleExecutionFailure failure, int mask, Object marker) {
        return instance.copy((mask & 1) != 0 ? instance.value : value, (mask & 2) != 0 ? instance.failure : failure);
    }

    /**
     * getValueOrNull and getValue return the same field, as do getFailureOrNull and getFailure.
     */
    @Nullable
    public final TemplateValue getValueOrNull() {
        return this.value;
    }

    @Nullable
    public final ScheduleExecutionFailure getFailureOrNull() {
        return this.failure;
    }

    @NonNull
    public final ScheduleTemplatePageResult copy(@Nullable TemplateValue value, @Nullable ScheduleExecutionFailure failure) {
        return new ScheduleTemplatePageResult(value, failure);
    }

    @Nullable
    public final ScheduleExecutionFailure getFailure() {
        return this.failure;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleTemplatePageResult)) {
            return false;
        }
        ScheduleTemplatePageResult scheduleTemplatePageResult = (ScheduleTemplatePageResult) other;
        // Intrinsics.areEqual treats two nulls as equal, so two results with both fields null
        // match.
        if (!Intrinsics.areEqual(this.value, scheduleTemplatePageResult.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failure, scheduleTemplatePageResult.failure)) {
            return false;
        }
        return true;
    }

    @Nullable
    public final TemplateValue getValue() {
        return this.value;
    }

    public final void setFailure(@Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        this.failure = scheduleExecutionFailure;
    }

    public final void setValue(@Nullable TemplateValue templateValue) {
        this.value = templateValue;
    }

    public int hashCode() {
        TemplateValue templateValue = this.value;
        // A null field hashes as 0: with both null the hash is 0, and with only a value set it is
        // 31 times the value's hash.
        int result = (templateValue == null ? 0 : templateValue.hashCode()) * 31;
        ScheduleExecutionFailure scheduleExecutionFailure = this.failure;
        return result + (scheduleExecutionFailure != null ? scheduleExecutionFailure.hashCode() : 0);
    }

    @NonNull
    public String toString() {
        // Both fields print as their own toString, or as null when unset.
        return "ScheduleTemplatePageResult(value=" + this.value + ", failure=" + this.failure + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
