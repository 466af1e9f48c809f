/*
 * Immutable value holding the filter's three parts. equals and hashCode both use all three fields,
 * so filters built from the same parts compare equal and hash alike.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup;
import com.alibaba.dalrinia.core.ScheduledExecutionTimeRange;

/**
 * The scheduled executions' filter the filter editor shows and changes: the task it is narrowed to
 * (null for all tasks), the state group (null for every state) and the time range.
 */
public final class TripleRecord {
    @Nullable
    public final String taskId;
    @Nullable
    public final ScheduledExecutionStateGroup state;
    @NonNull
    public final ScheduledExecutionTimeRange timeRange;

    public TripleRecord(@Nullable String taskId, @Nullable ScheduledExecutionStateGroup state, @NonNull ScheduledExecutionTimeRange timeRange) {
        // getClass() throws NullPointerException on a null range before any field is assigned,
        // which enforces the @NonNull contract at run time.
        timeRange.getClass();
        this.taskId = taskId;
        this.state = state;
        this.timeRange = timeRange;
    }

    @Nullable
    public final String getTaskId() {
        return this.taskId;
    }

    @Nullable
    public final ScheduledExecutionStateGroup getState() {
        return this.state;
    }

    @NonNull
    public final ScheduledExecutionTimeRange getTimeRange() {
        return this.timeRange;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripleRecord)) {
            return false;
        }
        TripleRecord other = (TripleRecord) obj;
        // taskId is compared by value, and two nulls count as equal. state and timeRange are
        // compared by reference, so two distinct but equal instances do not match.
        return ObjectChecks.areEqual(this.taskId, other.taskId) && this.state == other.state && this.timeRange == other.timeRange;
    }

    @Override
    public int hashCode() {
        int result = this.taskId == null ? 0 : this.taskId.hashCode();
        result = result * 31 + (this.state == null ? 0 : this.state.hashCode());
        // The hash is (taskHash*31 + stateHash)*31 + rangeHash, with 0 for a null part. For
        // example, a null task and a null state give just timeRange.hashCode().
        return result * 31 + this.timeRange.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // The text is labelled ScheduledExecutionFilter, not the class name, so logs show the
        // filter's name.
        return "ScheduledExecutionFilter(taskId=" + this.taskId + ", state=" + this.state + ", timeRange=" + this.timeRange + ')';
    }
}
