/*
 * Immutable value holding work days, start and end work times and an on/off int, built from an
 * AutoModel through Companion.fromModel or directly. Two paths supply defaults. The masked
 * constructor substitutes 28800000, 64800000, 0, or a WorkDaysObject made with its own mask 3, for
 * each flagged argument. The no-argument constructor and fromModel(null) both pass mask 15, so
 * every field takes its default. The copy methods return new instances because all fields are
 * final, and equals and hashCode both cover the same four fields.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HashUtils3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ToStringHelper2;
import android.annotation.Nullable;

public final class AutoObject {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public final long endWorkTime;
    public final long startWorkTime;
    public final int switchOn;
    @NonNull
    public final WorkDaysObject workDays;

    // Each set bit of value5 replaces the matching argument with its default value.
    public AutoObject(WorkDaysObject workDaysObject, long value2, long value3, int value4, int value5, DefaultConstructorMarker value6) {
        // Example: new AutoObject(w, 0, 0, 1, 6, null) has mask bits 2 and 4 set, so it yields (w,
        // 28800000, 64800000, 1); the zeros passed for the two times are discarded.
        this((value5 & 1) != 0 ? new WorkDaysObject(0, null, 3, null) : workDaysObject,
                (value5 & 2) != 0 ? 28800000L : value2,
                (value5 & 4) != 0 ? 64800000L : value3,
                (value5 & 8) != 0 ? 0 : value4);
    }

    // Each set bit of value5 keeps the matching value of autoObject instead of the argument.
    public static AutoObject copy(AutoObject autoObject, WorkDaysObject workDaysObject, long value2, long value3, int value4, int value5, Object value6) {
        if ((value5 & 1) != 0) {
            workDaysObject = autoObject.workDays;
        }
        if ((value5 & 2) != 0) {
            value2 = autoObject.startWorkTime;
        }
        if ((value5 & 4) != 0) {
            value3 = autoObject.endWorkTime;
        }
        if ((value5 & 8) != 0) {
            value4 = autoObject.switchOn;
        }
        // Example: mask 14 sets bits 2, 4 and 8, so copy(a, w, 0, 0, 0, 14, null) returns an
        // object with w but with a's start time, end time and switch value.
        return autoObject.copy(workDaysObject, value2, value3, value4);
    }

    @NonNull
    public final WorkDaysObject component1() {
        return this.workDays;
    }

    public final long component2() {
        return this.startWorkTime;
    }

    public final long component3() {
        return this.endWorkTime;
    }

    public final int component4() {
        return this.switchOn;
    }

    /**
     * Parameter order matches component1..component4 and the main constructor: work days, start
     * time, end time, switch value.
     */
    @NonNull
    public final AutoObject copy(@NonNull WorkDaysObject workDays, long value2, long value3, int value4) {
        return new AutoObject(workDays, value2, value3, value4);
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AutoObject)) {
            return false;
        }
        AutoObject autoObject = (AutoObject) object;
        if (!Intrinsics.areEqual(this.workDays, autoObject.workDays)) {
            return false;
        }
        if (this.startWorkTime != autoObject.startWorkTime) {
            return false;
        }
        if (this.endWorkTime != autoObject.endWorkTime) {
            return false;
        }
        if (this.switchOn != autoObject.switchOn) {
            return false;
        }
        return true;
    }

    public final long getEndWorkTime() {
        return this.endWorkTime;
    }

    public final long getStartWorkTime() {
        return this.startWorkTime;
    }

    public final int getSwitchOn() {
        return this.switchOn;
    }

    @NonNull
    public final WorkDaysObject getWorkDays() {
        return this.workDays;
    }

    public int hashCode() {
        int i = this.workDays.hashCode() * 31;
        // Uses the same four fields as equals, in component order, folded with factor 31 through
        // HashUtils3.combineHash before switchOn's hash is added.
        return Integer.hashCode(this.switchOn) + HashUtils3.combineHash(this.endWorkTime, HashUtils3.combineHash(this.startWorkTime, i, 31), 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AutoObject(workDays=");
        sb.append(this.workDays);
        sb.append(", startWorkTime=");
        sb.append(this.startWorkTime);
        sb.append(", endWorkTime=");
        sb.append(this.endWorkTime);
        sb.append(", switchOn=");
        return ToStringHelper2.appendIntAndChar(sb, this.switchOn, ')');
    }

    public AutoObject(@NonNull WorkDaysObject workDays, long startWorkTime, long endWorkTime2, int switchOn) {
        this.workDays = workDays;
        this.startWorkTime = startWorkTime;
        this.endWorkTime = endWorkTime2;
        this.switchOn = switchOn;
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final AutoObject fromModel(@Nullable AutoModel autoModel) {
            if (autoModel == null) {
                // Mask 15 covers all four bits, so the null and zero arguments are replaced and
                // the result equals new AutoObject().
                return new AutoObject(null, 0, 0, 0, 15, null);
            }
            // Values are copied as they stand, with no range check; a null workDays model is left
            // to WorkDaysObject.Companion.fromModel.
            return new AutoObject(WorkDaysObject.Companion.fromModel(autoModel.getWorkDays()), autoModel.getStartWorkTime(), autoModel.getEndWorkTime(), autoModel.getSwitchOn());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public AutoObject() {
        this(null, 0, 0, 0, 15, null);
    }
}
