/*
 * Holds the fields for creating a scheduled task: a required name, trigger and target, plus an
 * optional description, scheduler, status and delete-after-run flag. It is a mutable value object
 * with value-based equals and hashCode, a text form and copy. copyWithDefaults builds a copy in
 * which each set mask bit keeps the task's own field and each clear bit takes the passed argument.
 * Most getters return the same fields under two names.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduleTrigger;
import com.alibaba.dalrinia.core.Target2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScheduleTaskCreate {
    /**
     * Shared Companion created once in the static block; it has no members.
     */
    @NotNull
    public static final Companion COMPANION;
    @NotNull
    public String name;
    @Nullable
    public String description;
    @NotNull
    public ScheduleTrigger trigger;
    @NotNull
    public Target2 target;
    @Nullable
    public String scheduleBy;
    @Nullable
    public String status;
    /**
     * Boxed so that null can mean not given, apart from true and false.
     */
    @Nullable
    public Boolean deleteAfterRun;

    static {
        COMPANION = new Companion(0);
    }

    public ScheduleTaskCreate(@NotNull String object, @Nullable String object2, @NotNull ScheduleTrigger scheduleTrigger, @NotNull Target2 target2, @Nullable String string, @Nullable String string2, @Nullable Boolean bl) {
        this.name = object;
        this.description = object2;
        this.trigger = scheduleTrigger;
        this.target = target2;
        this.scheduleBy = string;
        this.status = string2;
        this.deleteAfterRun = bl;
    }

    /**
     * Bits follow field order: 0x1 name, 0x2 description, 0x4 trigger, 0x8 target, 0x10
     * scheduleBy, 0x20 status, 0x40 deleteAfterRun; marker is ignored. Example: mask 0x7F copies
     * every field from task, mask 0 takes every argument, and mask 0x5F takes only status from the
     * arguments.
     */
    public static ScheduleTaskCreate copyWithDefaults(ScheduleTaskCreate task, String name, String description, ScheduleTrigger trigger, Target2 target, String scheduleBy, String status, Boolean deleteAfterRun, int mask, Object marker) {
        return task.copy((mask & 1) != 0 ? task.name : name, (mask & 2) != 0 ? task.description : description,
                (mask & 4) != 0 ? task.trigger : trigger, (mask & 8) != 0 ? task.target : target,
                (mask & 0x10) != 0 ? task.scheduleBy : scheduleBy, (mask & 0x20) != 0 ? task.status : status,
                (mask & 0x40) != 0 ? task.deleteAfterRun : deleteAfterRun);
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final ScheduleTrigger getTrigger() {
        return this.trigger;
    }

    @NotNull
    public final Target2 getTarget() {
        return this.target;
    }

    @Nullable
    public final String getScheduleBy() {
        return this.scheduleBy;
    }

    /**
     * Compares all seven fields; the setters change them, so an instance must not be changed while
     * it sits in a hash set or as a map key.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleTaskCreate)) {
            return false;
        }
        ScheduleTaskCreate task = (ScheduleTaskCreate) other;
        if (!EqualityUtils.areEqual(this.name, task.name)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.description, task.description)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.trigger, task.trigger)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.target, task.target)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.scheduleBy, task.scheduleBy)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.status, task.status)) {
            return false;
        }
        return EqualityUtils.areEqual(this.deleteAfterRun, task.deleteAfterRun);
    }

    @Nullable
    public final String getStatus() {
        return this.status;
    }

    @Nullable
    public final Boolean getDeleteAfterRun() {
        return this.deleteAfterRun;
    }

    @NotNull
    public final ScheduleTaskCreate copy(@NotNull String string, @Nullable String description, @NotNull ScheduleTrigger scheduleTrigger, @NotNull Target2 target2, @Nullable String string2, @Nullable String string3, @Nullable Boolean bl) {
        return new ScheduleTaskCreate(string, description, scheduleTrigger, target2, string2, string3, bl);
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash and multiplies by 31; a null nullable field counts as 0,
        // while name, trigger and target are read directly and must be non-null.
        int n2 = this.name.hashCode() * 31;
        String description = this.description;
        int n3 = (n2 + (description == null ? 0 : description.hashCode())) * 31;
        int n4 = (this.trigger.hashCode() + n3) * 31;
        int n5 = (this.target.hashCode() + n4) * 31;
        String scheduleBy = this.scheduleBy;
        int n6 = (n5 + (scheduleBy == null ? 0 : scheduleBy.hashCode())) * 31;
        String status = this.status;
        int n7 = (n6 + (status == null ? 0 : status.hashCode())) * 31;
        Boolean deleteAfterRun = this.deleteAfterRun;
        return n7 + (deleteAfterRun != null ? deleteAfterRun.hashCode() : 0);
    }

    /**
     * Same as getDeleteAfterRun; the getters below likewise mirror getDescription, getName,
     * getScheduleBy, getStatus, getTarget and getTrigger.
     */
    @Nullable
    public final Boolean getDeleteAfterRunFlag() {
        return this.deleteAfterRun;
    }

    @Nullable
    public final String getDescriptionText() {
        return this.description;
    }

    @NotNull
    public final String getTaskName() {
        return this.name;
    }

    @Nullable
    public final String getScheduleByText() {
        return this.scheduleBy;
    }

    @Nullable
    public final String getStatusText() {
        return this.status;
    }

    @NotNull
    public final Target2 getTargetConfig() {
        return this.target;
    }

    @NotNull
    public final ScheduleTrigger getTriggerConfig() {
        return this.trigger;
    }

    public final void setDeleteAfterRun(@Nullable Boolean bl) {
        this.deleteAfterRun = bl;
    }

    public final void setDescription(@Nullable String string) {
        this.description = string;
    }

    public final void setName(@NotNull String string) {
        this.name = string;
    }

    public final void setScheduleBy(@Nullable String string) {
        this.scheduleBy = string;
    }

    @Override
    @NotNull
    public String toString() {
        // 131 is only the builder's starting capacity; longer text still grows the builder.
        return new StringBuilder(131).append("ScheduleTaskCreate(name=").append(this.name).append(", description=").append(this.description).append(", trigger=").append(this.trigger).append(", target=").append(this.target).append(", scheduleBy=").append(this.scheduleBy).append(", status=").append(this.status).append(", deleteAfterRun=").append(this.deleteAfterRun).append(')').toString();
    }

    public final void setStatus(@Nullable String string) {
        this.status = string;
    }

    public final void setTarget(@NotNull Target2 target2) {
        this.target = target2;
    }

    public final void setTrigger(@NotNull ScheduleTrigger scheduleTrigger) {
        this.trigger = scheduleTrigger;
    }

    /**
     * Has no members; the DefaultConstructorMarker and int constructors do nothing.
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
