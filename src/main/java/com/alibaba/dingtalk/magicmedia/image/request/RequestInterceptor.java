/*
 * Keeps a process-wide map from a load's model object to the ImageEventListener2 waiting on it, so
 * error, process-state and progress events reach the right callback by model. register adds or
 * replaces an entry and unregister drops it. ImageRequestListener unregisters the model once its
 * load succeeds or fails. Each notify method looks up the callback and posts the call through
 * CallbackUtils.runOnUiThread.
 */
package com.alibaba.dingtalk.magicmedia.image.request;

import com.alibaba.doraemon.utils.CallbackUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ImageEventListener2;

/**
 * 统一事件拦截器
 */
public class RequestInterceptor {
    /**
     * Keys match by the model's equals and hashCode. The map is synchronized per call and, being
     * static, is shared by all instances.
     */
    public static final Map<Object, ImageEventListener2> pendingCallbacks = Collections.synchronizedMap(new HashMap<Object, ImageEventListener2>());

    public static void register(final Object model, final ImageEventListener2 listener) {
        if(model == null) {
            return;
        }
        // A later register for an equal model replaces the earlier listener. A null listener is
        // stored but never notified, because its lookup returns null.
        pendingCallbacks.put(model, listener);
    }

    public static void unregister(final Object model) {
        if(model != null && !pendingCallbacks.isEmpty()) {
            pendingCallbacks.remove(model);
        }
    }

    public void notifyError(final Object model, final int errCode, final String errMsg) {
        if(pendingCallbacks.isEmpty()) {
            return;
        }

        if(model == null) {
            return;
        }

        // The callback is captured here, so it is still called if the model is unregistered before
        // the runnable runs.
        final ImageEventListener2 callback = pendingCallbacks.get(model);
        if(callback != null) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(model, errCode, errMsg);
                    }
                }
            });
        }
    }

    public void notifyProcessState(final Object model, final int state) {
        if(pendingCallbacks.isEmpty()) {
            return;
        }

        if(model == null) {
            return;
        }

        final ImageEventListener2 callback = pendingCallbacks.get(model);
        if(callback != null) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProcessState(model, state);
                    }
                }
            });
        }
    }

    public void notifyProgress(final Object model, final int progress) {
        if(pendingCallbacks.isEmpty()) {
            return;
        }

        if(model == null) {
            return;
        }

        final ImageEventListener2 callback = pendingCallbacks.get(model);
        if(callback != null) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProgress(model, progress);
                    }
                }
            });
        }
    }
}
