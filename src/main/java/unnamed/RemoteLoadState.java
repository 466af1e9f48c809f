package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteFailure;

import java.util.List;
import java.util.Objects;

import kotlin.ULong;

/**
 * The paged load of one remote home list (home or search): the page limit, the sessions loaded
 * so far, the four load flags, and the failure and warning of the last page. The remote home
 * display reads it through items, loading (more pages to load), loaded, hidden (nothing to show)
 * and refreshing, and the page failure.
 */
public final class RemoteLoadState {
    @Nullable
    public final ULong limit;
    @NonNull
    public final List<DesktopSession> sessions;
    public final boolean hasMore;
    public final boolean isComplete;
    public final boolean isEmpty;
    public final boolean isRefreshing;
    @Nullable
    public final DesktopRemoteFailure error;
    @Nullable
    public final DesktopRemoteFailure warning;

    public RemoteLoadState(@Nullable ULong limit, @NonNull List<DesktopSession> sessions, boolean hasMore,
            boolean isComplete, boolean isEmpty, boolean isRefreshing, @Nullable DesktopRemoteFailure error,
            @Nullable DesktopRemoteFailure warning) {
        this.limit = limit;
        this.sessions = sessions;
        this.hasMore = hasMore;
        this.isComplete = isComplete;
        this.isEmpty = isEmpty;
        this.isRefreshing = isRefreshing;
        this.error = error;
        this.warning = warning;
    }

    @NonNull
    public final List<DesktopSession> getItems() {
        return sessions;
    }

    public final boolean getLoading() {
        return hasMore;
    }

    public final boolean getLoaded() {
        return isComplete;
    }

    public final boolean getHidden() {
        return isEmpty;
    }

    public final boolean getRefreshing() {
        return isRefreshing;
    }

    @Nullable
    public final DesktopRemoteFailure getPageFailure() {
        return error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteLoadState)) {
            return false;
        }
        RemoteLoadState that = (RemoteLoadState) other;
        return hasMore == that.hasMore && isComplete == that.isComplete && isEmpty == that.isEmpty
                && isRefreshing == that.isRefreshing && Objects.equals(limit, that.limit)
                && sessions.equals(that.sessions) && Objects.equals(error, that.error)
                && Objects.equals(warning, that.warning);
    }

    @Override
    public int hashCode() {
        return Objects.hash(limit, sessions, hasMore, isComplete, isEmpty, isRefreshing, error, warning);
    }
}
