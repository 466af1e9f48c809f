/*
 * Mutable Kotlin-style data holder pairing two ScheduleEditAvailability values, a trigger and a
 * target. Both can be replaced by setters or through copy and copy$default; equals and hashCode
 * use both fields, and each pair of getters (getTrigger/getTriggerValue, getTarget/getTargetValue)
 * returns the same field. The nested Companion carries no members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleEditAvailability;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTaskEditSupport {
    @NonNull
    public static final Companion Companion;
    /**
     * Both fields are mutable and feed equals and hashCode, so changing them on an instance stored
     * in a hash set or map key breaks lookups.
     */
    @NonNull
    public ScheduleEditAvailability target;
    @NonNull
    public ScheduleEditAvailability trigger;

    static {
        Companion = new Companion(0);
    }

    /**
     * Argument order is trigger then target; swapping two values of the same type compiles and
     * silently mixes them up.
     */
    public ScheduleTaskEditSupport(@NonNull ScheduleEditAvailability trigger, @NonNull ScheduleEditAvailability target) {
        this.trigger = trigger;
        this.target = target;
    }

    @NonNull
    public final ScheduleEditAvailability getTrigger() {
        return this.trigger;
    }

    @NonNull
    public final ScheduleEditAvailability getTarget() {
        return this.target;
    }

    /**
     * Mask bit 1 keeps this instance's trigger and bit 2 its target in place of the passed values;
     * mask 3 yields an equal copy whatever arguments are given.
     */
    public static ScheduleTaskEditSupport copy$default(ScheduleTaskEditSupport scheduleTaskEditSupport, ScheduleEditAvailability scheduleEditAvailability, ScheduleEditAvailability scheduleEditAvailability2, int i, Object obj) {
        if ((i & 1) != 0) {
            scheduleEditAvailability = scheduleTaskEditSupport.trigger;
        }
        if ((i & 2) != 0) {
            scheduleEditAvailability2 = scheduleTaskEditSupport.target;
        }
        return scheduleTaskEditSupport.copy(scheduleEditAvailability, scheduleEditAvailability2);
    }

    /**
     * Returns the same field as getTrigger, as getTargetValue does for getTarget.
     */
    @NonNull
    public final ScheduleEditAvailability getTriggerValue() {
        return this.trigger;
    }

    @NonNull
    public final ScheduleEditAvailability getTargetValue() {
        return this.target;
    }

    @NonNull
    public final ScheduleTaskEditSupport copy(@NonNull ScheduleEditAvailability trigger, @NonNull ScheduleEditAvailability target) {
        return new ScheduleTaskEditSupport(trigger, target);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScheduleTaskEditSupport)) {
            return false;
        }
        ScheduleTaskEditSupport scheduleTaskEditSupport = (ScheduleTaskEditSupport) o;
        // areEqual is null-safe, but both fields are declared non-null here.
        return Intrinsics.areEqual(this.trigger, scheduleTaskEditSupport.trigger) && Intrinsics.areEqual(this.target, scheduleTaskEditSupport.target);
    }

    public final void setTrigger(@NonNull ScheduleEditAvailability scheduleEditAvailability) {
        this.trigger = scheduleEditAvailability;
    }

    public final void setTarget(@NonNull ScheduleEditAvailability scheduleEditAvailability) {
        this.target = scheduleEditAvailability;
    }

    @Override
    public int hashCode() {
        int hashCode = this.trigger.hashCode();
        int hashCode2 = this.target.hashCode();
        // With trigger hash 5 and target hash 9 the result is 31*5+9 = 164.
        return (31 * hashCode) + hashCode2;
    }

    @Override
    @NonNull
    public String toString() {
        return "ScheduleTaskEditSupport(trigger=" + this.trigger + ", target=" + this.target + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
