/*
 * Resolves a fixed set of eight host names through the native resolver behind GaeaDnsLoader,
 * asking for TYPE_HTTP records with a timeout set by a switch. getDnsResultFromExtend returns a
 * result tagged "gaea" on every path. Hosts outside the set get that result at once, without
 * logging. Every resolve attempt is logged with its elapsed milliseconds through the inherited
 * logDnsResult, whether or not it produced addresses.
 */
package com.alibaba.doraemon.impl.request.http.dns.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.http.dns.AbsBaseDns;
import com.alibaba.doraemon.impl.request.http.dns.RequestDnsResult;
import com.dingtalk.gaea.dns.jni.DnsType;
import com.dingtalk.gaea.dns.jni.GaeaDnsItem;
import com.dingtalk.gaea.dns.jni.GaeaDnsResult;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.GaeaDnsLoader;
import android.annotation.NonNull;

/**
 * GaeaSmartDns
 *
 */
public class GaeaSmartDns extends AbsBaseDns {
    private static final String TAG = "GaeaSmartDns";
    /**
     * Filled once in the static initializer and only read afterwards. Matching uses List.contains,
     * so it is exact and case-sensitive with no subdomain matching: "a.img.cdn.example" is
     * rejected.
     */
    private static final List<String> sHostGaeaDnsSupport = new ArrayList<String>();

    static {
        sHostGaeaDnsSupport.add("file.app.example");
        sHostGaeaDnsSupport.add("down-cdn.app.example");
        sHostGaeaDnsSupport.add("down.app.example");
        sHostGaeaDnsSupport.add("gw.cdn.example");
        sHostGaeaDnsSupport.add("img.cdn.example");
        sHostGaeaDnsSupport.add("package.app.example");
        sHostGaeaDnsSupport.add("static.app.example");
        sHostGaeaDnsSupport.add("down-sr.app.example");
    }

    /**
     * The loader is a shared singleton, so while the switch is on, each construction calls
     * configure with Integer.MAX_VALUE again.
     */
    public GaeaSmartDns() {
        if (DoraemonSwitch.dnsCacheTtlMax()) {
            GaeaDnsLoader.getInstance().configure(Integer.MAX_VALUE);
        }
    }

    @NonNull
    @Override
    public RequestDnsResult getDnsResultFromExtend(String host) {
        RequestDnsResult result = new RequestDnsResult();
        result.mSource = "gaea";

        if (!sHostGaeaDnsSupport.contains(host)) {
            DoraemonLog.outLogError(TAG, "GaeaSmartDns is not support this host: " + host);
            return result;
        }

        long startTime = SystemClock.elapsedRealtime();
        // 默认3秒超时
        long timeout = DoraemonSwitch.getGaeaDnsTimeout(3*1000);
        GaeaDnsResult gaeaResult = GaeaDnsLoader.getInstance().resolve(host, DnsType.TYPE_HTTP, timeout);
        // A null result and an empty address list are handled alike: the default list is logged
        // and the result is returned unchanged.
        if (null == gaeaResult) {
            long cost = SystemClock.elapsedRealtime() - startTime;
            logDnsResult(host, result.mSource, result.mDnsIpList, cost);
        } else if (gaeaResult.address == null || gaeaResult.address.isEmpty()) {
            long cost = SystemClock.elapsedRealtime() - startTime;
            logDnsResult(host, result.mSource, result.mDnsIpList, cost);
        } else {
            ArrayList<InetAddress> dnsIpList = new ArrayList<>();
            // Null items, items with an empty ip, and ips that InetAddress.getByName rejects are
            // skipped, so the final list may be empty.
            for (GaeaDnsItem item : gaeaResult.address) {
                if (item == null || TextUtils.isEmpty(item.ip)) {
                    continue;
                }

                try {
                    InetAddress inetAddr = InetAddress.getByName(item.ip);
                    dnsIpList.add(inetAddr);
                } catch (Throwable e) {
                    continue;
                }
            }
            result.mDnsIpList = dnsIpList;

            long cost = SystemClock.elapsedRealtime() - startTime;
            logDnsResult(host, result.mSource, result.mDnsIpList, cost);
        }

        return result;
    }
}
