package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.sync.SyncPushObject;

import java.util.Set;

/**
 * Receives push objects as they arrive and when they are updated. The extra-sync hook has an empty
 * default, so implementers need not handle it.
 */
public interface SyncPushListener extends BaseSyncListener {
    void onPushReceived(@NonNull SyncPushObject pushObject);

    void onPushUpdated(@NonNull SyncPushObject pushObject);

    default void onSyncExtra(String cell, Set<Integer> preloadValueUrls, boolean barrierMaintenance2, Integer barrierLoadedBitset) {
    }
}
