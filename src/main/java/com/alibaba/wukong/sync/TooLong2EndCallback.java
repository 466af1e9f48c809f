/*
 * Finish listener attached only for SYNC-type TooLong2 rounds. When the merged ack ends, it only
 * logs the extension object and the ack manager.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.analytics.TraceUtils;

import unnamed.SyncMergeAckManager;
import unnamed.SyncMergeAckManager.FinishListener;

public class TooLong2EndCallback implements FinishListener {
    public final TooLong2Callback callback;
    public final SyncMergeAckManager ackManager;

    public TooLong2EndCallback(TooLong2Callback toolong2, SyncMergeAckManager ack) {
        this.callback = toolong2;
        this.ackManager = ack;
    }

    @Override
    public void end() {
        TraceUtils.logSyncSdk("sync static", "end toolong2,"
                + " object:", callback.object,
                ", ack:", ackManager);
    }
}
