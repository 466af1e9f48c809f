/*
 * Lazily created, process-wide registry mapping each RequestChannel to the dispatcher that sends
 * requests on it. The constructor registers GaeaHttpDispatcher for GAEA_HTTP and
 * HttpProxyDispatcher for GAEA_HTTP_PROXY. Later registerDispatcher calls can add or replace a
 * channel's entry, and a lookup returns null for a channel with no entry.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher;

import com.alibaba.doraemon.impl.request.basechain.RequestChannel;
import com.alibaba.doraemon.impl.request.basechain.dispatcher.gaeahttp.GaeaHttpDispatcher;
import com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy.HttpProxyDispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.Nullable;

public class RequestDispatcherFactory {

    private static volatile RequestDispatcherFactory sInstance;

    /**
     * Double-checked locking on the volatile field, so the registry and its two default
     * dispatchers are built at most once.
     */
    public static RequestDispatcherFactory getInstance() {
        if (null == sInstance) {
            synchronized (RequestDispatcherFactory.class) {
                if (null == sInstance) {
                    sInstance = new RequestDispatcherFactory();
                }
            }
        }
        return sInstance;
    }

    private final Map<RequestChannel, IRequestDispatcher> mDispatcherMap
            = new ConcurrentHashMap<>();

    private RequestDispatcherFactory() {
        registerDispatcher(RequestChannel.GAEA_HTTP, new GaeaHttpDispatcher());
        registerDispatcher(RequestChannel.GAEA_HTTP_PROXY, new HttpProxyDispatcher());
    }

    @Nullable
    public IRequestDispatcher getRegisterDispatcher(RequestChannel channel) {
        // ConcurrentHashMap rejects null keys, so calling this with a null channel throws rather
        // than returning null.
        return mDispatcherMap.get(channel);
    }

    public void registerDispatcher(RequestChannel channel, IRequestDispatcher dispatcher) {
        // Null channels or dispatchers are skipped because ConcurrentHashMap rejects null keys and
        // values; a second registration for the same channel replaces the first.
        if (null != channel && null != dispatcher) {
            mDispatcherMap.put(channel, dispatcher);
        }
    }
}
