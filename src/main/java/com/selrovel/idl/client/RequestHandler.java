/*
 * Contract for a handler of one RPC call with result type T. It extends RequestStore with filter
 * registration, call-start and invocation hooks, success and error reporting, call-stack capture
 * and request parameters, and BaseRequestHandler implements every one of these methods.
 */
package com.selrovel.idl.client;

import com.selrovel.idl.service.ResultError;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import unnamed.RequestFilter;
import unnamed.RequestStore;

public interface RequestHandler<T> extends RequestStore {
    void addAfterFiler(RequestFilter filter);

    void addBeforeFiler(RequestFilter filter);

    void caught(ResultError error, Throwable e);

    StackTraceElement[] getCallStack();

    RequestFilterChain getRequestFilterChain();

    RequestParams getRequestParams();

    Type getType();

    boolean handleRequest(String data);

    void onCallStart(Object service, Method method, Object[] methodArgs, String methodName);

    void onInvoke(Runnable requestTask);

    void onSuccess(T result);

    void removeAfterFiler(RequestFilter filter);

    void removeBeforeFiler(RequestFilter filter);

    void setCallStack(StackTraceElement[] stack);

    void setRequestParams(RequestParams params);
}
