/*
 * Null-tolerant helpers that report sync results: each does nothing when its ack or callback is
 * null, and otherwise forwards to it. Success acks depend on the login state unless forced.
 */
package com.alibaba.wukong.base;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.selrovel.protocol.core.Constants;

import unnamed.AuthServiceWrapper;
import unnamed.TopicMessageHandler;

public class AckUtils {

    public static void notifySyncAck(SyncAck ack, String ackTraceLog) {
        if (ack != null) {
            ack.sendAck(ackTraceLog);
        }
    }

    public static void notifyStatus(TopicMessageHandler.Callback callback, Constants.Status status, String desc) {
        if (callback != null) {
            callback.onStatus(status, desc);
        }
    }

    public static void notifyMessage(TopicMessageHandler.Callback callback, String message) {
        if (callback != null) {
            callback.onText(message);
        }
    }

    public static void notifySuccess(TopicMessageHandler.Callback callback) {
        // Success always goes through the login check, so a signed-out user gets "not login"
        // instead of an empty ack.
        notifyIfLoggedIn(callback, false);
    }

    /**
     * @param force true to ack without checking the login state
     */
    public static void notifyIfLoggedIn(TopicMessageHandler.Callback callback, boolean force) {
        if (callback != null) {
            // Forcing skips the wrapper lookup and acks at once.
            if (force) {
                callback.onEmpty();
                return;
            }
            AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
            // A signed-out state is traced and answered with text rather than onEmpty.
            if (authService.isLogin()) {
                callback.onEmpty();
            } else {
                TraceUtils.logTraceInfo("[TAG] WK ack", "[Auth] ack fail not login", "base");
                callback.onText("not login");
            }
        }
    }

    public static void notifyDone(SyncAck ack) {
        if (ack != null) {
            ack.flush();
        }
    }
}
