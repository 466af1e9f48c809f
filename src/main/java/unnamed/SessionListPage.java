/*
 * Mutable page of session list items with the paging counters total, offset and limit. copy builds
 * a new page, and its static mask form keeps chosen fields from the source page, while the setters
 * change a page in place. Because equals and hashCode read all four fields, a page stored as a
 * hash key must not be changed while it is stored. Four getters are aliases of the named getters.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SessionListPage {

    @NonNull
    public List<SessionListItem> items;
    /**
     * total, offset and limit are plain longs with no range check, and nothing here ties them to
     * the size of items.
     */
    public long total;
    public long offset;
    public long limit;

    @NonNull
    public static final Companion Companion = new Companion(0);

    public SessionListPage(
            @NonNull List<SessionListItem> items,
            long total,
            long offset,
            long limit) {
        this.items = items;
        this.total = total;
        this.offset = offset;
        this.limit = limit;
    }

    @NonNull
    public final List<SessionListItem> getItems() {
        return this.items;
    }

    public final long getTotal() {
        return this.total;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final long getLimit() {
        return this.limit;
    }

    @NonNull
    public final SessionListPage copy(
            @NonNull List<SessionListItem> items, long total, long offset, long limit) {
        return new SessionListPage(items, total, offset, limit);
    }

    /**
     * Each set bit in mask keeps the source page's value: 1 items, 2 total, 4 offset, 8 limit. For
     * example, mask 14 keeps total, offset and limit and takes only the new items, while mask 0
     * takes every argument.
     */
    public static SessionListPage copy(
            SessionListPage page,
            List<SessionListItem> items,
            long total,
            long offset,
            long limit,
            int mask,
            Object o) {

        if ((mask & 1) != 0) items = page.items;
        if ((mask & 2) != 0) total = page.total;
        if ((mask & 4) != 0) offset = page.offset;
        if ((mask & 8) != 0) limit = page.limit;

        return page.copy(items, total, offset, limit);
    }

    /**
     * items compare by List.equals, so element order matters; the three counters compare by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof SessionListPage)) {
            return false;
        }

        SessionListPage other = (SessionListPage) o;
        if (!Intrinsics.areEqual(this.items, other.items)) {
            return false;
        }
        if (this.total != other.total) {
            return false;
        }
        if (this.offset != other.offset) {
            return false;
        }

        return this.limit == other.limit;
    }

    /**
     * This getter and the next three are aliases of getItems, getLimit, getOffset and getTotal.
     */
    @NonNull
    public final List<SessionListItem> getItemList() {
        return this.items;
    }

    public final long getLimitValue() {
        return this.limit;
    }

    public final long getOffsetValue() {
        return this.offset;
    }

    public final long getTotalCount() {
        return this.total;
    }

    /**
     * Starts from items.hashCode() * 31, mixes in total and offset through HashUtils3.combineHash,
     * and adds Long.hashCode(limit) last without a further multiply; keep it in step with equals.
     */
    @Override
    public int hashCode() {
        int hash = this.items.hashCode() * 31;
        hash = HashUtils3.combineHash(this.total, hash, 31);
        hash = HashUtils3.combineHash(this.offset, hash, 31);
        return Long.hashCode(this.limit) + hash;
    }

    /**
     * Setters change this page in place, so a copy made earlier keeps its old counters but still
     * shares the same list reference.
     */
    public final void setItems(@NonNull List<SessionListItem> list) {
        this.items = list;
    }

    public final void setLimit(long limit) {
        this.limit = limit;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    /**
     * Produces SessionListPage(items=..., total=..., offset=..., limit=...); each long goes to a
     * helper together with 10 and the separator that follows it, and the last helper returns the
     * finished string ending in ')'.
     */
    @NonNull
    public String toString() {
        StringBuilder buffer = new StringBuilder("SessionListPage(items=");
        buffer.append(this.items);
        buffer.append(", total=");
        LongAppender.append(this.total, 10, buffer, ", offset=");
        LongAppender.append(this.offset, 10, buffer, ", limit=");
        return StringAppendUtil2.appendFormatted(this.limit, 10, buffer, ')');
    }

    /**
     * Forwards to the main constructor and ignores the marker.
     */
    public SessionListPage(
            List<SessionListItem> items,
            long total,
            long offset,
            long limit,
            DefaultConstructorMarker defaultConstructorMarker) {
        this(items, total, offset, limit);
    }

    /**
     * Companion has no members; the static Companion field holds one instance made with its int
     * constructor.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }

    }
}
