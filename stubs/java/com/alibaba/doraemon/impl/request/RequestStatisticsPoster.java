/*
 * Stand-in for the Doraemon framework's RequestStatisticsPoster (the maker's in-house Android
 * library, not served): passes the request layer's start, success, failure and cache-hit events on
 * to every registered RequestStatisticsListener. A cache miss and the traffic figures have no
 * listener callback, so they reach no one.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RequestStatisticsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestStatisticsPoster {
    private static final List<RequestStatisticsListener> sListeners = new CopyOnWriteArrayList<>();

    private RequestStatisticsPoster() {
    }

    public static void registerStatisticsListener(RequestStatisticsListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unregisterStatisticsListener(RequestStatisticsListener listener) {
        sListeners.remove(listener);
    }

    public static void notifyRequestStart(String bizType, String url, String tag) {
        for (RequestStatisticsListener listener : sListeners) {
            listener.onRequestStart(bizType, url, tag);
        }
    }

    public static void notifyResultSuccess(String bizType, long size, long period, String url, String tag) {
        for (RequestStatisticsListener listener : sListeners) {
            listener.onRequestSuccess(bizType, size, period, url, tag);
        }
    }

    public static void notifyResultFailed(String bizType, long code, long period, String url, String tag, String msg) {
        for (RequestStatisticsListener listener : sListeners) {
            listener.onRequestFailed(bizType, code, period, url, tag, msg);
        }
    }

    public static void notifyHitCacheSuccess(String bizType, String url, String tag) {
        for (RequestStatisticsListener listener : sListeners) {
            listener.onHitCacheSuccess(bizType, url, tag);
        }
    }

    public static void notifyHitCacheFailed(String bizType, String url, String tag) {
    }

    public static void notifyTrafficState(String bizType, long requestLength, long responseLength, String url, String tag) {
    }
}
