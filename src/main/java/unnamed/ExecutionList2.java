/*
 * Value holder for one page of scheduled executions. The constructor stores the six parts as
 * given, with no null checks and no copy of the rows list. equals, hashCode and toString all cover
 * the same six fields in the same order, so two pages with equal parts compare and hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.SessionFlags;

import java.util.List;

/**
 * A page of scheduled executions: its rows, two triple records, address, label and session flags.
 */
public final class ExecutionList2 {

    public final List<ScheduledExecutionRow> rows;
    public final TripleRecord triple;
    public final String uri;
    public final String label;
    public final SessionFlags flags;
    public final ScheduledListTail extra;

    public ExecutionList2(List<ScheduledExecutionRow> rows, TripleRecord triple, String uri, String label, SessionFlags flags, ScheduledListTail extra) {
        this.rows = rows;
        this.triple = triple;
        this.uri = uri;
        this.label = label;
        this.flags = flags;
        this.extra = extra;
    }

    public List<ScheduledExecutionRow> getRows() {
        return rows;
    }

    public TripleRecord getTriple() {
        return triple;
    }

    public String getUri() {
        return uri;
    }

    public String getLabel() {
        return label;
    }

    public SessionFlags getFlags() {
        return flags;
    }

    public ScheduledListTail getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // ExecutionList2 is final, so instanceof passes only this exact class, and a null argument
        // fails here.
        if (!(other instanceof ExecutionList2)) {
            return false;
        }
        ExecutionList2 that = (ExecutionList2) other;
        // Compares field by field through Equality.areEqual and stops at the first part that
        // differs.
        return Equality.areEqual(rows, that.rows)
                && Equality.areEqual(triple, that.triple)
                && Equality.areEqual(uri, that.uri)
                && Equality.areEqual(label, that.label)
                && Equality.areEqual(flags, that.flags)
                && Equality.areEqual(extra, that.extra);
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds each field as result * 31 + its hash, with null counting as 0.
        // With only uri set to "a" (hash 97), the result is 97 after uri, then 3007, 93217 and
        // finally 2889727. Larger values wrap around in int arithmetic.
        int result = 0;
        result = result * 31 + (rows == null ? 0 : rows.hashCode());
        result = result * 31 + (triple == null ? 0 : triple.hashCode());
        result = result * 31 + (uri == null ? 0 : uri.hashCode());
        result = result * 31 + (label == null ? 0 : label.hashCode());
        result = result * 31 + (flags == null ? 0 : flags.hashCode());
        result = result * 31 + (extra == null ? 0 : extra.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ExecutionList2(rows=" + rows + ", triple=" + triple + ", uri=" + uri + ", label=" + label + ", flags=" + flags + ", extra=" + extra + ")";
    }
}
