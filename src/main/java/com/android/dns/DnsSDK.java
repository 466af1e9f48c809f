/*
 * Static entry point. init prepares the RPC layer and the ORM database. getInstance lazily builds
 * one shared DefaultDnsServiceImpl with double-checked locking on the volatile field.
 */
package com.android.dns;

import android.content.Context;

import com.alibaba.alimei.orm.AlimeiOrm;
import com.android.dns.db.DnsConfiguration;
import com.android.dns.rpc.DnsRpc;

import unnamed.DnsService;

public class DnsSDK {

    public static volatile DnsService instance;
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static DnsService getInstance(Context context) {
        if (instance == null) {
            synchronized (DnsSDK.class) {
                if (instance == null) {
                    // Set before construction because the service's constructor reaches
                    // DnsDatasourceCenter, which reads this context.
                    appContext = context.getApplicationContext();
                    instance = new DefaultDnsServiceImpl();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        DnsRpc.init(appContext);
        AlimeiOrm.initialize(context, DnsConfiguration.getDatabaseConfigs());
    }
}
