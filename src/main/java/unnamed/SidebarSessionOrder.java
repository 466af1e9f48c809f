/*
 * Mutable holder of two ordered string lists, pinned and recent, with value equality. equals and
 * hashCode delegate to the lists, so two holders with equal contents in the same order are equal.
 * The constructor and setters store the given list references as they are, so later changes to
 * those lists show through this object. copy$default reuses the current lists for fields whose
 * mask bit is set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SidebarSessionOrder {
    /**
     * Companion holds no members; its constructors ignore their arguments.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public List<String> pinned;
    @NonNull
    public List<String> recent;

    public SidebarSessionOrder(@NonNull List<String> list, @NonNull List<String> list2) {
        this.pinned = list;
        this.recent = list2;
    }

    public static /* synthetic */ SidebarSessionOrder copy$default(SidebarSessionOrder sidebarSessionOrder, List<String> list, List<String> list2, int i, Object obj) {
        // Bit 1 keeps the current pinned list and bit 2 the current recent list; mask 3 yields a
        // copy that shares both lists.
        if ((i & 1) != 0) {
            list = sidebarSessionOrder.pinned;
        }
        if ((i & 2) != 0) {
            list2 = sidebarSessionOrder.recent;
        }
        return sidebarSessionOrder.copy(list, list2);
    }

    @NonNull
    public final List<String> component1() {
        return this.pinned;
    }

    @NonNull
    public final List<String> component2() {
        return this.recent;
    }

    @NonNull
    public final SidebarSessionOrder copy(@NonNull List<String> list, @NonNull List<String> list2) {
        return new SidebarSessionOrder(list, list2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SidebarSessionOrder)) {
            return false;
        }
        SidebarSessionOrder sidebarSessionOrder = (SidebarSessionOrder) obj;
        if (!Intrinsics.areEqual(this.pinned, sidebarSessionOrder.pinned) || !Intrinsics.areEqual(this.recent, sidebarSessionOrder.recent)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final List<String> getPinned() {
        return this.pinned;
    }

    @NonNull
    public final List<String> getRecent() {
        return this.recent;
    }

    @Override
    public int hashCode() {
        // The hash depends on the list contents, so changing a list or calling a setter while this
        // object is a hash key or set member leaves it filed under its old hash.
        return this.recent.hashCode() + (this.pinned.hashCode() * 31);
    }

    public final void setPinned(@NonNull List<String> list) {
        this.pinned = list;
    }

    public final void setRecent(@NonNull List<String> list) {
        this.recent = list;
    }

    @Override
    @NonNull
    public String toString() {
        // Writes both lists in their own toString forms; ObjectAppender.appendClosing adds the
        // recent list and the closing ')'.
        return ObjectAppender.appendClosing(new StringBuilder("SidebarSessionOrder(pinned=").append(this.pinned).append(", recent="), this.recent, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
