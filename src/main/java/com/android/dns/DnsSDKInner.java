/*
 * Lazily creates the single DnsApiImpl behind getApi, using double-checked locking on a volatile
 * field so every thread sees the constructed object.
 */
package com.android.dns;

import com.android.dns.api.impl.DnsApiImpl;

import unnamed.DnsCache;

public class DnsSDKInner {

    public static volatile DnsCache instance;

    public static DnsCache getApi() {
        if (instance == null) {
            synchronized (DnsCache.class) {
                if (instance == null) {
                    instance = new DnsApiImpl();
                }
            }
        }
        return instance;
    }
}
