/*
 * Acts as the before-step of the ack manager that TooLong2Callback creates for the server's state.
 * The state is committed only once the listeners' acks have merged. Success acks the diff at that
 * state; a refused state or a rollback only cancels the task timeout.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.sync.impl.SyncInfo;

import unnamed.SyncMergeAckManager.BeforeProcessor;

public class TooLong2AckCallback implements BeforeProcessor {

    public final SyncInfo info;
    public final TooLong2Callback callback;

    public TooLong2AckCallback(TooLong2Callback callback, SyncInfo info) {
        super();

        this.callback = callback;
        this.info = info;
    }

    /**
     * Logs the seq that was not committed and releases the task by cancelling its timeout.
     */
    @Override
    public void rollback() {

        TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] tooLong2 fail seq=" + info.mSeq, "base");
        callback.syncTask.cancelTimeout();
    }

    /**
     * Returns whether the state was accepted. When it was not, nothing is acked to the server.
     */
    @Override
    public boolean prepare() {
        boolean isUpdate = callback.syncTask.updateSyncInfo(info); // sync info update ahead
        if (isUpdate)
            callback.syncTask.ackDiff(info);
        else
            callback.syncTask.cancelTimeout();

        return isUpdate;
    }
}
