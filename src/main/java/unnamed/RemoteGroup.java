/*
 * Carries one section's id, title and rows. Equals, hashCode and toString all draw on these same
 * three fields, so two sections with equal parts compare and hash alike.
 */
package unnamed;


import java.util.Objects;
import java.util.List;

/**
 * One section of the remote task list: its id, the title shown above it and its rows, compared by\nvalue.
 */
public final class RemoteGroup {
    public final String id;
    public final String title;
    public final List<RemoteTaskRow> rows;

    public RemoteGroup(String id, String title, List<RemoteTaskRow> rows) {
        this.id = id;
        this.title = title;
        this.rows = rows;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteGroup)) {
            return false;
        }
        RemoteGroup that = (RemoteGroup) other;
        // Rows are compared element by element in order, using RemoteTaskRow's own equals; any
        // field may be null.
        return Objects.equals(id, that.id) && Objects.equals(title, that.title) && Objects.equals(rows, that.rows);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, rows);
    }

    @Override
    public String toString() {
        return "RemoteGroup(id=" + id + ", title=" + title + ", rows=" + rows + ')';
    }
}
