/*
 * Receives pushes on the synca topic, logs their extra type, and dispatches them through
 * SyncService2 as SyncType.SYNC_A.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncType;

import unnamed.SyncService2;
import unnamed.TopicMessageHandler;

public class SyncAHandler extends TopicMessageHandler<SyncPushModel> {

    public SyncAHandler() {
        super("synca", SyncPushModel.class);
    }

    @Override
    public void handle(SyncPushModel model, Callback callback) {
        // A missing syncExtraType logs an empty type. The model itself is dereferenced, so it must
        // be non-null.
        TraceUtils.logSyncSdk("SyncService", "Receive SyncAPushModel type=" + (model.syncExtraType == null ? "" : model.syncExtraType.type), "base");

        SyncService2.getInstance().dispatchSyncPush(SyncType.SYNC_A, model, callback);
    }
}
