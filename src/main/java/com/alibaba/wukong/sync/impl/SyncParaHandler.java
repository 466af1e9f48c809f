/*
 * Receives pushes on the para topic, logs their extra type, and queues them with their callback as
 * a para task on SyncTaskScheduler rather than going through SyncService2.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;

import unnamed.SyncTaskScheduler;
import unnamed.TopicMessageHandler;

public class SyncParaHandler extends TopicMessageHandler<SyncPushModel> {

    public SyncParaHandler() {
        super("para", SyncPushModel.class);
    }

    @Override
    public void handle(SyncPushModel model, Callback callback) {
        // A missing syncExtraType logs an empty type, but the model itself must not be null.
        TraceUtils.logSyncSdk("SyncService", "SyncParaHandler Receive type=" + (model.syncExtraType == null ? "" : model.syncExtraType.type), "base");

        SyncTaskScheduler.getInstance().enqueueParaTask(model, callback);
    }

}
