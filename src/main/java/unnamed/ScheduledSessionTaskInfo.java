/*
 * Holds ten values about one task: id, name, five flags, an optional model id, an optional
 * Schedule and an optional time zone. Every field is public and mutable; the setters, two parallel
 * getter sets, equals, hashCode, toString and copy all work on the same ten fields. equals and
 * hashCode cover all ten, so changing a field of an instance that is held in a hash-based set or
 * map makes it unfindable there. copy builds a new instance, and copy$default chooses, for each
 * field, between the argument and the current value by a bit mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.Schedule;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduledSessionTaskInfo {

    /**
     * The companion has no members; it is built through a constructor that ignores its int
     * argument.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String taskId;

    @NonNull
    public String name;
    /**
     * The five flags are stored independently; nothing here checks them against each other.
     */
    public boolean enabled;
    public boolean busy;
    public boolean canToggle;
    public boolean canEdit;
    public boolean outcomeUnknown;

    @Nullable
    public String modelId;

    @Nullable
    public Schedule timeRule;

    @Nullable
    public String timeZone;

    /**
     * Values are stored exactly as given, with no checks; nullness is expressed only by
     * annotations.
     */
    public ScheduledSessionTaskInfo(@NonNull String taskId, @NonNull String name, boolean enabled, boolean busy, boolean canToggle, boolean canEdit, boolean outcomeUnknown, @Nullable String modelId, @Nullable Schedule timeRule, @Nullable String timeZone) {
        this.taskId = taskId;
        this.name = name;
        this.enabled = enabled;
        this.busy = busy;
        this.canToggle = canToggle;
        this.canEdit = canEdit;
        this.outcomeUnknown = outcomeUnknown;
        this.modelId = modelId;
        this.timeRule = timeRule;
        this.timeZone = timeZone;
    }

    // Kotlin default-argument bridge for copy: each mask bit keeps the current value.
    public static ScheduledSessionTaskInfo copy$default(ScheduledSessionTaskInfo info, String taskId, String name, boolean enabled, boolean busy, boolean canToggle, boolean canEdit, boolean outcomeUnknown, String modelId, Schedule timeRule, String timeZone, int mask, Object marker) {
        // Each set bit keeps that field's current value, in constructor order from bit 0 for
        // taskId to bit 9 for timeZone. Example: mask 0x3FD sets all bits but bit 1, so only name
        // comes from the argument.
        return info.copy((mask & 1) != 0 ? info.taskId : taskId, (mask & 2) != 0 ? info.name : name, (mask & 4) != 0 ? info.enabled : enabled, (mask & 8) != 0 ? info.busy : busy, (mask & 0x10) != 0 ? info.canToggle : canToggle, (mask & 0x20) != 0 ? info.canEdit : canEdit, (mask & 0x40) != 0 ? info.outcomeUnknown : outcomeUnknown, (mask & 0x80) != 0 ? info.modelId : modelId, (mask & 0x100) != 0 ? info.timeRule : timeRule, (mask & 0x200) != 0 ? info.timeZone : timeZone);
    }

    @NonNull
    public final String getTaskId() {
        return this.taskId;
    }

    @Nullable
    public final String getTimeZone() {
        return this.timeZone;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isBusy() {
        return this.busy;
    }

    public final boolean isCanToggle() {
        return this.canToggle;
    }

    public final boolean isCanEdit() {
        return this.canEdit;
    }

    public final boolean isOutcomeUnknown() {
        return this.outcomeUnknown;
    }

    @Nullable
    public final String getModelId() {
        return this.modelId;
    }

    @Nullable
    public final Schedule getTimeRule() {
        return this.timeRule;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledSessionTaskInfo)) {
            return false;
        }
        ScheduledSessionTaskInfo scheduledSessionTaskInfo = (ScheduledSessionTaskInfo) other;
        // Compares all ten fields, so two instances with the same taskId but a different flag are
        // not equal.
        return ObjectEquality.areEqual(this.taskId, scheduledSessionTaskInfo.taskId) && ObjectEquality.areEqual(this.name, scheduledSessionTaskInfo.name) && this.enabled == scheduledSessionTaskInfo.enabled && this.busy == scheduledSessionTaskInfo.busy && this.canToggle == scheduledSessionTaskInfo.canToggle && this.canEdit == scheduledSessionTaskInfo.canEdit && this.outcomeUnknown == scheduledSessionTaskInfo.outcomeUnknown && ObjectEquality.areEqual(this.modelId, scheduledSessionTaskInfo.modelId) && ObjectEquality.areEqual(this.timeRule, scheduledSessionTaskInfo.timeRule) && ObjectEquality.areEqual(this.timeZone, scheduledSessionTaskInfo.timeZone);
    }

    /**
     * Setters change the object in place, which also changes its equals and hashCode results.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public final void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public final void setCanToggle(boolean canToggle) {
        this.canToggle = canToggle;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setModelId(@Nullable String modelId) {
        this.modelId = modelId;
    }

    public final void setName(@NonNull String name) {
        this.name = name;
    }

    public final void setOutcomeUnknown(boolean outcomeUnknown) {
        this.outcomeUnknown = outcomeUnknown;
    }

    public final void setTaskId(@NonNull String taskId) {
        this.taskId = taskId;
    }

    public final void setTimeRule(@Nullable Schedule timeRule) {
        this.timeRule = timeRule;
    }

    public final void setTimeZone(@Nullable String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public int hashCode() {
        // Fields are folded in constructor order with a factor of 31, matching the fields equals
        // compares; each null nullable field adds 0 before the next multiply.
        int hash = HashCombiner.combine(this.name, this.taskId.hashCode() * 31, 31);
        hash = BooleanHashCombiner.combine(this.enabled, hash, 31);
        hash = BooleanHashCombiner.combine(this.busy, hash, 31);
        hash = BooleanHashCombiner.combine(this.canToggle, hash, 31);
        hash = BooleanHashCombiner.combine(this.canEdit, hash, 31);
        hash = BooleanHashCombiner.combine(this.outcomeUnknown, hash, 31);
        String model = this.modelId;
        hash = (hash + (model != null ? model.hashCode() : 0)) * 31;
        Schedule schedule = this.timeRule;
        hash = (hash + (schedule != null ? schedule.hashCode() : 0)) * 31;
        String zone = this.timeZone;
        return hash + (zone != null ? zone.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScheduledSessionTaskInfo(taskId=");
        sb.append(this.taskId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", busy=");
        sb.append(this.busy);
        sb.append(", canToggle=");
        sb.append(this.canToggle);
        sb.append(", canEdit=");
        sb.append(this.canEdit);
        sb.append(", outcomeUnknown=");
        sb.append(this.outcomeUnknown);
        sb.append(", modelId=");
        sb.append(this.modelId);
        sb.append(", timeRule=");
        sb.append(this.timeRule);
        sb.append(", timeZone=");
        // timeZone and the closing ')' are appended through StringAppender, ending the
        // "ScheduledSessionTaskInfo(taskId=..., ..., timeZone=...)" text.
        return StringAppender.appendStringAndChar(sb, this.timeZone, ')');
    }

    @NonNull
    public final ScheduledSessionTaskInfo copy(@NonNull String taskId, @NonNull String name, boolean enabled, boolean busy, boolean canToggle, boolean canEdit, boolean outcomeUnknown, @Nullable String modelId, @Nullable Schedule timeRule, @Nullable String timeZone) {
        // The new instance holds the same Schedule object reference as the one passed in.
        return new ScheduledSessionTaskInfo(taskId, name, enabled, busy, canToggle, canEdit, outcomeUnknown, modelId, timeRule, timeZone);
    }

    /**
     * This second set of getters returns the same fields as the is/get methods above.
     */
    public final boolean isBusyValue() {
        return this.busy;
    }

    public final boolean isCanEditValue() {
        return this.canEdit;
    }

    public final boolean isCanToggleValue() {
        return this.canToggle;
    }

    public final boolean isEnabledValue() {
        return this.enabled;
    }

    @Nullable
    public final String getModelIdValue() {
        return this.modelId;
    }

    @NonNull
    public final String getNameValue() {
        return this.name;
    }

    public final boolean isOutcomeUnknownValue() {
        return this.outcomeUnknown;
    }

    @NonNull
    public final String getTaskIdValue() {
        return this.taskId;
    }

    @Nullable
    public final Schedule getTimeRuleValue() {
        return this.timeRule;
    }

    @Nullable
    public final String getTimeZoneValue() {
        return this.timeZone;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker is ignored; this constructor delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The int argument is ignored; this is the constructor used for the static Companion
         * field.
         */
        public Companion(int i) {
            this();
        }
    }
}
