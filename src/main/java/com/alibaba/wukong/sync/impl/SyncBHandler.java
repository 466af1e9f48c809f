/*
 * Receives pushes on the syncb topic, logs their extra type, and dispatches them through
 * SyncService2 as SyncType.SYNC_B.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncType;

import unnamed.SyncService2;
import unnamed.TopicMessageHandler;

public class SyncBHandler extends TopicMessageHandler<SyncPushModel> {

    public SyncBHandler() {
        super("syncb", SyncPushModel.class);
    }

    @Override
    public void handle(SyncPushModel model, Callback callback) {
        // A missing syncExtraType logs an empty type. The model's field is read directly, so the
        // model must be non-null.
        TraceUtils.logSyncSdk("SyncService", "Receive SyncBPushModel type=" + (model.syncExtraType == null ? "" : model.syncExtraType.type), "base");

        SyncService2.getInstance().dispatchSyncPush(SyncType.SYNC_B, model, callback);
    }

}
