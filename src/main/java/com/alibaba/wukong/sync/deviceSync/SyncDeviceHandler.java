/*
 * Receives pushes on the syncDev topic as SyncPushModel objects, logs each one, and hands the
 * model with its callback to SyncService2.onSyncDevicePush for processing.
 */
package com.alibaba.wukong.sync.deviceSync;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;

import unnamed.SyncService2;
import unnamed.TopicMessageHandler;

public class SyncDeviceHandler extends TopicMessageHandler<SyncPushModel> {

    public SyncDeviceHandler() {
        super("syncDev", SyncPushModel.class);
    }

    @Override
    public void handle(SyncPushModel model, TopicMessageHandler.Callback callback) {
        TraceUtils.logSyncSdk("SyncDeviceHandler", "onReceived sync device V1 data");
        SyncService2.getInstance().onSyncDevicePush(model, callback);
    }

}
