/*
 * Sets mIsPackaged, so dispatchData wraps each item as SyncData carrying its object type.
 */
package com.alibaba.wukong.sync;

import java.util.List;

public abstract class PackagedSyncHandler  extends SyncDataHandler<SyncData> {

    public PackagedSyncHandler(TypeFilter filter) {
        super(filter);
        mIsPackaged = true;
    }

    @Override
    public abstract void onReceived(List<SyncData> packages, SyncAck ack);
}
