/*
 * Hooks a local broadcast manager so its pending-broadcast work can be traced. intercept reads two
 * private fields by reflection from the object returned by BroadcastRegistry.getLocalManager and
 * writes back wrappers: a PendingBroadcastsList for the queue and a HandlerProxy for the handler.
 * HandlerProxy runs each message through the original handler on the same looper and, for message
 * code 1, releases and clears the thread's trace id afterwards. Calling intercept again wraps the
 * already-wrapped handler in a further proxy, since it reads whatever mHandler currently holds.
 */
package com.alibaba.doraemon.impl.trace.hook;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.trace.TraceId;
import com.alibaba.doraemon.utils.ReflectUtils;

import java.util.ArrayList;

import unnamed.BroadcastRegistry;

public class BroadcastIntercept {
    private static final String TAG = "BroadcastIntercept";

    public static void intercept(Context context) {
        injectLocalBroadcastHandler(context);
    }


    private static void injectLocalBroadcastHandler(Context context) {
        try {
            // The existing entries are copied into the new list before it replaces the field, so
            // broadcasts queued before the hook stay queued.
            ArrayList mPendingBroadcasts = (ArrayList) ReflectUtils.getProperty(BroadcastRegistry.getLocalManager(context), "mPendingBroadcasts");
            PendingBroadcastsList pendingBroadcasts = new PendingBroadcastsList();
            pendingBroadcasts.addAll(mPendingBroadcasts);
            ReflectUtils.setProperty(BroadcastRegistry.getLocalManager(context), "mPendingBroadcasts", pendingBroadcasts);
            // If reading or writing the handler fails, the list swap above stays in place; both
            // exceptions are only printed.
            Handler mHandler = (Handler) ReflectUtils.getProperty(BroadcastRegistry.getLocalManager(context), "mHandler");
            HandlerProxy handlerProxy = new HandlerProxy(mHandler);
            ReflectUtils.setProperty(BroadcastRegistry.getLocalManager(context), "mHandler", handlerProxy);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static class HandlerProxy extends Handler {
        static final int MSG_EXEC_PENDING_BROADCASTS = 1;
        private Handler mRealHandler;
        public HandlerProxy(Handler realHandler) {
            // Taking the real handler's looper makes the proxy handle messages on the same thread
            // the manager already uses.
            super(realHandler.getLooper());
            mRealHandler = realHandler;
        }
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                if (mRealHandler == null) {
                    return;
                }
                // in running mode 1 a failing dispatch propagates; otherwise it is only logged
                boolean xposed = Doraemon.getRunningMode() != 1;
                if (!xposed) {
                    mRealHandler.dispatchMessage(msg);
                } else {
                    try {
                        mRealHandler.dispatchMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The trace cleanup runs after dispatch, so a trace id left on this thread while
                // the pending broadcasts ran is released and cleared; if the dispatch throws in
                // mode 1, this cleanup does not run.
                if (msg.what == MSG_EXEC_PENDING_BROADCASTS) {
                    String str = TraceId.getThreadTraceId();
                    if (!TextUtils.isEmpty(str)) {
                        TraceId.getTraceIdRef(str, "h").decTransferRef();
                        TraceId.setThreadTraceId(null);
                    }
                }
            }
        }
    }
}
