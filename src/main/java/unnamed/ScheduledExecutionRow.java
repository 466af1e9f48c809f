/*
 * Mutable value object describing one scheduled task execution, with identifiers, a state group,
 * an optional failure reason, time text and flags. Every field is public and has a setter, and a
 * second family of accessors returns the same fields as the plain getters. equals, hashCode and
 * toString cover all twelve fields, so changing a row that sits in a hash set, or that serves as a
 * map key, changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduledExecutionFailureReason;
import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup;

/**
 * Schedule execution row model.
 */
public final class ScheduledExecutionRow {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public ScheduleLocator locator;
    @NonNull
    public String taskId;
    @NonNull
    public String name;
    /**
     * equals compares state by identity rather than through EqualityChecks.
     */
    @NonNull
    public ScheduledExecutionStateGroup state;
    /**
     * May be null; a null reason contributes 0 to the hash, and equals compares it by identity.
     */
    @Nullable
    public ScheduledExecutionFailureReason failureReason;
    @NonNull
    public String dateGroup;
    @NonNull
    public String scheduledAt;
    /**
     * startedAt and finishedAt may be null, and a null contributes 0 to the hash.
     */
    @Nullable
    public String startedAt;
    @Nullable
    public String finishedAt;
    /**
     * A boxed Long so it can be null; null hashes as 0, and otherwise Long.hashCode is used.
     */
    @Nullable
    public Long durationMs;
    /**
     * taskDeleted and canOpenResult take part in equals and in the hash like every other field.
     */
    public boolean taskDeleted;
    public boolean canOpenResult;
    
    public ScheduledExecutionRow(@NonNull ScheduleLocator locator, @NonNull String taskId, @NonNull String name, @NonNull ScheduledExecutionStateGroup state, @Nullable ScheduledExecutionFailureReason failureReason, @NonNull String dateGroup, @NonNull String scheduledAt, @Nullable String startedAt, @Nullable String finishedAt, @Nullable Long durationMs, boolean taskDeleted, boolean canOpenResult) {
        this.locator = locator;
        this.taskId = taskId;
        this.name = name;
        this.state = state;
        this.failureReason = failureReason;
        this.dateGroup = dateGroup;
        this.scheduledAt = scheduledAt;
        this.startedAt = startedAt;
        this.finishedAt = finishedAt;
        this.durationMs = durationMs;
        this.taskDeleted = taskDeleted;
        this.canOpenResult = canOpenResult;
    }
    
    @NonNull
    public ScheduleLocator getLocator() {
        return locator;
    }
    
    public void setLocator(@NonNull ScheduleLocator locator) {
        this.locator = locator;
    }
    
    @NonNull
    public String getTaskId() {
        return taskId;
    }
    
    public void setTaskId(@NonNull String taskId) {
        this.taskId = taskId;
    }
    
    @NonNull
    public String getName() {
        return name;
    }
    
    public void setName(@NonNull String name) {
        this.name = name;
    }
    
    @NonNull
    public ScheduledExecutionStateGroup getState() {
        return state;
    }
    
    public void setState(@NonNull ScheduledExecutionStateGroup state) {
        this.state = state;
    }
    
    @Nullable
    public ScheduledExecutionFailureReason getFailureReason() {
        return failureReason;
    }
    
    public void setFailureReason(@Nullable ScheduledExecutionFailureReason failureReason) {
        this.failureReason = failureReason;
    }
    
    @NonNull
    public String getDateGroup() {
        return dateGroup;
    }
    
    public void setDateGroup(@NonNull String dateGroup) {
        this.dateGroup = dateGroup;
    }
    
    @NonNull
    public String getScheduledAt() {
        return scheduledAt;
    }
    
    public void setScheduledAt(@NonNull String scheduledAt) {
        this.scheduledAt = scheduledAt;
    }
    
    @Nullable
    public String getStartedAt() {
        return startedAt;
    }
    
    public void setStartedAt(@Nullable String startedAt) {
        this.startedAt = startedAt;
    }
    
    @Nullable
    public String getFinishedAt() {
        return finishedAt;
    }
    
    public void setFinishedAt(@Nullable String finishedAt) {
        this.finishedAt = finishedAt;
    }
    
    @Nullable
    public Long getDurationMs() {
        return durationMs;
    }
    
    public void setDurationMs(@Nullable Long durationMs) {
        this.durationMs = durationMs;
    }
    
    public boolean isTaskDeleted() {
        return taskDeleted;
    }
    
    public void setTaskDeleted(boolean taskDeleted) {
        this.taskDeleted = taskDeleted;
    }
    
    public boolean isCanOpenResult() {
        return canOpenResult;
    }
    
    public void setCanOpenResult(boolean canOpenResult) {
        this.canOpenResult = canOpenResult;
    }
    
