/*
 * Empty implementation of every callback, so subclasses override only the ones they need.
 */
package com.alibaba.android.dingtalkbase.rpc;

public abstract class ApiEventListenerWrapper<T> implements ApiEventListener<T>{
    @Override
    public void onSuccess(T valueObject) {

    }

    @Override
    public void onException(String errorCode, String errorMsg) {

    }

    @Override
    public void onProgress(Object value, int index) {

    }
}
