/*
 * An immutable page value whose getters mirror its public fields. equals compares all four fields,
 * and hashCode combines them in field order with a factor of 31.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * One page of a scheduled task's executions (ScheduleExecutionPageResult.value): the executions, the cursor
 * of the next page (null on the last one), the total count and whether more follow.
 * FfiConverterRecordWithListStringIntBool reads them in this order.
 */
public final class ScheduleExecutionPage {
    public final List<ScheduleExecution> items;
    public final String cursor;
    public final int totalCount;
    public final boolean hasMore;

    public ScheduleExecutionPage(List<ScheduleExecution> items, String cursor, int totalCount, boolean hasMore) {
        this.items = items;
        this.cursor = cursor;
        this.totalCount = totalCount;
        this.hasMore = hasMore;
    }

    public final List<ScheduleExecution> getItems() {
        return this.items;
    }

    public final String getCursor() {
        return this.cursor;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleExecutionPage)) {
            return false;
        }
        ScheduleExecutionPage other = (ScheduleExecutionPage) obj;
        // List equality follows the List contract: same size and equal elements in the same order.
        return Objects.equals(this.items, other.items) && Objects.equals(this.cursor, other.cursor) && this.totalCount == other.totalCount && this.hasMore == other.hasMore;
    }

    @Override
    public int hashCode() {
        // Example: an empty items list (List hash 1), a null cursor, totalCount 0 and hasMore
        // false give ((1·31+0)·31+0)·31+1237 = 31028. Overflow wraps as int arithmetic.
        int result = this.items.hashCode();
        // A null cursor contributes 0, matching equals, which treats two null cursors as equal.
        result = result * 31 + (this.cursor == null ? 0 : this.cursor.hashCode());
        result = result * 31 + this.totalCount;
        result = result * 31 + Boolean.hashCode(this.hasMore);
        return result;
    }

    @Override
    public String toString() {
        return "ScheduleExecutionPage(" + "items=" + this.items + ", " + "cursor=" + this.cursor + ", " + "totalCount=" + this.totalCount + ", " + "hasMore=" + this.hasMore + ")";
    }
}
