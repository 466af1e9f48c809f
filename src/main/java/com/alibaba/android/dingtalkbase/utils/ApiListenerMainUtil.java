/*
 * Delivers an ApiEventListener's success or exception callback later, by posting a Runnable
 * through MainThreadHandler. Both methods return before the callback runs and do nothing when the
 * listener is null. The result, error code and message are captured as finals and passed on
 * unchanged.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.MainThreadHandler;

public class ApiListenerMainUtil {
    public static <T> void dispatchResult(final ApiEventListener<T> listener, final T result) {
        if (listener == null) return;
        MainThreadHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    public static <T> void dispatchException(final ApiEventListener<T> listener, final String errorCode, final String errorMsg) {
        if (listener == null) return;

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onException(errorCode, errorMsg);
            }
        });
    }
}
