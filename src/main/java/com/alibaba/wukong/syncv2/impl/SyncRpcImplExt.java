/*
 * SyncRpc2 variant that only keeps push subscriptions. subscribe and unsubscribe maintain
 * pushListeners, a static topic-to-listener map shared by all instances. getState, getDiff and
 * ackDiff only log and never invoke their listener. getCurrentTime returns the LWP server time.
 */
package com.alibaba.wukong.syncv2.impl;

import android.text.TextUtils;

import com.alibaba.android.sync.SyncPushListener;
import com.alibaba.android.sync.SyncRpcAckDiffListener;
import com.alibaba.android.sync.SyncRpcGetDiffListener;
import com.alibaba.android.sync.SyncRpcGetStateListener;
import com.alibaba.wukong.analytics.TraceUtils;
import com.selrovel.protocol.android.LWP;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringConcatUtils;
import unnamed.SyncRpc2;

public class SyncRpcImplExt implements SyncRpc2 {
    public static final String LOG_TAG = "SyncRpcImplExt";
    /**
     * Static, so entries outlive any single instance. A repeated subscribe for the same topic
     * replaces the earlier listener.
     */
    public static Map<String, SyncPushListener> pushListeners = new HashMap<String, SyncPushListener>();

    public SyncRpcImplExt() {
    }

    @Override
    public long getCurrentTime() {
        return LWP.getServerTime();
    }

    @Override
    public void getState(byte[] data, SyncRpcGetStateListener listener) {
        // 不支持
        TraceUtils.logSyncV2(LOG_TAG, "getState");
    }

    @Override
    public void subscribe(String topic, SyncPushListener listener) {
        TraceUtils.logSyncV2(LOG_TAG, StringConcatUtils.concat("subscribe ", topic));
        // Null or empty topics are ignored, but a null listener is stored as given.
        if (!TextUtils.isEmpty(topic)) {
            pushListeners.put(topic, listener);
        }
    }

    @Override
    public void unsubscribe(String topic) {
        TraceUtils.logSyncV2(LOG_TAG, StringConcatUtils.concat("unsubscribe ", topic));
        if (!TextUtils.isEmpty(topic)) {
            pushListeners.remove(topic);
        }
    }

    @Override
    public void getDiff(byte[] data, SyncRpcGetDiffListener listener) {
        // 不支持
        TraceUtils.logSyncV2(LOG_TAG, "getDiff");
    }

    @Override
    public void ackDiff(byte[] data, SyncRpcAckDiffListener listener) {
        // 不支持
        TraceUtils.logSyncV2(LOG_TAG, "ackDiff");
    }
}
