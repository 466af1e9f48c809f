/*
 * Resolves hosts through the IRequestDns that RequestConfig supplies, and turns its string IPs
 * into InetAddress objects. getDnsResultFromExtend returns a result tagged "config" on every path
 * and never null. When the provider is missing or declines the host, it returns the untouched
 * result without logging. Otherwise it logs host, source, list and elapsed milliseconds through
 * the inherited logDnsResult.
 */
package com.alibaba.doraemon.impl.request.http.dns.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.http.RequestConfig;
import com.alibaba.doraemon.impl.request.http.dns.AbsBaseDns;
import com.alibaba.doraemon.impl.request.http.dns.IRequestDns;
import com.alibaba.doraemon.impl.request.http.dns.RequestDnsResult;

import java.net.InetAddress;
import java.util.ArrayList;

import android.annotation.NonNull;

/**
 * RequestDns
 */
public class ConfigDns extends AbsBaseDns {
    private static final String TAG = "ConfigDns";

    @NonNull
    @Override
    public RequestDnsResult getDnsResultFromExtend(String host) {
        RequestDnsResult requestDnsResult = new RequestDnsResult();
        requestDnsResult.mSource = "config";

        IRequestDns configRequestDns = RequestConfig.getRequestDns();
        if (null == configRequestDns) {
            DoraemonLog.outLogError(TAG, "configRequestDns is null");
            return requestDnsResult;
        }

        if (!configRequestDns.isSupport(host)) {
            DoraemonLog.outLogError(TAG, "configRequestDns is not support this host: " + host);
            return requestDnsResult;
        }

        // Timing covers only the provider call and address parsing, not the support checks above.
        long start = SystemClock.elapsedRealtime();
        String[] ipArray = RequestConfig.getRequestDns().getIpByHostAsync(host);
        if (ipArray == null || ipArray.length == 0) {
            logDnsResult(host, requestDnsResult.mSource, requestDnsResult.mDnsIpList,
                    SystemClock.elapsedRealtime() - start);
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
        logDnsResult(host, requestDnsResult.mSource, requestDnsResult.mDnsIpList,
                SystemClock.elapsedRealtime() - start);
        return requestDnsResult;
    }
}