    @NonNull
    public ScheduledExecutionRow copy(@NonNull ScheduleLocator locator, @NonNull String taskId, @NonNull String name, @NonNull ScheduledExecutionStateGroup state, @Nullable ScheduledExecutionFailureReason failureReason, @NonNull String dateGroup, @NonNull String scheduledAt, @Nullable String startedAt, @Nullable String finishedAt, @Nullable Long durationMs, boolean taskDeleted, boolean canOpenResult) {
        // Builds only from the arguments, so a caller changing one field must pass every current
        // value back in.
        return new ScheduledExecutionRow(locator, taskId, name, state, failureReason, dateGroup, scheduledAt, startedAt, finishedAt, durationMs, taskDeleted, canOpenResult);
    }
    
    @NonNull
    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, with "null" shown for absent optional
        // values.
        return "ScheduledExecutionRow(" +
                "locator=" + locator + ", " +
                "taskId=" + taskId + ", " +
                "name=" + name + ", " +
                "state=" + state + ", " +
                "failureReason=" + failureReason + ", " +
                "dateGroup=" + dateGroup + ", " +
                "scheduledAt=" + scheduledAt + ", " +
                "startedAt=" + startedAt + ", " +
                "finishedAt=" + finishedAt + ", " +
                "durationMs=" + durationMs + ", " +
                "taskDeleted=" + taskDeleted + ", " +
                "canOpenResult=" + canOpenResult + ")";
    }
    
    @Override
    public int hashCode() {
        // Fields are folded in declaration order as result = 31*result + h, starting from 0. If
        // the first two hashes are 3 and 7, the running value is 31*3+7 = 100 before the third
        // field is folded in.
        int result = 0;
        result = 31 * result + locator.hashCode();
        result = 31 * result + taskId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + state.hashCode();
        result = 31 * result + (failureReason == null ? 0 : failureReason.hashCode());
        result = 31 * result + dateGroup.hashCode();
        result = 31 * result + scheduledAt.hashCode();
        result = 31 * result + (startedAt == null ? 0 : startedAt.hashCode());
        result = 31 * result + (finishedAt == null ? 0 : finishedAt.hashCode());
        result = 31 * result + (durationMs == null ? 0 : durationMs.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two flags still separate
        // rows that are otherwise equal.
        result = 31 * result + Boolean.hashCode(taskDeleted);
        result = 31 * result + Boolean.hashCode(canOpenResult);
        return result;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so the field reads below never see a null other.
        if (!(other instanceof ScheduledExecutionRow)) return false;
        
        ScheduledExecutionRow otherObj = (ScheduledExecutionRow) other;
        // Fields are checked in declaration order, and the first difference returns false.
        if (!EqualityChecks.areEqual(locator, otherObj.locator)) return false;
        if (!EqualityChecks.areEqual(taskId, otherObj.taskId)) return false;
        if (!EqualityChecks.areEqual(name, otherObj.name)) return false;
        // state and failureReason are compared by identity, while the other objects go through
        // EqualityChecks.areEqual.
        if (state != otherObj.state) return false;
        if (failureReason != otherObj.failureReason) return false;
        if (!EqualityChecks.areEqual(dateGroup, otherObj.dateGroup)) return false;
        if (!EqualityChecks.areEqual(scheduledAt, otherObj.scheduledAt)) return false;
        if (!EqualityChecks.areEqual(startedAt, otherObj.startedAt)) return false;
        if (!EqualityChecks.areEqual(finishedAt, otherObj.finishedAt)) return false;
        if (!EqualityChecks.areEqual(durationMs, otherObj.durationMs)) return false;
        // The two flags are compared directly as primitives.
        if (taskDeleted != otherObj.taskDeleted) return false;
        if (canOpenResult != otherObj.canOpenResult) return false;
        return true;
    }
    
    /**
     * This accessor and those down to getFailureReasonOrNull return the same fields as the plain
     * getters; none of them copies or transforms a value.
     */
    @NonNull
    public ScheduleLocator getLocatorValue() {
        return locator;
    }

    @NonNull
    public String getTaskIdValue() {
        return taskId;
    }

    @NonNull
    public String getNameValue() {
        return name;
    }

    @NonNull
    public ScheduledExecutionStateGroup getStateValue() {
        return state;
    }

    /**
     * Returns dateGroup unchanged.
     */
    @NonNull
    public String getPrimaryDateGroup() {
        return dateGroup;
    }

    @NonNull
    public String getScheduledAtValue() {
        return scheduledAt;
    }

    @Nullable
    public String getStartedAtValue() {
        return startedAt;
    }

    /**
     * Returns finishedAt, which may be null.
     */
    @Nullable
    public String getFinishedAtOrNull() {
        return finishedAt;
    }

    @Nullable
    public Long getDurationMsOrNull() {
        return durationMs;
    }

    public boolean isTaskDeletedValue() {
        return taskDeleted;
    }

    /**
     * Mirrors canOpenResult.
     */
    public boolean isOpenable() {
        return canOpenResult;
    }

    @Nullable
    public ScheduledExecutionFailureReason getFailureReasonOrNull() {
        return failureReason;
    }

    /**
     * Companion holds no state, and its int constructor ignores its argument.
     */
    public static final class Companion {
        
        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
