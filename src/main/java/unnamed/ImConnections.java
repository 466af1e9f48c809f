package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ImConnectionsSubscription;

/**
 * The IM connections list as the native bridge (core PointerWrapper) serves it: subscribe to its
 * snapshots, page, refresh, select a connection and say whether the list is on screen.
 */
public interface ImConnections {

    @NonNull
    ImConnectionsSubscription subscribe(@NonNull EventListener11 listener);

    void loadMore();

    @NonNull
    ImConnectionsSnapshot snapshot();

    void closeOwner();

    void refresh();

    void select(@Nullable String connectionId);

    void setVisible(boolean visible);
}
