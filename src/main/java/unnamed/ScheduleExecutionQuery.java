/*
 * Mutable query value for schedule executions: paging by cursor and limit, plus filters by task
 * id, one status, a status list, run type, and a from/to range. Only statuses must be non-null,
 * which the constructor, copy and setStatuses check with getClass. equals, hashCode and toString
 * cover all eight fields in constructor order, and copy$default builds a copy that keeps chosen
 * fields from an existing query.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleRunType;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleExecutionQuery {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    public String cursor;
    /**
     * Plain int with no range check anywhere in this class; zero or negative values are stored as
     * given.
     */
    public int limit;

    @Nullable
    public ScheduleRunType runType;

    @Nullable
    public String status;

    /**
     * Non-null whenever set through the constructor, copy or setStatuses, each of which throws
     * NullPointerException first; the given list reference is stored as is.
     */
    @NonNull
    public List<String> statuses;

    @Nullable
    public String taskId;

    @Nullable
    public String to;

    @Nullable
    public String from;

    public ScheduleExecutionQuery(String cursor, int limit, String taskId, String status, List<String> statuses, ScheduleRunType runType, String from, String to) {
        statuses.getClass();
        this.cursor = cursor;
        this.limit = limit;
        this.taskId = taskId;
        this.status = status;
        this.statuses = statuses;
        this.runType = runType;
        this.from = from;
        this.to = to;
    }

    /**
     * Takes a marker it ignores and delegates to the main constructor, so the same null check on
     * statuses applies.
     */
    public ScheduleExecutionQuery(String cursor, int limit, String taskId, String status, List statuses, ScheduleRunType runType, String from, String to, DefaultConstructorMarker marker) {
        this(cursor, limit, taskId, status, statuses, runType, from, to);
    }

    /**
     * Each set bit in mask keeps that field from query instead of the argument: 1 cursor, 2 limit,
     * 4 taskId, 8 status, 16 statuses, 32 runType, 64 from, 128 to; marker is not read. Example:
     * mask 254 with cursor "c2" returns a copy that differs from query only in cursor.
     */
    public static ScheduleExecutionQuery copy$default(ScheduleExecutionQuery query, String cursor, int limit, String taskId, String status, List statuses, ScheduleRunType runType, String from, String to, int mask, Object marker) {
        String newCursor;
        int newLimit;
        String newTaskId;
        String newStatus;
        List<String> newStatuses;
        String newFrom;
        String newTo;
        ScheduleRunType newRunType;
        if ((mask & 1) != 0) {
            newCursor = query.cursor;
        } else {
            newCursor = cursor;
        }
        if ((mask & 2) != 0) {
            newLimit = query.limit;
        } else {
            newLimit = limit;
        }
        if ((mask & 4) != 0) {
            newTaskId = query.taskId;
        } else {
            newTaskId = taskId;
        }
        if ((mask & 8) != 0) {
            newStatus = query.status;
        } else {
            newStatus = status;
        }
        if ((mask & 16) != 0) {
            newStatuses = query.statuses;
        } else {
            newStatuses = statuses;
        }
        if ((mask & 32) != 0) {
            newRunType = query.runType;
        } else {
            newRunType = runType;
        }
        if ((mask & 64) != 0) {
            newFrom = query.from;
        } else {
            newFrom = from;
        }
        if ((mask & 128) != 0) {
            newTo = query.to;
        } else {
            newTo = to;
        }
        // Goes through copy, so a null statuses from either source still throws
        // NullPointerException.
        return query.copy(newCursor, newLimit, newTaskId, newStatus, newStatuses, newRunType, newFrom, newTo);
    }

    @Nullable
    public final String getCursor() {
        return this.cursor;
    }

    public final int getLimit() {
        return this.limit;
    }

    @Nullable
    public final String getTaskId() {
        return this.taskId;
    }

    @Nullable
    public final String getStatus() {
        return this.status;
    }

    @NonNull
    public final List<String> getStatuses() {
        return this.statuses;
    }

    @Nullable
    public final ScheduleRunType getRunType() {
        return this.runType;
    }

    @Nullable
    public final String getFrom() {
        return this.from;
    }

    @Nullable
    public final String getTo() {
        return this.to;
    }

    public final void setCursor(@Nullable String cursor) {
        this.cursor = cursor;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setTaskId(@Nullable String taskId) {
        this.taskId = taskId;
    }

    public final void setStatus(@Nullable String status) {
        this.status = status;
    }

    /**
     * Checks for null before assigning, so a null argument throws and the old list stays in place.
     */
    public final void setStatuses(@NonNull List<String> statuses) {
        statuses.getClass();
        this.statuses = statuses;
    }

    public final void setRunType(@Nullable ScheduleRunType runType) {
        this.runType = runType;
    }

    public final void setFrom(@Nullable String from) {
        this.from = from;
    }

    public final void setTo(@Nullable String to) {
        this.to = to;
    }

    /**
     * componentN returns the field of the Nth constructor argument, from cursor (1) to to (8).
     */
    @Nullable
    public final String component1() {
        return this.cursor;
    }

    public final int component2() {
        return this.limit;
    }

    @Nullable
    public final String component3() {
        return this.taskId;
    }

    @Nullable
    public final String component4() {
        return this.status;
    }

    @NonNull
    public final List<String> component5() {
        return this.statuses;
    }

    @Nullable
    public final ScheduleRunType component6() {
        return this.runType;
    }

    @Nullable
    public final String component7() {
        return this.from;
    }

    @Nullable
    public final String component8() {
        return this.to;
    }

    /**
     * Builds a new query from the given values only; unlike copy$default it takes nothing from
     * this instance.
     */
    @NonNull
    public final ScheduleExecutionQuery copy(@Nullable String cursor, int limit, @Nullable String taskId, @Nullable String status, @NonNull List<String> statuses, @Nullable ScheduleRunType runType, @Nullable String from, @Nullable String to) {
        statuses.getClass();
        return new ScheduleExecutionQuery(cursor, limit, taskId, status, statuses, runType, from, to);
    }

    /**
     * Compares field by field in constructor order and returns false at the first difference;
     * limit is compared as an int and runType by reference with !=, the rest through
     * Equality.areEqual.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleExecutionQuery)) {
            return false;
        }
        ScheduleExecutionQuery other = (ScheduleExecutionQuery) obj;
        if (!Equality.areEqual(this.cursor, other.cursor)) {
            return false;
        }
        if (this.limit != other.limit) {
            return false;
        }
        if (!Equality.areEqual(this.taskId, other.taskId)) {
            return false;
        }
        if (!Equality.areEqual(this.status, other.status)) {
            return false;
        }
        if (!Equality.areEqual(this.statuses, other.statuses)) {
            return false;
        }
        if (this.runType != other.runType) {
            return false;
        }
        if (!Equality.areEqual(this.from, other.from)) {
            return false;
        }
        if (!Equality.areEqual(this.to, other.to)) {
            return false;
        }
        return true;
    }

    /**
     * Folds fields in constructor order, adding each field's hash and multiplying by 31 before the
     * next; a null cursor, taskId, status, runType, from or to contributes 0, and limit and
     * statuses go through HashCombiner.combine. Because every field is mutable, changing one after
     * storing the query in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        String cursor = this.cursor;
        int result = (cursor == null ? 0 : cursor.hashCode()) * 31;
        result = HashCombiner.combine(this.limit, result, 31);
        String taskId = this.taskId;
        result = (result + (taskId == null ? 0 : taskId.hashCode())) * 31;
        String status = this.status;
        result = (result + (status == null ? 0 : status.hashCode())) * 31;
        result = HashCombiner.combine(this.statuses, result, 31);
        ScheduleRunType runType = this.runType;
        result = (result + (runType == null ? 0 : runType.hashCode())) * 31;
        String from = this.from;
        result = (result + (from == null ? 0 : from.hashCode())) * 31;
        String to = this.to;
        return result + (to != null ? to.hashCode() : 0);
    }

    /**
     * Writes every field as name=value in constructor order, starting with
     * "ScheduleExecutionQuery(cursor=", and hands the builder, to and ')' to
     * StringBuilderTail.finish.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("ScheduleExecutionQuery(cursor=");
        builder.append(this.cursor);
        builder.append(", limit=");
        builder.append(this.limit).append(", taskId=");
        return StringBuilderTail.finish(builder.append(this.taskId).append(", status=").append(this.status).append(", statuses=").append(this.statuses).append(", runType=").append(this.runType).append(", from=").append(this.from).append(", to="), this.to, ')');
    }

    /**
     * Holds no state or methods; its three constructors differ only in the argument they ignore.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
}
