/*
 * Receives pushes on the unitFo topic, logs their extra type, and dispatches them through
 * SyncService2 as SyncType.SYNC_UNIT_FO.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncType;

import unnamed.SyncService2;
import unnamed.TopicMessageHandler;

public class SyncUnitFoHandler extends TopicMessageHandler<SyncPushModel> {

    public SyncUnitFoHandler() {
        super("unitFo", SyncPushModel.class);
    }

    @Override
    public void handle(SyncPushModel model, Callback callback) {
    	// An absent syncExtraType logs an empty string. The model must be non-null, because its
    	// field is read directly.
    	TraceUtils.logSyncSdk("SyncService", "Receive SyncUnitFoPushModel type=" + (model.syncExtraType == null ? "" : model.syncExtraType.type), "base");
        SyncService2.getInstance().dispatchSyncPush(SyncType.SYNC_UNIT_FO, model, callback);
    }

}
