/*
 * Closes a refresh run. Whether it succeeded or failed, it clears the pending task, records the
 * finish time that scheduleRefreshInfo spaces the next run from, and starts another run if a newer
 * target version arrived meanwhile.
 */
package owt.conference;

import android.os.SystemClock;

import owt.base.ActionCallback;
import owt.base.OwtError;

public class RefreshCallback implements ActionCallback {
    public final RefreshTask task;

    public RefreshCallback(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(OwtError error) {
        task.scheduleTask.state.pendingTask = null;
        task.scheduleTask.state.lastRunTime = SystemClock.elapsedRealtime();
        long curSyncVer =
                (Long) task.scheduleTask.state.versionSupplier.get();
        // For example, a stored 14 with pendingVersion 16 schedules another run at least 5 seconds
        // from now.
        if (curSyncVer < task.scheduleTask.state.pendingVersion) {
            task.scheduleTask.protector.scheduleRefreshInfo(task.scheduleTask.state,
                    task.scheduleTask.state.pendingVersion);
        }
    }

    @Override
    public void onSuccess(Object result) {
        task.scheduleTask.state.pendingTask = null;
        task.scheduleTask.state.lastRunTime = SystemClock.elapsedRealtime();
        long curSyncVer =
                (Long) task.scheduleTask.state.versionSupplier.get();
        if (curSyncVer < task.scheduleTask.state.pendingVersion) {
            task.scheduleTask.protector.scheduleRefreshInfo(task.scheduleTask.state,
                    task.scheduleTask.state.pendingVersion);
        }
    }
}
