/*
 * Mutable Kotlin data-class style result holding an optional ScheduleExecutionPage and an optional
 * ScheduleExecutionFailure. It has componentN accessors, copy, and a copy$default that fills
 * omitted arguments from the source. Equality, hash and text are built from value first, then
 * failure, and each part tolerates null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleExecutionPageResult {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public ScheduleExecutionFailure failure;
    @Nullable
    public ScheduleExecutionPage value;

    /**
     * Both arguments may be null, and nothing here requires exactly one of them, so a result can
     * hold a page, a failure, both or neither.
     */
    public ScheduleExecutionPageResult(@Nullable ScheduleExecutionPage scheduleExecutionPage, @Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        this.value = scheduleExecutionPage;
        this.failure = scheduleExecutionFailure;
    }

    /**
     * Bit 1 of mask keeps the source's value and bit 2 keeps its failure. For example, mask 3
     * copies both regardless of the passed arguments, and mask 0 uses the passed arguments as
     * given. The last argument is ignored.
     */
    public static ScheduleExecutionPageResult copy$default(ScheduleExecutionPageResult scheduleExecutionPageResult, ScheduleExecutionPage scheduleExecutionPage, ScheduleExecutionFailure scheduleExecutionFailure, int mask, Object obj) {
        if ((mask & 1) != 0) {
            scheduleExecutionPage = scheduleExecutionPageResult.value;
        }
        if ((mask & 2) != 0) {
            scheduleExecutionFailure = scheduleExecutionPageResult.failure;
        }
        return scheduleExecutionPageResult.copy(scheduleExecutionPage, scheduleExecutionFailure);
    }

    @Nullable
    public final ScheduleExecutionPage component1() {
        return this.value;
    }

    @Nullable
    public final ScheduleExecutionFailure component2() {
        return this.failure;
    }

    @NonNull
    public final ScheduleExecutionPageResult copy(@Nullable ScheduleExecutionPage scheduleExecutionPage, @Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        return new ScheduleExecutionPageResult(scheduleExecutionPage, scheduleExecutionFailure);
    }

    /**
     * Accepts only ScheduleExecutionPageResult instances. It compares value, then failure, with
     * Intrinsics.areEqual, so two null fields count as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleExecutionPageResult)) {
            return false;
        }
        ScheduleExecutionPageResult scheduleExecutionPageResult = (ScheduleExecutionPageResult) obj;
        if (!Intrinsics.areEqual(this.value, scheduleExecutionPageResult.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failure, scheduleExecutionPageResult.failure)) {
            return false;
        }
        return true;
    }

    @Nullable
    public final ScheduleExecutionFailure getFailure() {
        return this.failure;
    }

    @Nullable
    public final ScheduleExecutionPage getValue() {
        return this.value;
    }

    public final void setFailure(@Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        this.failure = scheduleExecutionFailure;
    }

    public final void setValue(@Nullable ScheduleExecutionPage scheduleExecutionPage) {
        this.value = scheduleExecutionPage;
    }

    /**
     * A null field counts as hash 0. For example, value null with a failure hashing to 7 gives
     * 0*31+7 = 7, and both null gives 0. Since the setters replace the fields, the hash changes
     * with them.
     */
    @Override
    public int hashCode() {
        int valueHash;
        ScheduleExecutionPage scheduleExecutionPage = this.value;
        int failureHash = 0;
        if (scheduleExecutionPage == null) {
            valueHash = 0;
        } else {
            valueHash = scheduleExecutionPage.hashCode();
        }
        int result = valueHash * 31;
        ScheduleExecutionFailure scheduleExecutionFailure = this.failure;
        if (scheduleExecutionFailure != null) {
            failureHash = scheduleExecutionFailure.hashCode();
        }
        return result + failureHash;
    }

    @Override
    @NonNull
    public String toString() {
        return "ScheduleExecutionPageResult(value=" + this.value + ", failure=" + this.failure + ')';
    }

    /**
     * Companion with no state. Its constructors differ only in the argument they ignore.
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
