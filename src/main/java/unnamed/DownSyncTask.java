/*
 * Defines a sync task whose work runs on one executor shared by every DownSyncTask. The executor
 * is created lazily on the first getExecutor call.
 */
package unnamed;

import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.concurrent.Executor;

public class DownSyncTask extends AbstractSyncTask {
	public static Executor sharedExecutor;

	public DownSyncTask(SyncTaskManager manager, SyncInfo info) {
		super(manager, info);
	}

	@Override
	public Executor getExecutor() {
		Executor executor;
		// Locking on AbstractSyncTask.class serializes creation, so concurrent first calls cannot
		// each build their own thread group.
		synchronized (AbstractSyncTask.class) {
			executor = sharedExecutor;
			if (executor == null) {
				executor = new TaskThreadGroup("sync-b-down", 6);
				sharedExecutor = executor;
			}
		}
		return executor;
	}

	public DownSyncTask(SyncTaskSource source, SyncInfo info) {
		super(source, info);
	}
}
