/*
 * Immutable snapshot of a connections screen. It holds the item list, the selected item and its
 * id, an optional Integer failureLabel, and the selectionUnavailable, loading, stale, hasMore and
 * closed flags. Every field is final, so any change means building a new instance. That is done
 * through copy, or through its masked static overload, which keeps chosen fields from an existing
 * state. equals and hashCode cover all nine fields, so two snapshots with identical content
 * compare equal.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ImConnectionsViewState {

    @NonNull
    public final List<ImConnectionItem> items;
    @Nullable
    public final ImConnectionItem selected;
    @Nullable
    public final String selectedId;
    public final boolean selectionUnavailable;
    public final boolean loading;
    public final boolean stale;
    public final boolean hasMore;
    @Nullable
    public final Integer failureLabel;
    public final boolean closed;

    @NonNull
    public final List<ImConnectionItem> getItems() {
        return items;
    }

    @Nullable
    public final ImConnectionItem getSelected() {
        return selected;
    }

    @Nullable
    public final String getSelectedId() {
        return selectedId;
    }

    public final boolean isSelectionUnavailable() {
        return selectionUnavailable;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean isStale() {
        return stale;
    }

    public final boolean isHasMore() {
        return hasMore;
    }

    @Nullable
    public final Integer getFailureLabel() {
        return failureLabel;
    }

    public final boolean isClosed() {
        return closed;
    }

    /**
     * The list is stored as passed, not copied. selected and selectedId are stored independently,
     * and nothing here checks that the id matches the item.
     */
    public ImConnectionsViewState(@NonNull List<ImConnectionItem> items, @Nullable ImConnectionItem selected, @Nullable String selectedId, boolean selectionUnavailable, boolean loading, boolean stale, boolean hasMore, @Nullable Integer failureLabel, boolean closed) {
        this.items = items;
        this.selected = selected;
        this.selectedId = selectedId;
        this.selectionUnavailable = selectionUnavailable;
        this.loading = loading;
        this.stale = stale;
        this.hasMore = hasMore;
        this.failureLabel = failureLabel;
        this.closed = closed;
    }

    /**
     * The accessors ending in Value, Item or Flag return the same fields as the get/is accessors
     * above.
     */
    @NonNull
    public final List<ImConnectionItem> getItemsValue() {
        return items;
    }

    @Nullable
    public final ImConnectionItem getSelectedItem() {
        return selected;
    }

    @Nullable
    public final String getSelectedIdValue() {
        return selectedId;
    }

    public final boolean isSelectionUnavailableFlag() {
        return selectionUnavailable;
    }

    public final boolean isLoadingFlag() {
        return loading;
    }

    public final boolean isStaleFlag() {
        return stale;
    }

    public final boolean isHasMoreFlag() {
        return hasMore;
    }

    @Nullable
    public final Integer getFailureLabelValue() {
        return failureLabel;
    }

    public final boolean isClosedFlag() {
        return closed;
    }

    /**
     * Builds a new state from all nine arguments; the receiver's fields are not read.
     */
    @NonNull
    public final ImConnectionsViewState copy(@NonNull List<ImConnectionItem> items, @Nullable ImConnectionItem selected, @Nullable String selectedId, boolean selectionUnavailable, boolean loading, boolean stale, boolean hasMore, @Nullable Integer failureLabel, boolean closed) {
        return new ImConnectionsViewState(items, selected, selectedId, selectionUnavailable, loading, stale, hasMore, failureLabel, closed);
    }

    // Fields whose bit is set in mask keep the source state's value.
    public static ImConnectionsViewState copy(ImConnectionsViewState state, List items, ImConnectionItem selected, String selectedId, boolean selectionUnavailable, boolean loading, boolean stale, boolean hasMore, Integer failureLabel, boolean closed, int mask, Object unused) {
        // Bits map in field order, from 1 (items) up to 0x100 (closed). Example: mask 0x1EF keeps
        // every field except loading, so passing loading = true yields a copy of state that
        // differs only in loading. The unused argument is never read.
        List newItems = (mask & 1) != 0?state.items:items;
        ImConnectionItem newSelected = (mask & 2) != 0?state.selected:selected;
        String newSelectedId = (mask & 4) != 0?state.selectedId:selectedId;
        boolean newSelectionUnavailable = (mask & 8) != 0?state.selectionUnavailable:selectionUnavailable;
        boolean newLoading = (mask & 16) != 0?state.loading:loading;
        boolean newStale = (mask & 0x20) != 0?state.stale:stale;
        boolean newHasMore = (mask & 0x40) != 0?state.hasMore:hasMore;
        Integer newFailureLabel = (mask & 0x80) != 0?state.failureLabel:failureLabel;
        boolean newClosed = (mask & 0x100) != 0?state.closed:closed;
        return state.copy(newItems, newSelected, newSelectedId, newSelectionUnavailable, newLoading, newStale, newHasMore, newFailureLabel, newClosed);
    }

    @Override
    public int hashCode() {
        // Nullable fields add 0 when null, and each step multiplies by 31. The four middle flags
        // go through BooleanHashMixer.mix. closed adds Boolean.hashCode (1231 for true, 1237 for
        // false) last, without a final multiply.
        int result = this.items.hashCode() * 0x1F;
        ImConnectionItem selected = this.selected;
        int withSelected = (result + (selected == null ? 0 : selected.hashCode())) * 0x1F;
        String selectedId = this.selectedId;
        int withSelectedId = (withSelected + (selectedId == null ? 0 : selectedId.hashCode())) * 0x1F;
        int withSelectionUnavailable = BooleanHashMixer.mix(this.selectionUnavailable, withSelectedId, 31);
        int withLoading = BooleanHashMixer.mix(this.loading, withSelectionUnavailable, 31);
        int withStale = BooleanHashMixer.mix(this.stale, withLoading, 31);
        int withHasMore = BooleanHashMixer.mix(this.hasMore, withStale, 31);
        Integer failureLabel = this.failureLabel;
        int withFailureLabel = (withHasMore + (failureLabel != null ? failureLabel.hashCode() : 0)) * 0x1F;
        return Boolean.hashCode(this.closed) + withFailureLabel;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ImConnectionsViewState)) {
            return false;
        }

        // items, selected, selectedId and failureLabel go through Intrinsics.areEqual, while the flags are
        // compared directly.
        if(!Intrinsics.areEqual(this.items, ((ImConnectionsViewState)other).items)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.selected, ((ImConnectionsViewState)other).selected)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.selectedId, ((ImConnectionsViewState)other).selectedId)) {
            return false;
        }

        if(this.selectionUnavailable != ((ImConnectionsViewState)other).selectionUnavailable) {
            return false;
        }

        if(this.loading != ((ImConnectionsViewState)other).loading) {
            return false;
        }

        if(this.stale != ((ImConnectionsViewState)other).stale) {
            return false;
        }

        if(this.hasMore != ((ImConnectionsViewState)other).hasMore) {
            return false;
        }

        if(!Intrinsics.areEqual(this.failureLabel, ((ImConnectionsViewState)other).failureLabel)) {
            return false;
        }

        if(this.closed != ((ImConnectionsViewState)other).closed) {
            return false;
        }

        return true;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ImConnectionsViewState(items=");
        builder.append(this.items).append(", selected=").append(this.selected).append(", selectedId=").append(this.selectedId).append(", selectionUnavailable=").append(this.selectionUnavailable).append(", loading=").append(this.loading).append(", stale=").append(this.stale).append(", hasMore=").append(this.hasMore).append(", failureLabel=").append(this.failureLabel).append(", closed=");
        builder.append(this.closed).append(")");
        return builder.toString();
    }

}
