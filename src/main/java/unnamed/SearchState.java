/*
 * Pairs a search query with a page of scheduled tasks as one immutable value. equals and hashCode
 * both use the two fields through Objects, so states with the same query and an equal page (nulls
 * included) match and hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduledTaskPage;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterTypePair5 writes them.
 * Compared by value.
 */
public final class SearchState {
    public final String query;
    public final ScheduledTaskPage page;

    public SearchState(String query, ScheduledTaskPage page) {
        this.query = query;
        this.page = page;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchState)) {
            return false;
        }
        SearchState that = (SearchState) other;
        return Objects.equals(query, that.query) && Objects.equals(page, that.page);
    }

    @Override
    public int hashCode() {
        return Objects.hash(query, page);
    }

    @Override
    public String toString() {
        return "SearchState(query=" + query + ", page=" + page + ')';
    }
}
