/*
 * Mutable value holder for one state of an ImConnection list: the items, the current selection,
 * and flags for loading, staleness, further pages, closing and an optional failure. Callers either
 * change it in place through the setters or build a new instance with copy or copyWithDefaults,
 * where each bit of a mask picks a field from an existing snapshot. equals, hashCode and toString
 * cover all nine fields, and the componentN accessors return those fields in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ImConnectionsFailure;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImConnectionsSnapshot {
    @NonNull
    public List<ImConnection> items;
    @Nullable
    public ImConnection selected;
    @Nullable
    public String selectedId;

    public boolean selectionUnavailable;
    public boolean loading;
    public boolean stale;
    public boolean hasMore;

    @Nullable
    public ImConnectionsFailure failure;
    public boolean closed;
    /**
     * DefaultsTag has no state and each of its constructors ignores its argument, so this is only
     * a shared instance.
     */
    public static final DefaultsTag defaultMarker = new DefaultsTag(0);

    public final static class DefaultsTag {
        public DefaultsTag() {
        }

        public DefaultsTag(DefaultConstructorMarker constructorMarker) {
        }

        public DefaultsTag(int unused) {
        }
    }


    /**
     * Assigns each argument directly with no checks; a null items is accepted here and only fails
     * later, in hashCode.
     */
    public ImConnectionsSnapshot(@NonNull List<ImConnection> items, @Nullable ImConnection selected,
                                 @Nullable String selectedId,boolean selectionUnavailable, boolean loading, boolean stale,
                                 boolean hasMore, @Nullable ImConnectionsFailure failure, boolean closed) {
        super();
        this.items = items;
        this.selected = selected;
        this.selectedId = selectedId;
        this.selectionUnavailable = selectionUnavailable;
        this.loading = loading;
        this.stale = stale;
        this.hasMore = hasMore;
        this.failure = failure;
        this.closed = closed;
    }


    /**
     * The setters change this instance in place, so changing a field after the snapshot has been
     * put in a hash-based collection also changes its hashCode.
     */
    public final void setClosed(boolean closed) {
        this.closed = closed;
    }


    public final void setFailure(@Nullable ImConnectionsFailure failure) {
        this.failure = failure;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    public final void setItems(@NonNull List<ImConnection> items) {
        this.items = items;
    }
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setSelected(@Nullable ImConnection selected) {
        this.selected = selected;
    }

    public final void setSelectedId(@Nullable String selectedId) {
            this.selectedId = selectedId;
        }

    public final void setSelectionUnavailable(boolean selectionUnavailable) {
        this.selectionUnavailable = selectionUnavailable;
    }
    public final void setStale(boolean stale) {
        this.stale = stale;
    }

    /**
     * Copies the snapshot, taking every field whose bit is set in {@code mask} from {@code source}.
     */
    public static ImConnectionsSnapshot copyWithDefaults(ImConnectionsSnapshot source, List items, ImConnection selected, String selectedId, boolean selectionUnavailable, boolean loading, boolean stale, boolean hasMore, ImConnectionsFailure failure, boolean closed, int mask, Object unused) {
        // Bits follow constructor order: 1 items, 2 selected, 4 selectedId, 8
        // selectionUnavailable, 16 loading, 32 stale, 64 hasMore, 128 failure, 256 closed. With
        // mask 33 (1 + 32), items and stale come from source and the other seven fields come from
        // the arguments; mask 0 uses only the arguments, and mask 511 copies every value from
        // source.
        if ((mask & 1) != 0) {
            items = source.items;
        }

        if ((mask & 2) != 0) {
            selected = source.selected;
        }

        if ((mask & 4) != 0) {
            selectedId = source.selectedId;
        }

        if ((mask & 8) != 0) {
            selectionUnavailable = source.selectionUnavailable;
        }

        if ((mask & 16) != 0) {
            loading = source.loading;
        }

        if ((mask & 32) != 0) {
            stale = source.stale;
        }

        if ((mask & 64) != 0) {
            hasMore = source.hasMore;
        }

        if ((mask & 128) != 0) {
            failure = source.failure;
        }

        if ((mask & 256) != 0) {
            closed = source.closed;
        }

        // Always builds a new instance through copy, and source is only read. Mask bits above 256
        // and the final Object argument have no effect.
        return source.copy(items, selected, selectedId, selectionUnavailable, loading, stale, hasMore, failure, closed);
    }

    @NonNull
    public final List<ImConnection> component1() {
        return this.items;
    }

    @Nullable
    public final ImConnection component2() {
        return this.selected;
    }

    @Nullable
    public final String component3() {
        return this.selectedId;
    }

    public final boolean component4() {
        return this.selectionUnavailable;
    }

    public final boolean component5() {
        return this.loading;
    }

    public final boolean component6() {
        return this.stale;
    }

    public final boolean component7() {
        return this.hasMore;
    }

    @Nullable
    public final ImConnectionsFailure component8() {
        return this.failure;
    }

    public final boolean component9() {
        return this.closed;
    }

    @NonNull
    public final List<ImConnection> getItems() {
        return this.items;
    }

    @Nullable
    public final ImConnection getSelected() {
        return this.selected;
    }

    @Nullable
    public final String getSelectedId() {
        return this.selectedId;
    }

    public final boolean getSelectionUnavailable() {
        return this.selectionUnavailable;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final boolean getStale() {
        return this.stale;
    }

    @Nullable
    public final ImConnectionsFailure getFailure() {
        return this.failure;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }
    public final boolean getClosed() {
        return this.closed;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Returns true at once when both references are the same object; otherwise other must be
        // an ImConnectionsSnapshot that matches field by field.
        if (this != other) {
            if (other instanceof ImConnectionsSnapshot) {
                ImConnectionsSnapshot snapshot = (ImConnectionsSnapshot)other;
                // failure is compared by reference with ==, unlike items, selected and selectedId,
                // which are compared through Equality.areEqual.
                if (Equality.areEqual(this.items, snapshot.items) && Equality.areEqual(this.selected, snapshot.selected) && Equality.areEqual(this.selectedId, snapshot.selectedId) && this.selectionUnavailable == snapshot.selectionUnavailable && this.loading == snapshot.loading && this.stale == snapshot.stale && this.hasMore == snapshot.hasMore && this.failure == snapshot.failure && this.closed == snapshot.closed) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Polynomial hash with multiplier 31: a null selected, selectedId or failure adds 0, and
        // closed is added last without a further multiply. For an empty list (List hashCode 1) and
        // no selection, result goes 31, then 961, then 29791 before the flags are combined.
        int result = this.items.hashCode() * 31;
        ImConnection selected = this.selected;
        result = (result + (selected == null ? 0 : selected.hashCode())) * 31;
        String selectedId = this.selectedId;
        result = (result + (selectedId == null ? 0 : selectedId.hashCode())) * 31;
        result = HashCodes.combine(this.selectionUnavailable, result, 31);
        result = HashCodes.combine(this.loading, result, 31);
        result = HashCodes.combine(this.stale, result, 31);
        result = HashCodes.combine(this.hasMore, result, 31);
        ImConnectionsFailure failure = this.failure;
        result = (result + (failure != null ? failure.hashCode() : 0)) * 31;
        return Boolean.hashCode(this.closed) + result;
    }
    @NonNull
    public final ImConnectionsSnapshot copy(@NonNull List<ImConnection> items, @Nullable ImConnection selected, @Nullable String selectedId, boolean selectionUnavailable, boolean loading, boolean stale, boolean hasMore, @Nullable ImConnectionsFailure failure, boolean closed) {
        return new ImConnectionsSnapshot(items, selected, selectedId, selectionUnavailable, loading, stale, hasMore, failure, closed);
    }
    @Override
    @NonNull
    public String toString() {
        // Yields for example ImConnectionsSnapshot(items=[], selected=null, ..., closed=false) for
        // a list that prints as [], with the fields in constructor order.
        StringBuilder builder = new StringBuilder("ImConnectionsSnapshot(items=");
        builder.append(this.items).append(", selected=").append(this.selected).append(", selectedId=").append(this.selectedId).append(", selectionUnavailable=").append(this.selectionUnavailable).append(", loading=").append(this.loading).append(", stale=").append(this.stale).append(", hasMore=").append(this.hasMore).append(", failure=").append(this.failure).append(", closed=");
        return builder.append(this.closed).append(')').toString();
    }
}
