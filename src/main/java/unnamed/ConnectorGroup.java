/*
 * A connector group's name, address and row list as one value, each a final field set once by the
 * constructor. equals, hashCode and toString all use the three fields in the same order. Groups
 * held in ConnectorSearch.groups therefore compare field by field through Equality.areEqual, not
 * by identity.
 */
package unnamed;

import java.util.List;

/**
 * A group of connectors: its name, its address and its rows.
 */
public final class ConnectorGroup {

    public final String name;
    public final String uri;
    public final List<ConnectorsRow> rows;

    public ConnectorGroup(String name, String uri, List<ConnectorsRow> rows) {
        this.name = name;
        this.uri = uri;
        this.rows = rows;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public List<ConnectorsRow> getRows() {
        return rows;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails instanceof too, so null and any other type are unequal.
        if (!(other instanceof ConnectorGroup)) {
            return false;
        }
        ConnectorGroup that = (ConnectorGroup) other;
        return Equality.areEqual(name, that.name)
                && Equality.areEqual(uri, that.uri)
                && Equality.areEqual(rows, that.rows);
    }

    @Override
    public int hashCode() {
        // Order matters: name is multiplied by 31 two more times than rows, so reordering these
        // lines changes every hash.
        int result = 0;
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (uri == null ? 0 : uri.hashCode());
        result = result * 31 + (rows == null ? 0 : rows.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ConnectorGroup(name=" + name + ", uri=" + uri + ", rows=" + rows + ")";
    }
}
