/*
 * Provides device-scoped sync state for the syncDev topic. Sync tasks pass through a one-slot
 * queue, storage keys are derived from the device id, and each SyncInfo is wrapped in a
 * HandlerSyncTask. While a task holds the slot, isIdle is false and further offers fail. onTaskEnd
 * frees the slot. Listener calls are ignored.
 */
package com.alibaba.wukong.sync.deviceSync;

import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SharedPrefKey;
import com.alibaba.wukong.sync.SyncTask;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AuthServiceWrapper;
import unnamed.KeyBuilder;
import unnamed.SyncCallback;
import unnamed.HandlerSyncTask;
import unnamed.UtdidProvider;

public class SyncDeviceInfoManager extends AbstractSyncInfoManager {

    public static final Object keyPrefix = "DEVICE_";

    // holds at most one pending task
    public static BlockingQueue<SyncTask> pendingQueue = new LinkedBlockingQueue<SyncTask>(1);

    @Override
    public boolean offerTask(SyncTask syncTask) {
        // offer never blocks. If the slot is already taken it returns false. Because the queue is
        // static, the limit of one pending task applies across all instances.
        return pendingQueue.offer(syncTask);
    }

    @Override
    public void onTaskEnd() {
        // Removes the pending task, if there is one, so the next offerTask can succeed and isIdle
        // becomes true.
        pendingQueue.poll();
    }

    @Override
    public void addListener(SyncCallback callback) {
        // do nothing
    }

    @Override
    public SharedPrefKey createPrefKey() {
        SharedPrefKey key = new SharedPrefKey();

        // The id is DEVICE_ followed by the UtdidProvider value for the app context. keyPrefix is
        // typed Object, but string concatenation still yields text.
        String uuid = keyPrefix + UtdidProvider.getUtdid(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext());

        // Each default key name is passed with this id to KeyBuilder.build. openId is left unset
        // here.
        key.ptsKey = KeyBuilder.build(new StringBuilder(), key.ptsKey, uuid);
        key.seqKey = KeyBuilder.build(new StringBuilder(), key.seqKey, uuid);
        key.timeKey = KeyBuilder.build(new StringBuilder(), key.timeKey, uuid);
        key.highPtsKey = KeyBuilder.build(new StringBuilder(), key.highPtsKey, uuid);
        key.tooLong2TagKey = KeyBuilder.build(new StringBuilder(), key.tooLong2TagKey, uuid);

        return key;
    }

    @Override
    public SyncTask createTask(SyncInfo info) {
        if (info == null) {
            info = new SyncInfo();
        }

        // A null info is replaced by an empty SyncInfo, so this method always returns a task.
        return new HandlerSyncTask(this, info, 0);
    }

    @Override
    public List<SyncCallback> getListeners() {
        return null;
    }

    @Override
    public String getTopic() {
        return "syncDev";
    }

    @Override
    public boolean isIdle() {
        return pendingQueue.isEmpty();
    }

    @Override
    public void removeListener(SyncCallback callback) {
        // do nothing
    }

}
