/*
 * Holds a mutable offset/limit pair with value-class helpers: component1 and component2 for
 * destructuring, copy, and equality and hashing over both fields. copy$default takes a field from
 * the source page when its bit in mask is set, bit 1 for offset and bit 2 for limit.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OffsetPage {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public int limit;
    public int offset;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    public OffsetPage(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Example: copy$default(p, 10, 0, 2, null) keeps offset 10 and takes limit from p; obj is not
     * read.
     */
    public static OffsetPage copy$default(OffsetPage offsetPage, int offset, int limit, int mask, Object obj) {
        if ((mask & 1) != 0) {
            offset = offsetPage.offset;
        }
        if ((mask & 2) != 0) {
            limit = offsetPage.limit;
        }
        return new OffsetPage(offset, limit);
    }

    public final int component1() {
        return this.offset;
    }

    public final int component2() {
        return this.limit;
    }

    @NonNull
    public final OffsetPage copy(int offset, int limit) {
        return new OffsetPage(offset, limit);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetPage)) {
            return false;
        }
        OffsetPage offsetPage = (OffsetPage) obj;
        // Two pages are equal only when both offset and limit match.
        if (this.offset != offsetPage.offset || this.limit != offsetPage.limit) {
            return false;
        }
        return true;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int getOffset() {
        return this.offset;
    }

    /**
     * The setters change hashCode, so a page should not be changed while it is a key in a
     * hash-based set or map.
     */
    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int hashCode() {
        // Example: offset 2 and limit 5 give 2*31 + 5 = 67.
        return Integer.hashCode(this.limit) + Integer.hashCode(this.offset) * 31;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("ScheduleOffsetPage(offset=");
        builder.append(this.offset);
        builder.append(", limit=");
        builder.append(this.limit);
        builder.append(')');
        return builder.toString();
    }

    public OffsetPage(int offset, int limit, DefaultConstructorMarker marker) {
        this(offset, limit);
    }
}
