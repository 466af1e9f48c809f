/*
 * Sync task whose handler map and executor are static, so every instance shares them.
 * registerHandler files a handler under each type its filter lists; a later handler for the same
 * type replaces the earlier one, and null is ignored. getExecutor builds a single thread group
 * lazily on first use.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class SyncDownTask extends AbstractSyncTask {
    public static Executor syncDownExecutor = null;
    public static final Map<Integer, SyncDataHandler<Object>> handlers = new ConcurrentHashMap();

    public SyncDownTask(SyncUnit syncUnit, SyncInfo syncInfo) {
        super(syncUnit, syncInfo);
    }

    public SyncDownTask(SyncManager syncManager, SyncInfo syncInfo) {
        super(syncManager, syncInfo);
    }

    public SyncDownTask(SyncManager syncManager, SyncInfo syncInfo, int unusedFlag) {
        super(syncManager, syncInfo);
    }

    public static void registerHandler(SyncDataHandler<Object> handler) {
        if (handler != null) {
            Iterator iterator = handler.getTypeFilter().getTypes().iterator();

            while (iterator.hasNext()) {
                handlers.put((Integer) iterator.next(), handler);
            }
        }
    }

    public Map<Integer, SyncDataHandler<Object>> getHandlers() {
        return handlers;
    }

    @Override
    public Executor getExecutor() {
        Executor executor;
        // Locking the AbstractSyncTask class object means concurrent first calls create a single
        // executor, and it also serializes with any other code that locks that class.
        synchronized (AbstractSyncTask.class) {
            if (syncDownExecutor == null) {
                syncDownExecutor = new TaskThreadGroup("sync-down", 6);
            }
            executor = syncDownExecutor;
        }
        return executor;
    }
}
