/*
 * Receives the server state fetched for a TooLong2 dispatch. It builds a SyncMergeAckManager with
 * a 60-second timeout and attaches a TooLong2AckCallback so the state is committed after the acks
 * merge. For SYNC type it also attaches a finish listener. It then cancels the manager's own timer
 * and lets TooLong2Notifier give every listener its ack on the task executor.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.List;

import unnamed.ResultCallback15;
import unnamed.SyncMergeAckManager;

public class TooLong2Callback implements ResultCallback15<SyncInfo> {
    public final SyncExtensionObject object;

    public final SyncType type;

    public final SyncTask syncTask;
    /**
     * Raw list; TooLong2Notifier casts each entry to SyncCallback.
     */
    public final List listeners;
    public final String unit;

    public TooLong2Callback(SyncTask syncTask, SyncType type, String unit, SyncExtensionObject object, List listeners) {
        this.syncTask = syncTask;
        this.type = type;
        this.object = object;
        this.listeners = listeners;
        this.unit = unit;
    }

    /**
     * The before-step and finish listener are attached before any ack is handed out, so a listener
     * that acks at once still triggers them.
     */
    @Override
    public void onSuccess(SyncInfo info) {
        TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] tooLong2 getState success " + info.toString(), "base");
        SyncMergeAckManager ackManager = new SyncMergeAckManager(null);
        // 60000 ms equals 60 seconds.
        ackManager.setTimeout(60000L); // 接口超时时间设置为60s

        // 更新本地同步信息，再ackSucceeded
        ackManager.addBeforeProcessor(new TooLong2AckCallback(this, info));
        if (type == SyncType.SYNC) {
            TraceUtils.logSyncSdk("sync static", "unit:",  unit, ", addEndProcessor:", object, ", ack:", ackManager);
            ackManager.addFinishListener(new TooLong2EndCallback(this, ackManager));
        }
        // cancel runs before the notifier starts, so listeners ack asynchronously without the
        // caller-side timer.
        ackManager.cancel(); // 等业务方ack

        syncTask.getExecutor().execute(new TooLong2Notifier(this, ackManager));
    }

    /**
     * A failed state fetch commits nothing and only releases the task via its timeout
     * cancellation.
     */
    @Override
    public void onException(String code, String reason) {
        syncTask.cancelTimeout();
    }

    @Override
    public void onProgress(SyncInfo info, int percent) {
    }
}
