/*
 * Delivers a result or an error to a callback by posting it to the main-thread handler, so
 * onSuccess or onException runs later on that thread instead of inside the caller; a null callback
 * is dropped without posting.
 */
package com.alibaba.android.dingtalkbase.utils;

import unnamed.MainThreadHandler;
import unnamed.ResultCallback15;

public class CallbackMainUtil {
    public static <T> void postSuccess(final ResultCallback15<T> callback, final T data) {
        if (callback == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });

    }

    public static <T> void postException(final ResultCallback15<T> callback, final String type, final String message) {
        if (callback == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onException(type, message);
            }
        });

    }
}
