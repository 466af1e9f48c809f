package com.obtaren.qwnote.iot.callback;

/**
 * 设备事件回调
 */
public interface Callback<T> {
    //成功
    void onSuccess(T object);
    // 失败
    void onException(String errorCode,String errorMessage);
}
