package unnamed;

import com.alibaba.dalrinia.core.ImConnectionsSubscription;

/**
 * The IM connections list as the native bridge (core PointerWrapper) serves it: subscribe to its
 * snapshots, page, refresh, select a connection and say whether the list is on screen.
 */
public interface ImConnections {

    @NonNull3
    ImConnectionsSubscription subscribe(@NonNull3 EventListener11 listener);

    void loadMore();

    @NonNull3
    ImConnectionsSnapshot snapshot();

    void closeOwner();

    void refresh();

    void select(@Nullable2 String connectionId);

    void setVisible(boolean visible);
}
