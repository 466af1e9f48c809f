/*
 * Sync manager for the synca topic. Its preference keys carry an "A_" prefix plus a hex digest of
 * the current open id, its tasks are HandlerSyncTask instances, and a one-slot static queue marks
 * whether a task is running. A task must be offered before it runs and onTaskEnd must poll it out;
 * otherwise isIdle stays false and every further offer fails.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.utils.Utils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AuthServiceWrapper;
import unnamed.HandlerSyncTask;
import unnamed.SyncCallback;

public class SyncAInfoManager extends AbstractSyncInfoManager {

    public final String mPrefix;
    public final static List<SyncCallback> LISTENERS = new CopyOnWriteArrayList<SyncCallback>();
    /**
     * This queue is static with capacity 1, so all instances share one slot, and offer returns
     * false while it is full.
     */
    public static BlockingQueue<SyncTask> TASK_QUEUE = new LinkedBlockingQueue<SyncTask>(1);


    public SyncAInfoManager() {
        super();
        mPrefix = "A_";
    }

    @Override
    public SharedPrefKey createPrefKey() {
        long id = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        // An open id of 0 or less yields no key, so the base class then loads or saves nothing.
        if (id > 0) {
            SharedPrefKey prefKey = new SharedPrefKey();
            // For id 42 the pts key becomes "WK_SYNC_PTS_A_" followed by the MD5 hex of "42"; the
            // tag key has no underscore before "A_".
            String tail = mPrefix + Utils.digestHex((id + "").getBytes(), "MD5");
            prefKey.ptsKey += tail;
            prefKey.seqKey += tail;
            prefKey.timeKey += tail;
            prefKey.highPtsKey += tail;
            prefKey.tooLong2TagKey += tail;

            prefKey.openId = id;
            return prefKey;
        }
        return null;
    }

    @Override
    public SyncTask createTask(SyncInfo syncInfo) {
        if (null == syncInfo) {
            return null;
        }

        return new HandlerSyncTask(this, syncInfo, 0);
    }

    @Override
    public String getTopic() {
        return SyncConstants.SYNCA;
    }

    @Override
    public boolean isIdle() {
        return TASK_QUEUE.isEmpty();
    }

    @Override
    public boolean offerTask(SyncTask task) {
        return TASK_QUEUE.offer(task);
    }

    @Override
    public List<SyncCallback> getListeners() {
        return LISTENERS;
    }

    @Override
    public void onTaskEnd() {
        TraceUtils.logTraceInfo("[TAG] SyncA down", "[SYNC] synca task end", "base");
        TASK_QUEUE.poll();
    }

    @Override
    public void addListener(SyncCallback callback) {
        if (null == callback) {
            return;
        }
        // Duplicates are not filtered, so a callback added twice is held twice in the shared
        // static list.
        LISTENERS.add(callback);
    }

    @Override
    public void removeListener(SyncCallback callback) {
        if (null == callback) {
            return;
        }
        LISTENERS.remove(callback);
    }

    @Override
    public void reset() {
        super.reset();
        // 清空synca任务队列
        TASK_QUEUE.clear();
    }
}
