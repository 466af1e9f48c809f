/*
 * Applies preset headers and an optional timeout to each request that passes through. Headers
 * collected by addHeader are written onto the builder on every filter call, and the request's own
 * timeout is replaced only when one above 0 was set.
 */
package com.alibaba.wukong.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpRequest2;
import unnamed.RequestFilter;
import unnamed.RequestStore;

/**
 * 适配框架的RPC请求-请求预处理器，提供预置的自定义Header功能.
 */
public class RPCRequestFilter implements RequestFilter {

    /**
     * Default Request Timeout in mills.
     */
    public static final long DEFAULT_TIMEOUT_MS = 20000L;

    /**
     * Headers are applied in HashMap iteration order, so no order between them is guaranteed.
     */
    public Map<String, String> headers = new HashMap<>();

    public long timeoutMs = 0;


    @Override
    public void filter(RequestStore store) {
        final HttpRequest2.Builder builder = store.getRequestBuilder();
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.setHeaderValue(entry.getKey(), entry.getValue());
            }
        }

        // 超时时间设置
        if (timeoutMs > 0) {
            builder.request.timeoutMillis = timeoutMs;
        }
    }

    /**
     * 添加Header头
     *
     * @param key   KEY
     * @param value VALUE
     */
    public void addHeader(String key, String value) {
        // Pairs with an empty key or value are dropped silently; a repeated key keeps the last
        // value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
    }

    /**
     * 设置超时时间
     *
     * @param timeoutMillis timeout in millis
     */
    public void setTimeout(long timeoutMillis) {
        this.timeoutMs = timeoutMillis;
    }

}
