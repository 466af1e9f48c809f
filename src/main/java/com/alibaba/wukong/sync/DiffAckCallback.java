/*
 * Runs as the before-step of the merged ack for one diff page that DiffCallback handed to the
 * handlers. prepare builds a SyncInfo from the page and tries to commit it through the task. If
 * the commit is accepted, it either asks for the next page when hasMore is set or acks at the new
 * position. If the commit is refused, it acks the position the diff was fetched from. rollback
 * acks that same fetched-from position.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.utils.Utils;

import unnamed.SyncMergeAckManager.BeforeProcessor;

public class DiffAckCallback implements BeforeProcessor {

    public final SyncPushPackageModel model;
    public final DiffCallback diffCallback;

    public DiffAckCallback(DiffCallback callback, SyncPushPackageModel model) {
        this.diffCallback = callback;
        this.model = model;
    }

    /**
     * Acks at the position the diff was requested from, so the task's timeout is cancelled and the
     * server still gets an ack.
     */
    @Override
    public void rollback() {
        diffCallback.syncTask.ackDiff(diffCallback.info);
    }

    /**
     * Returns true on both paths. recordMinCreateTime runs whether or not the page's SyncInfo was
     * accepted.
     */
    @Override
    public boolean prepare() {
        SyncInfo info = diffCallback.syncTask.buildInfo(model); // update sync-info

        // Only an accepted commit replaces the task's syncInfo. The next fetch or ack then starts
        // from the page's endSeq instead of the old position.
        if (diffCallback.syncTask.updateSyncInfo(info)) {
            if (Utils.booleanOrFalse(model.hasMore)) { // 还有，请求下一份
                TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] getDiff again has more", "base");
                diffCallback.syncTask.fetchDiff(info, 0);
            } else {
                diffCallback.syncTask.ackDiff(info);
            }
            diffCallback.syncTask.recordMinCreateTime(model);

            return true;
        }

        // 版本号低于本地缓存，不回调了
        diffCallback.syncTask.ackDiff(diffCallback.info);
        // A refused commit means the page is not ahead of local state, so the ack goes to the info
        // this diff was fetched with.
        diffCallback.syncTask.recordMinCreateTime(model); // 最小createTime仍然有意义，recordMinCreateTime应该无所谓

        return true;
    }
}
