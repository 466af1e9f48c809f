/*
 * Runs on the task executor and gives each TooLong2 listener its own ack from the shared manager.
 * The manager merges them, so the state commit waits on every listener.
 */
package com.alibaba.wukong.sync;

import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.analytics.TraceUtils;

import java.util.List;

import unnamed.SyncCallback;
import unnamed.SyncMergeAckManager;

public class TooLong2Notifier implements Runnable {
    public final SyncMergeAckManager ackManager;
    public final TooLong2Callback callback;

    public TooLong2Notifier(TooLong2Callback callback, SyncMergeAckManager ackManager) {
        this.callback = callback;
        this.ackManager = ackManager;
    }

    @Override
    public void run() {
        int listenerSize = callback.listeners.size();
        // The acks are created in the same count as the listeners, so index i pairs listener i
        // with its ack.
        List<SyncAck> acks = ackManager.createAcks(listenerSize);
        TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] onTooLong2 listeners size="
                + listenerSize, "base");
        for (int i = 0; i < listenerSize; i++) {
            SyncCallback listener = (SyncCallback) callback.listeners.get(i);
            SyncAck ack = acks.get(i);
            // Each ack carries the unit as its reason.
            ack.setReason(callback.unit);
            // The id is built from the listener's class name, so two listeners of the same class
            // get identical ids.
            ack.setId(StringUtils.getAppendString("TooLong2:", listener.getClass().getName()));
            listener.onAckReceived(ack);
        }
    }
}
