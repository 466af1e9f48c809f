/*
 * Value type holding two TaskAnchor positions, home and search. It provides equality and hashing
 * on both fields, copying through a mask, and a toString that lists both.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteHomeViewport {

    @NonNull
    public final TaskAnchor homePosition;
    @NonNull
    public final TaskAnchor searchPosition;

    public RemoteHomeViewport(@NonNull TaskAnchor taskAnchor, @NonNull TaskAnchor taskAnchor2) {
        // getClass() on a null argument throws NullPointerException, so neither field is ever
        // null.
        taskAnchor.getClass();
        taskAnchor2.getClass();
        this.homePosition = taskAnchor;
        this.searchPosition = taskAnchor2;
    }

    public static /* synthetic */ RemoteHomeViewport copy$default(RemoteHomeViewport remoteHomeViewport, TaskAnchor taskAnchor, TaskAnchor taskAnchor2, int i, Object obj) {
        // Mask bit 1 keeps this instance's homePosition and bit 2 keeps its searchPosition. For
        // example, mask 2 uses the given home anchor but takes searchPosition from the source.
        if ((i & 1) != 0) {
            taskAnchor = remoteHomeViewport.homePosition;
        }
        if ((i & 2) != 0) {
            taskAnchor2 = remoteHomeViewport.searchPosition;
        }
        return remoteHomeViewport.copy(taskAnchor, taskAnchor2);
    }

    @NonNull
    public final TaskAnchor component1() {
        return this.homePosition;
    }

    @NonNull
    public final TaskAnchor component2() {
        return this.searchPosition;
    }

    @NonNull
    public final RemoteHomeViewport copy(@NonNull TaskAnchor taskAnchor, @NonNull TaskAnchor taskAnchor2) {
        taskAnchor.getClass();
        taskAnchor2.getClass();
        return new RemoteHomeViewport(taskAnchor, taskAnchor2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteHomeViewport)) {
            return false;
        }
        RemoteHomeViewport remoteHomeViewport = (RemoteHomeViewport) obj;
        // Intrinsics.areEqual falls back to each anchor's own equals, so two viewports are equal
        // when both positions are equal.
        return Intrinsics.areEqual(this.homePosition, remoteHomeViewport.homePosition) && Intrinsics.areEqual(this.searchPosition, remoteHomeViewport.searchPosition);
    }

    @Override
    public int hashCode() {
        // Result is 31 times the home hash plus the search hash. For example, hashes 2 and 5 give
        // 67, and overflow wraps as int arithmetic.
        int i = this.homePosition.hashCode() * 31;
        return this.searchPosition.hashCode() + i;
    }

    @NonNull
    public final TaskAnchor getHomePosition() {
        return this.homePosition;
    }

    @NonNull
    public final TaskAnchor getSearchPosition() {
        return this.searchPosition;
    }

    @Override
    @NonNull
    public String toString() {
        return "RemoteHomeViewport(homePosition=" + this.homePosition + ", searchPosition=" + this.searchPosition + ")";
    }
}
