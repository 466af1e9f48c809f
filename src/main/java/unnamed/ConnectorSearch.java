/*
 * Captures one connector search's state in final fields set once by the constructor: the query,
 * the core's phase, the matching groups and rows, and whether more results follow. Getters expose
 * each field, with isHasMore for the flag. equals, hashCode and toString cover all five fields, so
 * two snapshots with the same content compare equal and hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.ConnectorsState2;
import java.util.List;

/**
 * A connector search: the query, its phase, the matching groups and rows, and whether more results follow.
 */
public final class ConnectorSearch {

    public final String query;
    public final ConnectorsState2 phase;
    public final List<ConnectorGroup> groups;
    public final List<ConnectorsRow> rows;
    public final boolean hasMore;

    public ConnectorSearch(String query, ConnectorsState2 phase, List<ConnectorGroup> groups, List<ConnectorsRow> rows, boolean hasMore) {
        this.query = query;
        this.phase = phase;
        this.groups = groups;
        this.rows = rows;
        this.hasMore = hasMore;
    }

    public String getQuery() {
        return query;
    }

    public ConnectorsState2 getPhase() {
        return phase;
    }

    public List<ConnectorGroup> getGroups() {
        return groups;
    }

    public List<ConnectorsRow> getRows() {
        return rows;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectorSearch)) {
            return false;
        }
        ConnectorSearch that = (ConnectorSearch) other;
        // All five must match: the four references go through Equality.areEqual, while hasMore is
        // a primitive compared with ==.
        return Equality.areEqual(query, that.query)
                && Equality.areEqual(phase, that.phase)
                && Equality.areEqual(groups, that.groups)
                && Equality.areEqual(rows, that.rows)
                && hasMore == that.hasMore;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. A search whose references are
        // all null hashes to 1231 with hasMore true and to 1237 with it false, since the earlier
        // steps leave 0.
        int result = 0;
        result = result * 31 + (query == null ? 0 : query.hashCode());
        result = result * 31 + (phase == null ? 0 : phase.hashCode());
        result = result * 31 + (groups == null ? 0 : groups.hashCode());
        result = result * 31 + (rows == null ? 0 : rows.hashCode());
        result = result * 31 + Boolean.hashCode(hasMore);
        return result;
    }

    @Override
    public String toString() {
        return "ConnectorSearch(query=" + query + ", phase=" + phase + ", groups=" + groups + ", rows=" + rows + ", hasMore=" + hasMore + ")";
    }
}
