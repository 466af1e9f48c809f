/*
 * Callbacks for an API call's result, error and progress reports.
 */
package com.alibaba.android.dingtalkbase.rpc;

public interface ApiEventListener<T> {

    void onSuccess(T result);
    void onException(String errCode, String errMsg);
    void onProgress(Object valueObject, int progress);
}
