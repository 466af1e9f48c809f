/*
 * Static entry point. init keeps the application context for later getContext calls,
 * registerTracker forwards the event recorder to DnsTracker, and getService returns the shared
 * RpcDnsServiceImpl singleton.
 */
package com.android.dns.rpc;

import android.content.Context;

import com.android.dns.rpc.api.impl.RpcDnsServiceImpl;
import com.android.dns.rpc.tracker.DnsTracker;

import unnamed.EventRecorder;
import unnamed.RpcDnsService;

/**
 * dns rpc 入口类
 *
 */
public class DnsRpc {

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static void registerTracker(EventRecorder tracker) {
        DnsTracker.setEventRecorder(tracker);
    }

    public static RpcDnsService getService() {
        return RpcDnsServiceImpl.getInstance();
    }

}
