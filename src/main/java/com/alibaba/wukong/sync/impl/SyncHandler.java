/*
 * Receives pushes on the sync topic and logs whether the push has extra type two, along with the
 * callback id and the current open id. It then dispatches the push through SyncService2 as
 * SyncType.SYNC.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.sync.util.SyncPushUtils;

import unnamed.AuthServiceWrapper;
import unnamed.SyncService2;
import unnamed.TopicMessageHandler;

public class SyncHandler extends TopicMessageHandler<SyncPushModel> {

    public SyncHandler() {
        super("sync", SyncPushModel.class);
    }

    @Override
    public void handle(SyncPushModel model, Callback callback) {
        // Requires a non-null callback, because its id is read to build the log line.
        TraceUtils.logSyncSdk("SyncHandler", "onReceived sync V1 data, TL2:", SyncPushUtils.isExtraTypeTwo(model)
                , ", mid:", callback.getId()
                , ", uid:", AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId());

        SyncService2.getInstance().dispatchSyncPush(SyncType.SYNC, model, callback);
    }

}
