/*
 * Immutable display state for a search: the query text, its phase, the matching connector groups
 * and rows, and a more-results flag. It is in Kotlin data class form, so every change goes through
 * copy. equals, hashCode and toString compare or print all five fields. Both lists are kept by the
 * same reference that was passed in.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

/** Display state of the current search query. */
public final class ConnectorSearchDisplay {

    @NonNull
    public final String query;

    @NonNull
    public final SearchPhase phase;

    /**
     * groups and rows are separate lists, and equality needs both to match, so the same items
     * split differently between them give unequal displays.
     */
    @NonNull
    public final List<ConnectorGroupDisplay > groups;

    @NonNull
    public final List<ConnectorRow> rows;
    public final boolean hasMore;

    public ConnectorSearchDisplay(
        @NonNull String query,
        @NonNull SearchPhase phase,
        @NonNull List<ConnectorGroupDisplay > groups,
        @NonNull List<ConnectorRow> rows,
        boolean hasMore
    ) {
        this.query = query;
        this.phase = phase;
        this.groups = groups;
        this.rows = rows;
        this.hasMore = hasMore;
    }

    /**
     * Mask bits in parameter order keep the original field: 0x01 query, 0x02 phase, 0x04 groups,
     * 0x08 rows, 0x10 hasMore. Mask 0x13 keeps query, phase and hasMore and takes the new groups
     * and rows.
     */
    public static ConnectorSearchDisplay copy$default(ConnectorSearchDisplay display, String query, SearchPhase phase,
            List<ConnectorGroupDisplay > groups, List<ConnectorRow> rows, boolean hasMore, int mask, Object unused) {
        return display.copy((mask & 1) != 0 ? display.query : query,
                (mask & 2) != 0 ? display.phase : phase,
                (mask & 4) != 0 ? display.groups : groups,
                (mask & 8) != 0 ? display.rows : rows,
                (mask & 0x10) != 0 ? display.hasMore : hasMore);
    }

    @NonNull
    public final String component1() {
        return this.query;
    }

    @NonNull
    public final SearchPhase component2() {
        return this.phase;
    }

    @NonNull
    public final List<ConnectorGroupDisplay > component3() {
        return this.groups;
    }

    @NonNull
    public final List<ConnectorRow> component4() {
        return this.rows;
    }

    public final boolean component5() {
        return this.hasMore;
    }

    @NonNull
    public final String getQuery() {
        return this.query;
    }

    @NonNull
    public final SearchPhase getPhase() {
        return this.phase;
    }

    @NonNull
    public final List<ConnectorGroupDisplay > getGroups() {
        return this.groups;
    }

    @NonNull
    public final List<ConnectorRow> getRows() {
        return this.rows;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    @NonNull
    public final ConnectorSearchDisplay copy(@NonNull String query, @NonNull SearchPhase phase, @NonNull List<ConnectorGroupDisplay > groups, @NonNull List<ConnectorRow> rows, boolean hasMore) {
        return new ConnectorSearchDisplay(query, phase, groups, rows, hasMore);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectorSearchDisplay)) {
            return false;
        }
        ConnectorSearchDisplay display = (ConnectorSearchDisplay) other;
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (!Equality.areEqual(query, display.query)) {
            return false;
        }
        if (!Equality.areEqual(phase, display.phase)) {
            return false;
        }
        if (!Equality.areEqual(groups, display.groups)) {
            return false;
        }
        if (!Equality.areEqual(rows, display.rows)) {
            return false;
        }
        return hasMore == display.hasMore;
    }

    @Override
    public int hashCode() {
        // Query and phase hashes are folded with factor 31, and the two lists are mixed in through
        // HashCombiner in the same order that equals checks them. The Boolean hash of hasMore is
        // added last.
        int result = this.query.hashCode() * 31;
        int result1 = (phase.hashCode() + result) * 31;
        int result2 = HashCombiner.combine(groups, result1, 31);
        int result3 = HashCombiner.combine(rows, result2, 31);
        return Boolean.hashCode(hasMore) + result3;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field in declaration order; hasMore and the closing parenthesis are passed
        // to BooleanToStringTail.finish.
        return BooleanToStringTail.finish(new StringBuilder("ConnectorSearchDisplay(query=").append(query)
                .append(", phase=").append(phase).append(", groups=").append(groups).append(", rows=").append(rows)
                .append(", hasMore="), hasMore, ')');
    }
}
