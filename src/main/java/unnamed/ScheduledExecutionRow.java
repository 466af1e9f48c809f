package unnamed;

import com.alibaba.dalrinia.core.ScheduledExecutionFailureReason;
import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup;

/**
 * Schedule execution row model.
 */
public final class ScheduledExecutionRow {
    @NeverNull
    public static final Companion Companion = new Companion(0);
    @NeverNull
    public ScheduleLocator locator;
    @NeverNull
    public String taskId;
    @NeverNull
    public String name;
    @NeverNull
    public ScheduledExecutionStateGroup state;
    @MaybeNull
    public ScheduledExecutionFailureReason failureReason;
    @NeverNull
    public String dateGroup;
    @NeverNull
    public String scheduledAt;
    @MaybeNull
    public String startedAt;
    @MaybeNull
    public String finishedAt;
    @MaybeNull
    public Long durationMs;
    public boolean taskDeleted;
    public boolean canOpenResult;
    
    public ScheduledExecutionRow(@NeverNull ScheduleLocator locator, @NeverNull String taskId, @NeverNull String name, @NeverNull ScheduledExecutionStateGroup state, @MaybeNull ScheduledExecutionFailureReason failureReason, @NeverNull String dateGroup, @NeverNull String scheduledAt, @MaybeNull String startedAt, @MaybeNull String finishedAt, @MaybeNull Long durationMs, boolean taskDeleted, boolean canOpenResult) {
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
    
    @NeverNull
    public ScheduleLocator getLocator() {
        return locator;
    }
    
    public void setLocator(@NeverNull ScheduleLocator locator) {
        this.locator = locator;
    }
    
    @NeverNull
    public String getTaskId() {
        return taskId;
    }
    
    public void setTaskId(@NeverNull String taskId) {
        this.taskId = taskId;
    }
    
    @NeverNull
    public String getName() {
        return name;
    }
    
    public void setName(@NeverNull String name) {
        this.name = name;
    }
    
    @NeverNull
    public ScheduledExecutionStateGroup getState() {
        return state;
    }
    
    public void setState(@NeverNull ScheduledExecutionStateGroup state) {
        this.state = state;
    }
    
    @MaybeNull
    public ScheduledExecutionFailureReason getFailureReason() {
        return failureReason;
    }
    
    public void setFailureReason(@MaybeNull ScheduledExecutionFailureReason failureReason) {
        this.failureReason = failureReason;
    }
    
    @NeverNull
    public String getDateGroup() {
        return dateGroup;
    }
    
    public void setDateGroup(@NeverNull String dateGroup) {
        this.dateGroup = dateGroup;
    }
    
    @NeverNull
    public String getScheduledAt() {
        return scheduledAt;
    }
    
    public void setScheduledAt(@NeverNull String scheduledAt) {
        this.scheduledAt = scheduledAt;
    }
    
    @MaybeNull
    public String getStartedAt() {
        return startedAt;
    }
    
    public void setStartedAt(@MaybeNull String startedAt) {
        this.startedAt = startedAt;
    }
    
    @MaybeNull
    public String getFinishedAt() {
        return finishedAt;
    }
    
    public void setFinishedAt(@MaybeNull String finishedAt) {
        this.finishedAt = finishedAt;
    }
    
    @MaybeNull
    public Long getDurationMs() {
        return durationMs;
    }
    
    public void setDurationMs(@MaybeNull Long durationMs) {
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
    
    @NeverNull
    public ScheduledExecutionRow copy(@NeverNull ScheduleLocator locator, @NeverNull String taskId, @NeverNull String name, @NeverNull ScheduledExecutionStateGroup state, @MaybeNull ScheduledExecutionFailureReason failureReason, @NeverNull String dateGroup, @NeverNull String scheduledAt, @MaybeNull String startedAt, @MaybeNull String finishedAt, @MaybeNull Long durationMs, boolean taskDeleted, boolean canOpenResult) {
        return new ScheduledExecutionRow(locator, taskId, name, state, failureReason, dateGroup, scheduledAt, startedAt, finishedAt, durationMs, taskDeleted, canOpenResult);
    }
    
    @NeverNull
    @Override
    public String toString() {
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
        result = 31 * result + Boolean.hashCode(taskDeleted);
        result = 31 * result + Boolean.hashCode(canOpenResult);
        return result;
    }
    
    @Override
    public boolean equals(@MaybeNull Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduledExecutionRow)) return false;
        
        ScheduledExecutionRow otherObj = (ScheduledExecutionRow) other;
        if (!EqualityChecks.areEqual(locator, otherObj.locator)) return false;
        if (!EqualityChecks.areEqual(taskId, otherObj.taskId)) return false;
        if (!EqualityChecks.areEqual(name, otherObj.name)) return false;
        if (state != otherObj.state) return false;
        if (failureReason != otherObj.failureReason) return false;
        if (!EqualityChecks.areEqual(dateGroup, otherObj.dateGroup)) return false;
        if (!EqualityChecks.areEqual(scheduledAt, otherObj.scheduledAt)) return false;
        if (!EqualityChecks.areEqual(startedAt, otherObj.startedAt)) return false;
        if (!EqualityChecks.areEqual(finishedAt, otherObj.finishedAt)) return false;
        if (!EqualityChecks.areEqual(durationMs, otherObj.durationMs)) return false;
        if (taskDeleted != otherObj.taskDeleted) return false;
        if (canOpenResult != otherObj.canOpenResult) return false;
        return true;
    }
    
    @NeverNull
    public ScheduleLocator getLocatorValue() {
        return locator;
    }

    @NeverNull
    public String getTaskIdValue() {
        return taskId;
    }

    @NeverNull
    public String getNameValue() {
        return name;
    }

    @NeverNull
    public ScheduledExecutionStateGroup getStateValue() {
        return state;
    }

    @NeverNull
    public String getPrimaryDateGroup() {
        return dateGroup;
    }

    @NeverNull
    public String getScheduledAtValue() {
        return scheduledAt;
    }

    @MaybeNull
    public String getStartedAtValue() {
        return startedAt;
    }

    @MaybeNull
    public String getFinishedAtOrNull() {
        return finishedAt;
    }

    @MaybeNull
    public Long getDurationMsOrNull() {
        return durationMs;
    }

    public boolean isTaskDeletedValue() {
        return taskDeleted;
    }

    public boolean isOpenable() {
        return canOpenResult;
    }

    @MaybeNull
    public ScheduledExecutionFailureReason getFailureReasonOrNull() {
        return failureReason;
    }

    public static final class Companion {
        
        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
