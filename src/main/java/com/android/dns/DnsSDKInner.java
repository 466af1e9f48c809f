package com.android.dns;

import com.android.dns.api.impl.DnsApiImpl;

import unnamed.DnsApi;

public class DnsSDKInner {

    public static volatile DnsApi instance;

    /**
     * Double-checked lazy creation. Volatile makes other threads see a fully built instance.
     */
    public static DnsApi getApi() {
        if (instance == null) {
            synchronized (DnsApi.class) {
                if (instance == null) {
                    instance = new DnsApiImpl();
                }
            }
        }
        return instance;
    }
}
