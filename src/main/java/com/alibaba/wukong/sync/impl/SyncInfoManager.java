/*
 * Manages sync state for the sync topic, keyed to the open id from AuthServiceWrapper. Tasks pass
 * through a static one-slot queue: offerTask fills it, isIdle reports it empty, and onTaskEnd or
 * reset drains it. Listeners are kept in a static CopyOnWriteArrayList, so iteration works on a
 * snapshot while others add or remove. createPrefKey returns null without a positive open id, and
 * createTask returns null without a SyncInfo.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SharedPrefKey;
import com.alibaba.wukong.sync.SyncTask;
import com.alibaba.wukong.utils.Utils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AuthServiceWrapper;
import unnamed.KeyBuilder;
import unnamed.SyncCallback;
import unnamed.HandlerSyncTask;

public class SyncInfoManager extends AbstractSyncInfoManager {

    public static final List<SyncCallback> listeners = new CopyOnWriteArrayList<>();

    // holds at most one pending task
    public static BlockingQueue<SyncTask> pendingQueue = new LinkedBlockingQueue<SyncTask>(1);

    @Override
    public boolean offerTask(SyncTask syncTask) {
        // Returns false without blocking when a task already holds the single static slot.
        return pendingQueue.offer(syncTask);
    }

    @Override
    public void onTaskEnd() {
        pendingQueue.poll();
    }

    @Override
    public void addListener(SyncCallback callback) {
        // Null callbacks are ignored. Duplicates are not checked, so a callback added twice is
        // stored twice.
        if (callback == null) {
            return;
        }

        listeners.add(callback);
    }

    @Override
    public SharedPrefKey createPrefKey() {
        final long openId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        // An open id of 0 or less yields no key.
        if (openId > 0) {
            return buildPrefKey(openId);
        }

        return null;
    }

    @Override
    public SyncTask createTask(SyncInfo info) {
        if (info == null) {
            return null;
        }

        return new HandlerSyncTask(this, info, 0);
    }

    @Override
    public List<SyncCallback> getListeners() {
        return listeners;
    }

    @Override
    public boolean isIdle() {
        return pendingQueue.isEmpty();
    }

    @Override
    public void removeListener(SyncCallback callback) {
        if (callback == null) {
            return;
        }

        listeners.remove(callback);
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the slot after the parent reset, so a later offerTask succeeds even if onTaskEnd
        // never ran.
        pendingQueue.clear();
    }

    private static SharedPrefKey buildPrefKey(long uid) {
        SharedPrefKey sharedPrefKey = new SharedPrefKey();
        // The decimal uid text is digested with MD5 through Utils.digestHex. That hex string is
        // then combined with each default key name through KeyBuilder.build, so key names differ
        // per user without containing the raw id. The uid itself is kept in openId.
        final String key = Utils.digestHex(("" + uid).getBytes(), "MD5");

        sharedPrefKey.ptsKey = KeyBuilder.build(new StringBuilder(), sharedPrefKey.ptsKey, key);
        sharedPrefKey.seqKey = KeyBuilder.build(new StringBuilder(), sharedPrefKey.seqKey, key);
        sharedPrefKey.timeKey = KeyBuilder.build(new StringBuilder(), sharedPrefKey.timeKey, key);
        sharedPrefKey.highPtsKey = KeyBuilder.build(new StringBuilder(), sharedPrefKey.highPtsKey, key);
        sharedPrefKey.tooLong2TagKey = KeyBuilder.build(new StringBuilder(), sharedPrefKey.tooLong2TagKey, key);
        sharedPrefKey.openId = uid;

        return sharedPrefKey;
    }

    @Override
    public String getTopic() {
        return "sync";
    }

}
