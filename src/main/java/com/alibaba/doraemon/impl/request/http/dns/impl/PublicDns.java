/*
 * Resolves hosts through the public HTTP DNS service from DnsSDK, which is created lazily on first
 * use, and converts the returned IP strings into InetAddress objects. getDnsResultFromExtend
 * returns a result tagged "public" on every path. It logs host, source, list and elapsed
 * milliseconds through the inherited logDnsResult, failures included.
 */
package com.alibaba.doraemon.impl.request.http.dns.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.http.dns.AbsBaseDns;
import com.alibaba.doraemon.impl.request.http.dns.RequestDnsResult;
import com.android.dns.DnsSDK;

import java.net.InetAddress;
import java.util.ArrayList;

import android.annotation.NonNull;
import unnamed.DnsService;

/**
 * PublicDns
 *
 */
public class PublicDns extends AbsBaseDns {
    /**
     * Declared volatile so that the double-checked creation below publishes the assigned reference
     * to other threads.
     */
    private volatile DnsService mPublicHttpDnsService;


    private DnsService getPublicDnsService() {
        if (mPublicHttpDnsService == null) {
            // The lock is on the class object, so creation is serialized across all PublicDns
            // instances, even though each instance keeps its own field.
            synchronized (PublicDns.class) {
                if (mPublicHttpDnsService == null) {
                    // DnsSDK.init is called before getInstance, and both receive the same
                    // application context.
                    DnsSDK.init(Doraemon.getContext());
                    mPublicHttpDnsService = DnsSDK.getInstance(Doraemon.getContext());
                    // 打开开关
                    mPublicHttpDnsService.setEnabled(true);
                    mPublicHttpDnsService.logDebug(true);
                }
            }
        }
        return mPublicHttpDnsService;
    }


    @NonNull
    @Override
    public RequestDnsResult getDnsResultFromExtend(String host) {
        // Timing starts before the service is fetched, so the first call's cost includes the lazy
        // SDK setup.
        long start = SystemClock.elapsedRealtime();
        RequestDnsResult requestDnsResult = new RequestDnsResult();
        requestDnsResult.mSource = "public";

        String[] ipArray = null;
        try {
            ipArray = getPublicDnsService().resolveAddresses(host);
        } catch (Exception e) {
            DoraemonLog.outLogError("PublicDns", "Public dns get ip by host error: " + e.getMessage());
        }
        if (ipArray == null || ipArray.length == 0) {
            logDnsResult(host, requestDnsResult.mSource, requestDnsResult.mDnsIpList, SystemClock.elapsedRealtime() - start);
            return requestDnsResult;
        }

        ArrayList<InetAddress> dnsIpList = new ArrayList<InetAddress>();
        for (String ipAddr : ipArray) {
            if (TextUtils.isEmpty(ipAddr)) {
                continue;
            }

            try {
                InetAddress inetAddr = InetAddress.getByName(ipAddr);
                dnsIpList.add(inetAddr);
            } catch (Throwable e) {
                continue;
            }
        }

        requestDnsResult.mDnsIpList = dnsIpList;

        logDnsResult(host, requestDnsResult.mSource, requestDnsResult.mDnsIpList, SystemClock.elapsedRealtime() - start);
        return requestDnsResult;
    }
}
