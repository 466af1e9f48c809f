package unnamed;

import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.concurrent.Executor;

public class SyncDownTask extends AbstractSyncTask {
    public static Executor syncDownExecutor = null;

    public SyncDownTask(SyncUnit syncUnit, SyncInfo syncInfo) {
        super(syncUnit, syncInfo);
    }

    public SyncDownTask(SyncManager syncManager, SyncInfo syncInfo) {
        super(syncManager, syncInfo);
    }

    @Override
    public Executor getExecutor() {
        Executor executor;
        // Locks AbstractSyncTask.class so the lazily built executor is created once and shared by
        // all instances. A value assigned to syncDownExecutor beforehand is used as is.
        synchronized (AbstractSyncTask.class) {
            if (syncDownExecutor == null) {
                syncDownExecutor = new TaskThreadGroup("sync-down", 6);
            }
            executor = syncDownExecutor;
        }
        return executor;
    }
}
