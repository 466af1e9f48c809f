package com.alibaba.wukong.openav.internal.channel;

/**
 * The answer to one request: its result, or the error code, message and cause.
 */
public abstract class RequestCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(String code, String message, Throwable cause);
}
