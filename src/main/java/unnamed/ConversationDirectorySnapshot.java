/*
 * Holds one mutable state record for a conversation directory: the sync state, pinned and recent
 * item lists, loading and paging flags, per-operation failures, pending delete and rename work, a
 * collapse flag and a revision counter. The three non-null fields are null-checked through
 * getClass() on every path into the class (constructor, copy and their setters), and getClass()
 * throws NullPointerException on null. copy builds a new instance from explicit values.
 * copy$default lets a caller replace only chosen fields by passing a bit mask, and then hands the
 * merged values to copy. equals, hashCode, toString and the componentN accessors all walk the
 * twenty instance fields in the same constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConversationDirectoryFailure;
import com.alibaba.dalrinia.core.ConversationRenameInputError;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConversationDirectorySnapshot {
    /**
     * Shared instance made with the int constructor; the Companion class holds no state and
     * declares nothing but constructors.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Never null through the constructor, copy or setSync, each of which rejects null with
     * getClass() before storing.
     */
    @NonNull
    public ConversationDirectorySyncState sync;
    /**
     * Holds the very List reference the caller passed, not a copy, so later changes made through
     * that reference show up here and change the results of equals and hashCode.
     */
    @NonNull
    public List<ConversationDirectoryItem> pinnedItems;
    /**
     * Same rules as pinnedItems: required non-null, checked in the constructor, copy and setter,
     * and held by reference.
     */
    @NonNull
    public List<ConversationDirectoryItem> recentItems;
    /**
     * The three loading flags are independent booleans; nothing in this class keeps them mutually
     * exclusive or ties them to the failure fields.
     */
    public boolean initialLoading;
    public boolean loadingNextPage;
    public boolean refreshing;
    /**
     * Each failure field and renameInputError is compared with == in equals, so two distinct
     * objects count as different even if their own equals would match; a null one adds 0 to
     * hashCode.
     */
    @Nullable
    public ConversationDirectoryFailure initialFailure;
    @Nullable
    public ConversationDirectoryFailure nextPageFailure;
    @Nullable
    public ConversationDirectoryFailure refreshFailure;
    /**
     * Set and read only as given; no code here derives it from the item lists or the paging flags.
     */
    public boolean hasNextPage;
    public boolean pinnedLoading;
    @Nullable
    public ConversationDirectoryFailure pinnedFailure;
    /**
     * Unlike the failure fields, compared through Equality.areEqual rather than ==, and hashed by
     * its own hashCode or 0 when null.
     */
    @Nullable
    public PendingConversationDeletion pendingDeletion;
    @Nullable
    public ConversationDirectoryFailure deleteFailure;
    @Nullable
    public ConversationDirectoryFailure pinFailure;
    @Nullable
    public ConversationDirectoryFailure renameFailure;
    /**
     * Like pendingDeletion, compared through Equality.areEqual and hashed as 0 when null.
     */
    @Nullable
    public PendingConversationRename pendingRename;
    /**
     * Compared by reference in equals, the same as the failure fields.
     */
    @Nullable
    public ConversationRenameInputError renameInputError;
    public boolean pinnedSectionCollapsed;
    /**
     * Last field in every ordering; hashCode adds it without the trailing multiply by 31 that
     * every earlier field gets.
     */
    public long revision;

    /**
     * Checks only sync, pinnedItems and recentItems. Every other argument, the nullable ones
     * included, is stored unchecked, and no field is derived from or validated against another.
     */
    public ConversationDirectorySnapshot(ConversationDirectorySyncState sync, List<ConversationDirectoryItem> pinnedItems, List<ConversationDirectoryItem> recentItems, boolean initialLoading, boolean loadingNextPage, boolean refreshing, ConversationDirectoryFailure initialFailure, ConversationDirectoryFailure nextPageFailure, ConversationDirectoryFailure refreshFailure, boolean hasNextPage, boolean pinnedLoading, ConversationDirectoryFailure pinnedFailure, PendingConversationDeletion pendingDeletion, ConversationDirectoryFailure deleteFailure, ConversationDirectoryFailure pinFailure, ConversationDirectoryFailure renameFailure, PendingConversationRename pendingRename, ConversationRenameInputError renameInputError, boolean pinnedSectionCollapsed, long revision) {
        // A null required argument throws here, before any field is assigned, so no half-built
        // snapshot is left behind.
        sync.getClass();
        pinnedItems.getClass();
        recentItems.getClass();
        this.sync = sync;
        this.pinnedItems = pinnedItems;
        this.recentItems = recentItems;
        this.initialLoading = initialLoading;
        this.loadingNextPage = loadingNextPage;
        this.refreshing = refreshing;
        this.initialFailure = initialFailure;
        this.nextPageFailure = nextPageFailure;
        this.refreshFailure = refreshFailure;
        this.hasNextPage = hasNextPage;
        this.pinnedLoading = pinnedLoading;
        this.pinnedFailure = pinnedFailure;
        this.pendingDeletion = pendingDeletion;
        this.deleteFailure = deleteFailure;
        this.pinFailure = pinFailure;
        this.renameFailure = renameFailure;
        this.pendingRename = pendingRename;
        this.renameInputError = renameInputError;
        this.pinnedSectionCollapsed = pinnedSectionCollapsed;
        this.revision = revision;
    }

    /**
     * componentN accessors return fields in constructor order, sync as component1 through revision
     * as component20, so positional destructuring lines up with the parameter order of copy.
     */
    @NonNull
    public final ConversationDirectorySyncState component1() {
        return this.sync;
    }

    @NonNull
    public final ConversationDirectorySyncState getSync() {
        return this.sync;
    }

    /**
     * Every field is public and has a setter. Changing one after the snapshot has been put into a
     * hash-based collection changes its hashCode, and the collection may then fail to find it.
     */
    public final void setSync(@NonNull ConversationDirectorySyncState sync) {
        // Rejects null the same way the constructor does.
        sync.getClass();
        this.sync = sync;
    }

    @NonNull
    public final List<ConversationDirectoryItem> getPinnedItems() {
        return this.pinnedItems;
    }

    @NonNull
    public final List<ConversationDirectoryItem> component2() {
        return this.pinnedItems;
    }

    public final void setPinnedItems(@NonNull List<ConversationDirectoryItem> pinnedItems) {
        pinnedItems.getClass();
        this.pinnedItems = pinnedItems;
    }

    @NonNull
    public final List<ConversationDirectoryItem> getRecentItems() {
        return this.recentItems;
    }

    @NonNull
    public final List<ConversationDirectoryItem> component3() {
        return this.recentItems;
    }

    public final void setRecentItems(@NonNull List<ConversationDirectoryItem> recentItems) {
        recentItems.getClass();
        this.recentItems = recentItems;
    }

    public final boolean isInitialLoading() {
        return this.initialLoading;
    }

    public final boolean component4() {
        return this.initialLoading;
    }

    public final void setInitialLoading(boolean initialLoading) {
        this.initialLoading = initialLoading;
    }

    public final boolean isLoadingNextPage() {
        return this.loadingNextPage;
    }

    public final boolean component5() {
        return this.loadingNextPage;
    }

    public final void setLoadingNextPage(boolean loadingNextPage) {
        this.loadingNextPage = loadingNextPage;
    }

    public final boolean isRefreshing() {
        return this.refreshing;
    }

    public final boolean component6() {
        return this.refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Nullable
    public final ConversationDirectoryFailure getInitialFailure() {
        return this.initialFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure component7() {
        return this.initialFailure;
    }

    public final void setInitialFailure(@Nullable ConversationDirectoryFailure initialFailure) {
        this.initialFailure = initialFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure getNextPageFailure() {
        return this.nextPageFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure component8() {
        return this.nextPageFailure;
    }

    public final void setNextPageFailure(@Nullable ConversationDirectoryFailure nextPageFailure) {
        this.nextPageFailure = nextPageFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure getRefreshFailure() {
        return this.refreshFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure component9() {
        return this.refreshFailure;
    }

    public final void setRefreshFailure(@Nullable ConversationDirectoryFailure refreshFailure) {
        this.refreshFailure = refreshFailure;
    }

    public final boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public final boolean component10() {
        return this.hasNextPage;
    }

    public final void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public final boolean isPinnedLoading() {
        return this.pinnedLoading;
    }

    public final boolean component11() {
        return this.pinnedLoading;
    }

    public final void setPinnedLoading(boolean pinnedLoading) {
        this.pinnedLoading = pinnedLoading;
    }

    @Nullable
    public final ConversationDirectoryFailure getPinnedFailure() {
        return this.pinnedFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure component12() {
        return this.pinnedFailure;
    }

    public final void setPinnedFailure(@Nullable ConversationDirectoryFailure pinnedFailure) {
        this.pinnedFailure = pinnedFailure;
    }

    @Nullable
    public final PendingConversationDeletion getPendingDeletion() {
        return this.pendingDeletion;
    }

    @Nullable
    public final PendingConversationDeletion component13() {
        return this.pendingDeletion;
    }

    public final void setPendingDeletion(@Nullable PendingConversationDeletion pendingDeletion) {
        this.pendingDeletion = pendingDeletion;
    }

    @Nullable
    public final ConversationDirectoryFailure getDeleteFailure() {
        return this.deleteFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure component14() {
        return this.deleteFailure;
    }

    public final void setDeleteFailure(@Nullable ConversationDirectoryFailure deleteFailure) {
        this.deleteFailure = deleteFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure getPinFailure() {
        return this.pinFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure component15() {
        return this.pinFailure;
    }

    public final void setPinFailure(@Nullable ConversationDirectoryFailure pinFailure) {
        this.pinFailure = pinFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure getRenameFailure() {
        return this.renameFailure;
    }

    @Nullable
    public final ConversationDirectoryFailure component16() {
        return this.renameFailure;
    }

    public final void setRenameFailure(@Nullable ConversationDirectoryFailure renameFailure) {
        this.renameFailure = renameFailure;
    }

    @Nullable
    public final PendingConversationRename getPendingRename() {
        return this.pendingRename;
    }

    @Nullable
    public final PendingConversationRename component17() {
        return this.pendingRename;
    }

    public final void setPendingRename(@Nullable PendingConversationRename pendingRename) {
        this.pendingRename = pendingRename;
    }

    @Nullable
    public final ConversationRenameInputError getRenameInputError() {
        return this.renameInputError;
    }

    @Nullable
    public final ConversationRenameInputError component18() {
        return this.renameInputError;
    }

    public final void setRenameInputError(@Nullable ConversationRenameInputError renameInputError) {
        this.renameInputError = renameInputError;
    }

    public final boolean isPinnedSectionCollapsed() {
        return this.pinnedSectionCollapsed;
    }

    public final boolean component19() {
        return this.pinnedSectionCollapsed;
    }

    public final void setPinnedSectionCollapsed(boolean pinnedSectionCollapsed) {
        this.pinnedSectionCollapsed = pinnedSectionCollapsed;
    }

    public final long getRevision() {
        return this.revision;
    }

    public final long component20() {
        return this.revision;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    /**
     * For each set bit in mask the field is taken from snapshot, and for each clear bit the passed
     * argument is used. Bit 0x1 selects sync and each later field takes the next doubled bit, up
     * to 0x80000 for revision. For example, mask 0x7FFFF keeps the nineteen earlier fields and
     * takes only the given revision, while mask 0 uses every argument exactly as passed.
     */
    public static ConversationDirectorySnapshot copy$default(ConversationDirectorySnapshot snapshot, ConversationDirectorySyncState sync, List pinnedItems, List recentItems, boolean initialLoading, boolean loadingNextPage, boolean refreshing, ConversationDirectoryFailure initialFailure, ConversationDirectoryFailure nextPageFailure, ConversationDirectoryFailure refreshFailure, boolean hasNextPage, boolean pinnedLoading, ConversationDirectoryFailure pinnedFailure, PendingConversationDeletion pendingDeletion, ConversationDirectoryFailure deleteFailure, ConversationDirectoryFailure pinFailure, ConversationDirectoryFailure renameFailure, PendingConversationRename pendingRename, ConversationRenameInputError renameInputError, boolean pinnedSectionCollapsed, long revision, int mask, Object unused) {
        // Bits double in constructor order: 1 sync, 2 pinnedItems, 4 recentItems, 8
        // initialLoading, 0x10 loadingNextPage, and so on.
        ConversationDirectorySyncState newSync = (mask & 1) != 0 ? snapshot.sync : sync;
        List newPinnedItems = (mask & 2) != 0 ? snapshot.pinnedItems : pinnedItems;
        List newRecentItems = (mask & 4) != 0 ? snapshot.recentItems : recentItems;
        boolean newInitialLoading = (mask & 8) != 0 ? snapshot.initialLoading : initialLoading;
        boolean newLoadingNextPage = (mask & 0x10) != 0 ? snapshot.loadingNextPage : loadingNextPage;
        boolean newRefreshing = (mask & 0x20) != 0 ? snapshot.refreshing : refreshing;
        ConversationDirectoryFailure newInitialFailure = (mask & 0x40) != 0 ? snapshot.initialFailure : initialFailure;
        ConversationDirectoryFailure newNextPageFailure = (mask & 0x80) != 0 ? snapshot.nextPageFailure : nextPageFailure;
        ConversationDirectoryFailure newRefreshFailure = (mask & 0x100) != 0 ? snapshot.refreshFailure : refreshFailure;
        boolean newHasNextPage = (mask & 0x200) != 0 ? snapshot.hasNextPage : hasNextPage;
        boolean newPinnedLoading = (mask & 0x400) != 0 ? snapshot.pinnedLoading : pinnedLoading;
        ConversationDirectoryFailure newPinnedFailure = (mask & 0x800) != 0 ? snapshot.pinnedFailure : pinnedFailure;
        PendingConversationDeletion newPendingDeletion = (mask & 0x1000) != 0 ? snapshot.pendingDeletion : pendingDeletion;
        ConversationDirectoryFailure newDeleteFailure = (mask & 0x2000) != 0 ? snapshot.deleteFailure : deleteFailure;
        ConversationDirectoryFailure newPinFailure;
        // Same rule written as an if/else: bit 0x4000 keeps the snapshot's pinFailure.
        if ((mask & 0x4000) != 0) {
            newPinFailure = snapshot.pinFailure;
        } else {
            newPinFailure = pinFailure;
        }
        ConversationDirectoryFailure newRenameFailure = (mask & 0x8000) != 0 ? snapshot.renameFailure : renameFailure;
        PendingConversationRename newPendingRename = (mask & 0x10000) != 0 ? snapshot.pendingRename : pendingRename;
        ConversationRenameInputError newRenameInputError = (mask & 0x20000) != 0 ? snapshot.renameInputError : renameInputError;
        // The last two fields reuse their parameters instead of new locals, overwriting them only
        // when their bit is set: 0x40000 keeps pinnedSectionCollapsed and 0x80000 keeps revision.
        if ((mask & 0x40000) != 0) {
            pinnedSectionCollapsed = snapshot.pinnedSectionCollapsed;
        }
        if ((mask & 0x80000) != 0) {
            revision = snapshot.revision;
        }
        // Going through copy applies the same null checks as direct construction. A null sync or
        // list passed under a clear bit therefore throws. snapshot itself is not changed.
        return snapshot.copy(newSync, newPinnedItems, newRecentItems, newInitialLoading, newLoadingNextPage, newRefreshing, newInitialFailure, newNextPageFailure, newRefreshFailure, newHasNextPage, newPinnedLoading, newPinnedFailure, newPendingDeletion, newDeleteFailure, newPinFailure, newRenameFailure, newPendingRename, newRenameInputError, pinnedSectionCollapsed, revision);
    }

    /**
     * Builds a fresh snapshot from exactly the given values and reads no field of this one; a
     * caller who wants to keep current values passes the getters' results or uses copy$default.
     */
    @NonNull
    public final ConversationDirectorySnapshot copy(@NonNull ConversationDirectorySyncState sync, @NonNull List<ConversationDirectoryItem> pinnedItems, @NonNull List<ConversationDirectoryItem> recentItems, boolean initialLoading, boolean loadingNextPage, boolean refreshing, @Nullable ConversationDirectoryFailure initialFailure, @Nullable ConversationDirectoryFailure nextPageFailure, @Nullable ConversationDirectoryFailure refreshFailure, boolean hasNextPage, boolean pinnedLoading, @Nullable ConversationDirectoryFailure pinnedFailure, @Nullable PendingConversationDeletion pendingDeletion, @Nullable ConversationDirectoryFailure deleteFailure, @Nullable ConversationDirectoryFailure pinFailure, @Nullable ConversationDirectoryFailure renameFailure, @Nullable PendingConversationRename pendingRename, @Nullable ConversationRenameInputError renameInputError, boolean pinnedSectionCollapsed, long revision) {
        // These checks run before the new instance is allocated.
        sync.getClass();
        pinnedItems.getClass();
        recentItems.getClass();
        return new ConversationDirectorySnapshot(sync, pinnedItems, recentItems, initialLoading, loadingNextPage, refreshing, initialFailure, nextPageFailure, refreshFailure, hasNextPage, pinnedLoading, pinnedFailure, pendingDeletion, deleteFailure, pinFailure, renameFailure, pendingRename, renameInputError, pinnedSectionCollapsed, revision);
    }

    /**
     * Compares field by field in constructor order and returns false at the first difference.
     * sync, both lists, pendingDeletion and pendingRename use Equality.areEqual. The booleans and
     * revision use ==, and so do all failure fields and renameInputError, which means those must
     * be the same instance to match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; the class is final, so a
        // subclass cannot break symmetry.
        if (!(o instanceof ConversationDirectorySnapshot)) {
            return false;
        }
        ConversationDirectorySnapshot other = (ConversationDirectorySnapshot) o;
        if (!Equality.areEqual(sync, other.sync)) {
            return false;
        }
        if (!Equality.areEqual(pinnedItems, other.pinnedItems)) {
            return false;
        }
        if (!Equality.areEqual(recentItems, other.recentItems)) {
            return false;
        }
        if (initialLoading != other.initialLoading) {
            return false;
        }
        if (loadingNextPage != other.loadingNextPage) {
            return false;
        }
        if (refreshing != other.refreshing) {
            return false;
        }
        if (initialFailure != other.initialFailure) {
            return false;
        }
        if (nextPageFailure != other.nextPageFailure) {
            return false;
        }
        if (refreshFailure != other.refreshFailure) {
            return false;
        }
        if (hasNextPage != other.hasNextPage) {
            return false;
        }
        if (pinnedLoading != other.pinnedLoading) {
            return false;
        }
        if (pinnedFailure != other.pinnedFailure) {
            return false;
        }
        if (!Equality.areEqual(pendingDeletion, other.pendingDeletion)) {
            return false;
        }
        if (deleteFailure != other.deleteFailure) {
            return false;
        }
        if (pinFailure != other.pinFailure) {
            return false;
        }
        if (renameFailure != other.renameFailure) {
            return false;
        }
        if (!Equality.areEqual(pendingRename, other.pendingRename)) {
            return false;
        }
        if (renameInputError != other.renameInputError) {
            return false;
        }
        if (pinnedSectionCollapsed != other.pinnedSectionCollapsed) {
            return false;
        }
        return revision == other.revision;
    }

    /**
     * Mixes fields in the same order as equals, multiplying by 31 between steps. Every object
     * field compared with == hashes its own hashCode, so snapshots that equals accepts always get
     * the same hash. Int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        // sync is dereferenced with no null check, relying on the non-null rule kept by the
        // constructor, copy and setSync.
        int result = sync.hashCode() * 31;
        result = HashCombiner.combine(pinnedItems, result, 31);
        result = HashCombiner.combine(recentItems, result, 31);
        result = BooleanHash.combine(initialLoading, result, 31);
        result = BooleanHash.combine(loadingNextPage, result, 31);
        result = BooleanHash.combine(refreshing, result, 31);
        result = (result + (initialFailure == null ? 0 : initialFailure.hashCode())) * 31;
        result = (result + (nextPageFailure == null ? 0 : nextPageFailure.hashCode())) * 31;
        result = (result + (refreshFailure == null ? 0 : refreshFailure.hashCode())) * 31;
        result = BooleanHash.combine(hasNextPage, result, 31);
        result = BooleanHash.combine(pinnedLoading, result, 31);
        result = (result + (pinnedFailure == null ? 0 : pinnedFailure.hashCode())) * 31;
        result = (result + (pendingDeletion == null ? 0 : pendingDeletion.hashCode())) * 31;
        result = (result + (deleteFailure == null ? 0 : deleteFailure.hashCode())) * 31;
        result = (result + (pinFailure == null ? 0 : pinFailure.hashCode())) * 31;
        result = (result + (renameFailure == null ? 0 : renameFailure.hashCode())) * 31;
        result = (result + (pendingRename == null ? 0 : pendingRename.hashCode())) * 31;
        result = (result + (renameInputError != null ? renameInputError.hashCode() : 0)) * 31;
        result = BooleanHash.combine(pinnedSectionCollapsed, result, 31);
        // Long.hashCode folds the 64 bits as (int)(v ^ (v >>> 32)). So revision 5 adds 5, and
        // revision 0x100000001 adds 0, because its high word 1 cancels its low word 1.
        return Long.hashCode(revision) + result;
    }

    /**
     * Prints all twenty fields as name=value pairs inside ConversationDirectorySnapshot(...).
     * Lists, failures and pending objects are rendered through their own toString, and
     * StringBuilder prints a null one as null.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("ConversationDirectorySnapshot(sync=").append(sync)
                .append(", pinnedItems=").append(pinnedItems).append(", recentItems=").append(recentItems)
                .append(", initialLoading=").append(initialLoading).append(", loadingNextPage=")
                .append(loadingNextPage).append(", refreshing=").append(refreshing)
                .append(", initialFailure=").append(initialFailure).append(", nextPageFailure=")
                .append(nextPageFailure).append(", refreshFailure=").append(refreshFailure)
                .append(", hasNextPage=").append(hasNextPage).append(", pinnedLoading=").append(pinnedLoading)
                .append(", pinnedFailure=").append(pinnedFailure).append(", pendingDeletion=")
                .append(pendingDeletion).append(", deleteFailure=").append(deleteFailure)
                .append(", pinFailure=").append(pinFailure).append(", renameFailure=").append(renameFailure)
                .append(", pendingRename=").append(pendingRename).append(", renameInputError=")
                .append(renameInputError).append(", pinnedSectionCollapsed=").append(pinnedSectionCollapsed)
                .append(", revision=");
        // The chain above ends with the revision= label, so only the value and the closing
        // parenthesis remain to append.
        return builder.append(revision).append(')').toString();
    }

    /**
     * Overload whose DefaultConstructorMarker argument is ignored; it delegates to the main
     * constructor, so the same three null checks apply.
     */
    public ConversationDirectorySnapshot(ConversationDirectorySyncState sync, List pinnedItems, List recentItems, boolean initialLoading, boolean loadingNextPage, boolean refreshing, ConversationDirectoryFailure initialFailure, ConversationDirectoryFailure nextPageFailure, ConversationDirectoryFailure refreshFailure, boolean hasNextPage, boolean pinnedLoading, ConversationDirectoryFailure pinnedFailure, PendingConversationDeletion pendingDeletion, ConversationDirectoryFailure deleteFailure, ConversationDirectoryFailure pinFailure, ConversationDirectoryFailure renameFailure, PendingConversationRename pendingRename, ConversationRenameInputError renameInputError, boolean pinnedSectionCollapsed, long revision, DefaultConstructorMarker marker) {
        this(sync, pinnedItems, recentItems, initialLoading, loadingNextPage, refreshing, initialFailure, nextPageFailure, refreshFailure, hasNextPage, pinnedLoading, pinnedFailure, pendingDeletion, deleteFailure, pinFailure, renameFailure, pendingRename, renameInputError, pinnedSectionCollapsed, revision);
    }

    /**
     * Each of the three constructors has an empty body, and the class declares no fields or
     * methods.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
