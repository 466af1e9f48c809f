/*
 * Holds one scheduled task as a mutable value: identity and text fields, an optional structured
 * time rule and time zone, next-run information, and seven flags for its state and the actions it
 * allows. Every property is a public non-final field with a setter, a getter and a numbered
 * componentN accessor, all acting on the same field. copy builds a row from fifteen explicit
 * values, and copy$default fills in values from an existing row as chosen by a bitmask. equals and
 * hashCode cover all fifteen fields, so a row must not be changed while it is a key in a
 * hash-based collection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduledTaskRow {
    /**
     * The seven flags are declared here alphabetically, but the constructor, copy and componentN
     * use a different order: enabled, busy, canEdit, canRun, canPause, canResume, canDelete.
     * Positional values must follow that order, not this one.
     */
    public boolean busy;
    public boolean canDelete;
    public boolean canEdit;
    public boolean canPause;
    public boolean canResume;
    public boolean canRun;
    public boolean enabled;
    /**
     * Annotated non-null, but nothing in this class checks it. A null value is stored as given.
     */
    @NonNull()
    public java.lang.String instruction;
    @NonNull()
    public java.lang.String name;
    /**
     * Optional text kept apart from nextRun. The two are set independently, and nothing here keeps
     * them consistent.
     */
    @Nullable()
    public java.lang.String nextFire;
    /**
     * Required, because hashCode calls nextRun.hashCode() directly.
     */
    @NonNull()
    public com.alibaba.dalrinia.core.RetentionPolicy2 nextRun;
    @NonNull()
    public java.lang.String schedule;
    @NonNull()
    public java.lang.String taskId;
    /**
     * Optional structured rule stored next to the schedule string. Setting one does not update the
     * other.
     */
    @Nullable()
    public com.alibaba.dalrinia.core.Schedule timeRule;
    @Nullable()
    public java.lang.String timeZone;
    /**
     * Shared companion with no members. The int passed to its constructor is ignored.
     */
    @NonNull()
    public static final unnamed.ScheduledTaskRow.Companion Companion = new unnamed.ScheduledTaskRow.Companion(0);
    
    /**
     * This and every other setter below writes the field directly, with no validation or
     * notification. Any change alters the results of equals and hashCode.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
    }
    
    public final void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
    
    public final void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
    
    public final void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }
    
    public final void setCanResume(boolean canResume) {
        this.canResume = canResume;
    }
    
    public final void setCanRun(boolean canRun) {
        this.canRun = canRun;
    }
    
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public final void setInstruction(@NonNull()
    java.lang.String instruction) {
        this.instruction = instruction;
    }
    
    public final void setName(@NonNull()
    java.lang.String name) {
        this.name = name;
    }
    
    public final void setNextFire(@Nullable()
    java.lang.String nextFire) {
        this.nextFire = nextFire;
    }
    
    /**
     * No null check happens here. A null nextRun is accepted now and later makes hashCode throw.
     */
    public final void setNextRun(@NonNull()
    com.alibaba.dalrinia.core.RetentionPolicy2 nextRun) {
        this.nextRun = nextRun;
    }
    
    public final void setSchedule(@NonNull()
    java.lang.String schedule) {
        this.schedule = schedule;
    }
    
    public final void setTaskId(@NonNull()
    java.lang.String taskId) {
        this.taskId = taskId;
    }
    
    public final void setTimeRule(@Nullable()
    com.alibaba.dalrinia.core.Schedule timeRule) {
        this.timeRule = timeRule;
    }
    
    public final void setTimeZone(@Nullable()
    java.lang.String timeZone) {
        this.timeZone = timeZone;
    }
    
    /**
     * Parameters run taskId, name, instruction, schedule, timeRule, timeZone, nextFire, nextRun,
     * then the seven flags. Because the flags are adjacent booleans, swapping two of them still
     * compiles and silently changes meaning.
     */
    public ScheduledTaskRow(@NonNull()
    java.lang.String taskId, @NonNull()
    java.lang.String name, @NonNull()
    java.lang.String instruction, @NonNull()
    java.lang.String schedule, @Nullable()
    com.alibaba.dalrinia.core.Schedule timeRule, @Nullable()
    java.lang.String timeZone, @Nullable()
    java.lang.String nextFire, @NonNull()
    com.alibaba.dalrinia.core.RetentionPolicy2 nextRun, boolean enabled, boolean busy, boolean canEdit, boolean canRun, boolean canPause, boolean canResume, boolean canDelete) {
        super();
        this.taskId = taskId;
        this.name = name;
        this.instruction = instruction;
        this.schedule = schedule;
        this.timeRule = timeRule;
        this.timeZone = timeZone;
        this.nextFire = nextFire;
        this.nextRun = nextRun;
        this.enabled = enabled;
        this.busy = busy;
        this.canEdit = canEdit;
        this.canRun = canRun;
        this.canPause = canPause;
        this.canResume = canResume;
        this.canDelete = canDelete;
    }
    
    @NonNull()
    public final java.lang.String getTaskId() {
        return taskId;
    }
    
    @NonNull()
    public final java.lang.String getName() {
        return name;
    }
    
    @NonNull()
    public final java.lang.String getInstruction() {
        return instruction;
    }
    
    @NonNull()
    public final java.lang.String getSchedule() {
        return schedule;
    }
    
    @Nullable()
    public final com.alibaba.dalrinia.core.Schedule getTimeRule() {
        return timeRule;
    }
    
    @Nullable()
    public final java.lang.String getTimeZone() {
        return timeZone;
    }
    
    @Nullable()
    public final java.lang.String getNextFire() {
        return nextFire;
    }
    
    @NonNull()
    public final com.alibaba.dalrinia.core.RetentionPolicy2 getNextRun() {
        return nextRun;
    }
    
    public final boolean getEnabled() {
        return enabled;
    }
    
    public final boolean getBusy() {
        return busy;
    }
    
    public final boolean getCanEdit() {
        return canEdit;
    }
    
    public final boolean getCanRun() {
        return canRun;
    }
    
    public final boolean getCanPause() {
        return canPause;
    }
    
    public final boolean getCanResume() {
        return canResume;
    }
    
    public final boolean getCanDelete() {
        return canDelete;
    }
    
    /**
     * componentN numbers follow constructor order: 1 to 8 are the object fields, 9 is enabled, 10
     * is busy, and 11 to 15 are canEdit, canRun, canPause, canResume and canDelete. The methods
     * are declared here out of numeric order.
     */
    @NonNull()
    public final java.lang.String component1() {
        return taskId;
    }
    
    public final boolean component10() {
        return busy;
    }
    
    public final boolean component11() {
        return canEdit;
    }
    
    public final boolean component12() {
        return canRun;
    }
    
    public final boolean component13() {
        return canPause;
    }
    
    public final boolean component14() {
        return canResume;
    }
    
    public final boolean component15() {
        return canDelete;
    }
    
    @NonNull()
    public final java.lang.String component2() {
        return name;
    }
    
    @NonNull()
    public final java.lang.String component3() {
        return instruction;
    }
    
    @NonNull()
    public final java.lang.String component4() {
        return schedule;
    }
    
    @Nullable()
    public final com.alibaba.dalrinia.core.Schedule component5() {
        return timeRule;
    }
    
    @Nullable()
    public final java.lang.String component6() {
        return timeZone;
    }
    
    @Nullable()
    public final java.lang.String component7() {
        return nextFire;
    }
    
    @NonNull()
    public final com.alibaba.dalrinia.core.RetentionPolicy2 component8() {
        return nextRun;
    }
    
    public final boolean component9() {
        return enabled;
    }
    
    /**
     * Reads nothing from the receiver. All fifteen values are taken exactly as passed.
     */
    @NonNull()
    public final unnamed.ScheduledTaskRow copy(@NonNull()
    java.lang.String taskId, @NonNull()
    java.lang.String name, @NonNull()
    java.lang.String instruction, @NonNull()
    java.lang.String schedule, @Nullable()
    com.alibaba.dalrinia.core.Schedule timeRule, @Nullable()
    java.lang.String timeZone, @Nullable()
    java.lang.String nextFire, @NonNull()
    com.alibaba.dalrinia.core.RetentionPolicy2 nextRun, boolean enabled, boolean busy, boolean canEdit, boolean canRun, boolean canPause, boolean canResume, boolean canDelete) {
        return new unnamed.ScheduledTaskRow(taskId, name, instruction, schedule, timeRule, timeZone, nextFire, nextRun, enabled, busy, canEdit, canRun, canPause, canResume, canDelete);
    }
    
    // Each set bit of mask keeps the current value of the matching property.
    public static unnamed.ScheduledTaskRow copy$default(unnamed.ScheduledTaskRow row, java.lang.String taskId, java.lang.String name, java.lang.String instruction, java.lang.String schedule, com.alibaba.dalrinia.core.Schedule timeRule, java.lang.String timeZone, java.lang.String nextFire, com.alibaba.dalrinia.core.RetentionPolicy2 nextRun, boolean enabled, boolean busy, boolean canEdit, boolean canRun, boolean canPause, boolean canResume, boolean canDelete, int mask, java.lang.Object marker) {
        // Bit 1 << n selects the constructor parameter at zero-based position n, and all fifteen
        // bits together make 0x7FFF. For example, mask 0x7EFF clears only 0x100, so the new row
        // copies every property from row except enabled, which comes from the argument. The marker
        // argument is not read.
        return row.copy((mask & 1) != 0 ? row.taskId : taskId, (mask & 2) != 0 ? row.name : name,
                (mask & 4) != 0 ? row.instruction : instruction, (mask & 8) != 0 ? row.schedule : schedule,
                (mask & 0x10) != 0 ? row.timeRule : timeRule, (mask & 0x20) != 0 ? row.timeZone : timeZone,
                (mask & 0x40) != 0 ? row.nextFire : nextFire, (mask & 0x80) != 0 ? row.nextRun : nextRun,
                (mask & 0x100) != 0 ? row.enabled : enabled, (mask & 0x200) != 0 ? row.busy : busy,
                (mask & 0x400) != 0 ? row.canEdit : canEdit, (mask & 0x800) != 0 ? row.canRun : canRun,
                (mask & 0x1000) != 0 ? row.canPause : canPause, (mask & 0x2000) != 0 ? row.canResume : canResume,
                (mask & 0x4000) != 0 ? row.canDelete : canDelete);
    }
    
    @java.lang.Override()
    @NonNull()
    public java.lang.String toString() {
        // Lists every field in constructor order. Null fields print as null, and timeRule and
        // nextRun print using their own toString. The canDelete value and the closing character
        // are passed to BuilderBooleanSuffix.finish.
        return BuilderBooleanSuffix.finish(new java.lang.StringBuilder("ScheduledTaskRow(taskId=").append(taskId).append(", name=").append(name)
                .append(", instruction=").append(instruction).append(", schedule=").append(schedule).append(", timeRule=").append(timeRule)
                .append(", timeZone=").append(timeZone).append(", nextFire=").append(nextFire).append(", nextRun=").append(nextRun)
                .append(", enabled=").append(enabled).append(", busy=").append(busy).append(", canEdit=").append(canEdit)
                .append(", canRun=").append(canRun).append(", canPause=").append(canPause).append(", canResume=").append(canResume)
                .append(", canDelete="), canDelete, ')');
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Folds the fields in constructor order with factor 31: the non-null strings go through
        // HashCombiner.combine, the flags through BooleanHashCombiner.combine, and the final flag
        // is added with no multiply. Int overflow simply wraps around.
        int result = taskId.hashCode() * 31;
        result = HashCombiner.combine(name, result, 31);
        result = HashCombiner.combine(instruction, result, 31);
        result = HashCombiner.combine(schedule, result, 31);
        // A null timeRule, timeZone or nextFire contributes 0. For example, when all three are
        // null, these steps only multiply the running value by 31 three times, which is by 29791.
        result = (result + (timeRule == null ? 0 : timeRule.hashCode())) * 31;
        result = (result + (timeZone == null ? 0 : timeZone.hashCode())) * 31;
        result = (result + (nextFire != null ? nextFire.hashCode() : 0)) * 31;
        // A null nextRun throws NullPointerException at this step.
        result = (nextRun.hashCode() + result) * 31;
        result = BooleanHashCombiner.combine(enabled, result, 31);
        result = BooleanHashCombiner.combine(busy, result, 31);
        result = BooleanHashCombiner.combine(canEdit, result, 31);
        result = BooleanHashCombiner.combine(canRun, result, 31);
        result = BooleanHashCombiner.combine(canPause, result, 31);
        result = BooleanHashCombiner.combine(canResume, result, 31);
        // Boolean.hashCode returns 1231 for true and 1237 for false, so the final addition is one
        // of those two values.
        return java.lang.Boolean.hashCode(canDelete) + result;
    }
    
    @java.lang.Override()
    public boolean equals(@Nullable()
    java.lang.Object other) {
        // Returns true on identity. Because the class is final, only another ScheduledTaskRow
        // passes the type check, and null fails it. Object fields are then compared with
        // ObjectEquality.areEqual and flags with ==, in constructor order, returning at the first
        // difference.
        if (this == other) {
            return true;
        }
        if (!(other instanceof unnamed.ScheduledTaskRow)) {
            return false;
        }
        unnamed.ScheduledTaskRow row = (unnamed.ScheduledTaskRow) other;
        if (!ObjectEquality.areEqual(taskId, row.taskId)) {
            return false;
        }
        if (!ObjectEquality.areEqual(name, row.name)) {
            return false;
        }
        if (!ObjectEquality.areEqual(instruction, row.instruction)) {
            return false;
        }
        if (!ObjectEquality.areEqual(schedule, row.schedule)) {
            return false;
        }
        if (!ObjectEquality.areEqual(timeRule, row.timeRule)) {
            return false;
        }
        if (!ObjectEquality.areEqual(timeZone, row.timeZone)) {
            return false;
        }
        if (!ObjectEquality.areEqual(nextFire, row.nextFire)) {
            return false;
        }
        if (!ObjectEquality.areEqual(nextRun, row.nextRun)) {
            return false;
        }
        if (enabled != row.enabled) {
            return false;
        }
        if (busy != row.busy) {
            return false;
        }
        if (canEdit != row.canEdit) {
            return false;
        }
        if (canRun != row.canRun) {
            return false;
        }
        if (canPause != row.canPause) {
            return false;
        }
        if (canResume != row.canResume) {
            return false;
        }
        return this.canDelete == row.canDelete;
    }
    
    /**
     * Empty companion holder. None of its three constructors does anything.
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
