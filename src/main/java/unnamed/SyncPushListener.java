package unnamed;

import com.alibaba.wukong.sync.SyncPushObject;

import java.util.Set;

public interface SyncPushListener extends BaseSyncListener {
    void onPushReceived(@NonNull4 SyncPushObject pushObject);

    void onPushUpdated(@NonNull4 SyncPushObject pushObject);

    /**
     * Optional hook whose default ignores the extra sync data; implementers need only the two push
     * methods.
     */
    default void onSyncExtra(String cell, Set<Integer> preloadValueUrls, boolean barrierMaintenance2, Integer barrierLoadedBitset) {
    }
}
