/*
 * Gives every callback method an empty body, so a subclass overrides only the events it needs and
 * the rest are ignored.
 */
package com.alibaba.android.dingtalkbase.utils;

import unnamed.ResultCallback15;

public abstract class CallbackWrapper<T> implements ResultCallback15<T> {
    @Override
    public void onProgress(T data, int progress) {
        // do nothing
    }

    @Override
    public void onSuccess(T data) {
        // do nothing
    }

    @Override
    public void onException(String code, String reason) {
        // do nothing
    }
}
