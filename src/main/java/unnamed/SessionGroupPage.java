/*
 * Mutable page of ScheduleSessionGroup items with a total count and the offset and limit that go
 * with it, compared by value over all four fields. The constructors, copy and setItems reject a
 * null list through getClass, while the number fields accept any value, including negatives.
 * copyDefault builds a copy in which each set bit of a mask keeps the current field instead of the
 * given one.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SessionGroupPage {

    @NonNull
    public static final Companion COMPANION = new Companion(0);
    public int limit;
    public int offset;

    @NonNull
    public List<ScheduleSessionGroup> items;
    public long total;

    public SessionGroupPage(@NonNull List<ScheduleSessionGroup> list, long total, int offset, int limit) {
        list.getClass();
        this.items = list;
        this.total = total;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Mask bits are 1 items, 2 total, 4 offset and 8 limit. For example, mask 6 on a page with
     * total 50 and offset 20, given list L, total 9, offset 0 and limit 10, gives (L, 50, 20, 10).
     * obj is not used.
     */
    public static SessionGroupPage copyDefault(SessionGroupPage scheduleSessionGroupPage, List list, long total, int offset, int limit, int mask, Object obj) {
        if ((mask & 1) != 0) {
            list = scheduleSessionGroupPage.items;
        }
        long newTotal = (mask & 2) != 0 ? scheduleSessionGroupPage.total : total;
        int newOffset = (mask & 4) != 0 ? scheduleSessionGroupPage.offset : offset;
        int newLimit = (mask & 8) != 0 ? scheduleSessionGroupPage.limit : limit;
        return scheduleSessionGroupPage.copy(list, newTotal, newOffset, newLimit);
    }

    @NonNull
    public final List<ScheduleSessionGroup> getItems() {
        return this.items;
    }

    public final long getTotal() {
        return this.total;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getLimit() {
        return this.limit;
    }

    @NonNull
    public final SessionGroupPage copy(@NonNull List<ScheduleSessionGroup> list, long total, int offset, int limit) {
        list.getClass();
        return new SessionGroupPage(list, total, offset, limit);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionGroupPage)) {
            return false;
        }
        SessionGroupPage other = (SessionGroupPage) obj;
        // Items are compared with the list's own equals, so two distinct list instances holding
        // equal elements still match.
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
     * getItemList, getLimitValue, getOffsetValue and getTotalCount return the same fields as
     * getItems, getLimit, getOffset and getTotal.
     */
    @NonNull
    public final List<ScheduleSessionGroup> getItemList() {
        return this.items;
    }

    public final int getLimitValue() {
        return this.limit;
    }

    @Override
    public int hashCode() {
        int itemsHash = this.items.hashCode() * 31;
        // Folds total and then offset into the running hash, passing 31 to each combiner, and
        // finally adds the limit's hash, covering the same four fields that equals checks.
        int withTotal = LongHashCombiner.combine(this.total, itemsHash, 31);
        int withOffset = IntHashCombiner.combine(this.offset, withTotal, 31);
        return Integer.hashCode(this.limit) + withOffset;
    }

    public final int getOffsetValue() {
        return this.offset;
    }

    public final long getTotalCount() {
        return this.total;
    }

    public final void setItems(@NonNull List<ScheduleSessionGroup> list) {
        list.getClass();
        this.items = list;
    }

    public final void setLimit(int i) {
        this.limit = i;
    }

    public final void setOffset(int i) {
        this.offset = i;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    @Override
    @NonNull
    public String toString() {
        // The printed class name is ScheduleSessionGroupPage, not this class's own name.
        StringBuilder sb = new StringBuilder("ScheduleSessionGroupPage(items=");
        sb.append(this.items);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", offset=");
        IntAppender.appendIntAndString(this.offset, sb, ", limit=");
        return UIntFormatter.formatUInt(this.limit, sb, ')');
    }

    /**
     * Ignores its DefaultConstructorMarker and delegates to the four-argument constructor.
     */
    public SessionGroupPage(List list, long total, int offset, int limit, DefaultConstructorMarker marker) {
        this(list, total, offset, limit);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
