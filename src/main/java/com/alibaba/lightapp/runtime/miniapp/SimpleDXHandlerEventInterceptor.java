/*
 * Returns false from call for every method name and argument array, without reading either.
 */
package com.alibaba.lightapp.runtime.miniapp;

import unnamed.MethodCallHandler;

/**
 * 不拦截任何事件的简单事件拦截器
 */

public class SimpleDXHandlerEventInterceptor implements MethodCallHandler {
    @Override
    public boolean call(String methodName, Object[] args) {
        return false;
    }
}
