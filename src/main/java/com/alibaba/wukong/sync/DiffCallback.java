/*
 * Handles the reply to one fetchDiff request for the SyncInfo it was created with. A page
 * continues only when its startSeq is exactly one past that info's mSeq and its range is not
 * inverted. Such a page is handed to SyncTask.dispatchData under a fresh SyncMergeAckManager whose
 * before-step is a DiffAckCallback. Every other outcome, including an RPC error, acks at the
 * original info.
 */
package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.utils.Utils;

import unnamed.ResultCallback15;
import unnamed.SyncMergeAckManager;
import unnamed.TraceSpan;

public class DiffCallback implements ResultCallback15<SyncPushPackageModel> {
    public final SyncTask syncTask;
    public final SyncInfo info;
    /**
     * Passed unchanged into dispatchData, where it becomes the result code on each handler's ack.
     */
    public final int xpnState;

    public DiffCallback(SyncTask syncTask, SyncInfo info, int xpnState) {
        this.syncTask = syncTask;
        this.info = info;
        this.xpnState = xpnState;
    }

    /**
     * The trace span is ended in the finally block, so the early returns below still close it.
     */
    @Override
    public void onSuccess(SyncPushPackageModel model) {
        TraceSpan span = TraceUtils.startTrace("[TAG] Sync task", "base");
        try {
            if (model == null) {
                span.error("[SYNC] getDiff null & ackDiff");
                syncTask.ackDiff(info);
                return;
            }

            // With a unit configured, the page is never dispatched here; the diff is just acked at
            // the requested position.
            if (!TextUtils.isEmpty(syncTask.infoManager.getUnit())) { // unit, 分页消息
                span.info("[SYNC] getDiff by unit, ackDiff");
                syncTask.ackDiff(info);
                return;
            }

            // next is measured against the info captured when the diff was requested, not against
            // the task's current syncInfo.
            long next = info.mSeq + 1;
            long startSeq = Utils.longOrZero(model.startSeq);
            long endSeq = Utils.longOrZero(model.endSeq);
            // Requires endSeq not less than startSeq. With mSeq=10, pages 11..15 and
            // 11..11 are both dispatched.
            if (next == startSeq && endSeq >= startSeq) { // next ~ start ~ end
                span.info("[SYNC] getDiff next=start:" + startSeq + " end:" + endSeq);

                // 两者都有回调，保证handler数据处理成功后才ackDiff
                SyncMergeAckManager ackManager = new SyncMergeAckManager(null);
                // The processor is registered before dispatchData, because dispatchData acks at
                // once when the page has no data or no matching handler.
                ackManager.addBeforeProcessor(new DiffAckCallback(this, model));
                syncTask.dispatchData(model, null, ackManager, 0, xpnState);
            } else {
                span.info("[SYNC] getDiff finish. next:" + next + " start:" + startSeq + " end:" + endSeq);

                // A gap, an inverted range, or an empty page (start and end both read as 0) ends
                // the diff round with an ack at the requested position.
                syncTask.ackDiff(info);
            }
        } finally {
            span.end();
        }
    }

    /**
     * Errors are not retried. Acking also cancels the task timeout, which starts the next sync.
     */
    @Override
    public void onException(String code, String reason) {
        syncTask.ackDiff(info);
    }

    @Override
    public void onProgress(SyncPushPackageModel progress, int percent) {
    }
}
