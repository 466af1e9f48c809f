package unnamed;

import com.alibaba.wukong.push.WKSyncPushListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners WKManager.registerListener keeps for reliable sync pushes (WKSyncPushListener); each is held
 * once, in registration order.
 */
public final class SyncPushRegistry {
    public static final List<WKSyncPushListener> syncPushListeners = new CopyOnWriteArrayList<>();

    private SyncPushRegistry() {
    }

    public static void addSyncPushListener(WKSyncPushListener listener) {
        if (listener != null && !syncPushListeners.contains(listener)) {
            syncPushListeners.add(listener);
        }
    }

    public static void removeSyncPushListener(WKSyncPushListener listener) {
        syncPushListeners.remove(listener);
    }
}
