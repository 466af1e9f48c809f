/*
 * Resolves host names for OkHttp by combining the system resolver with an extension resolver that
 * subclasses provide. lookup reads a switch on each call to choose the order. Either the extension
 * result is used and the system is the fallback, or the system is tried first and the extension is
 * used only after an UnknownHostException. The chosen list is then reordered by IP family, and an
 * empty final list is turned into an UnknownHostException. System lookups are timed and passed to
 * logDnsResult.
 */
package com.alibaba.doraemon.impl.request.http.dns;

import android.os.SystemClock;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.http.dns.impl.DnsLogger;
import com.selrovel.protocol.ipstack.IpStackDetectTool;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import android.annotation.NonNull;
import unnamed.StringConcatUtils;

/**
 * dns代理调用
 */
public abstract class AbsBaseDns implements Dns {

    private static final String TAG = "requestDNS";



    @NonNull
    private List<InetAddress> getAddressProcessed(@NonNull List<InetAddress> dnsResultFromSystem) {

        List<InetAddress> addressRet = new ArrayList<InetAddress>();

        List<InetAddress> resultV4 = new ArrayList<InetAddress>();
        List<InetAddress> resultV6 = new ArrayList<InetAddress>();

        for (InetAddress dnsA : dnsResultFromSystem) {
            if (dnsA instanceof Inet4Address) {
                resultV4.add(dnsA);
            } else if (dnsA instanceof Inet6Address) {
                resultV6.add(dnsA);
            }
        }

        if (resultV6.isEmpty() || !isSupportIPV6()) {
            return resultV4;
        } else {
            // 优先返回IPv6
            addressRet.add(resultV6.get(0));
            addressRet.addAll(resultV4);

            if (resultV6.size() > 1) {
                addressRet.addAll(resultV6.subList(1, resultV6.size()));
            }
            return addressRet;
        }
    }

    /**
     * httpdns优先接口实现
     */
    private List<InetAddress> getDnsResultExtendHighPriority(String host) throws UnknownHostException {
        // The system resolver is used only when the extension result reports failure, and its
        // exceptions propagate to lookup.
        List<InetAddress> dnsResultFromSystem;
        RequestDnsResult dnsIpResult = getDnsResultFromExtend(host);
        if (dnsIpResult.isSuccess()) {
            return dnsIpResult.mDnsIpList;
        } else {
            dnsResultFromSystem = getDnsResultFromSystem(host);
        }

        return dnsResultFromSystem;
    }

    /**
     * 系统接口实现
     */
    private List<InetAddress> getDnsResultFromSystem(final String hostname) throws UnknownHostException {
        List<InetAddress> dnsResult = null;
        long startTime = SystemClock.elapsedRealtime();
        try {
            dnsResult = Dns.SYSTEM.lookup(hostname);
        } finally {
            // Timing and logging sit in finally, so a failed lookup is still logged, with a null
            // result, before its exception propagates.
            long cost = SystemClock.elapsedRealtime() - startTime;
            logDnsResult(hostname, "system", dnsResult, cost);
        }

        return dnsResult;
    }

    /**
     * 系统优先接口实现
     */
    private List<InetAddress> getDnsResultSystemHighPriority(String host) throws UnknownHostException {
        List<InetAddress> dnsResultFromSystem;
        try {
            // Only an UnknownHostException triggers the extension fallback; if that also fails, a
            // new exception is thrown and the original message is only logged.
            dnsResultFromSystem = getDnsResultFromSystem(host);
        } catch (UnknownHostException e) {
            DoraemonLog.outLogError(TAG, "dns failed from system" + e.getMessage());
            RequestDnsResult dnsIpResult = getDnsResultFromExtend(host);
            if (dnsIpResult.isSuccess()) {
                return dnsIpResult.mDnsIpList;
            }
            throw new UnknownHostException(StringConcatUtils.concat("Broken system behaviour for dns lookup of ", host));
        }
        return dnsResultFromSystem;
    }

    /**
     * 是否支持ipv6地址
     */
    private boolean isSupportIPV6() {
        // Stack types 3 and 4 count as IPv6-capable; detection runs on every call, which happens
        // only when IPv6 addresses are present.
        int stackType = IpStackDetectTool.detectIpStack();
        if (3 == stackType || 4 == stackType) {
            // 支持IP6
            return true;
        }
        return false;
    }

    /**
     * 记录dns解析结果
     */
    public void logDnsResult(String host, String dnsSource, List<InetAddress> dnsResult, long cost) {
        DnsLogger.logDnsResult(host, dnsSource, dnsResult, cost);
    }

    /**
     * 交给业务重写，返回动态解析结果
     */
    @NonNull
    public abstract RequestDnsResult getDnsResultFromExtend(String host);

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> dnsResult;
        // When the switch is on, the extension resolver is tried first.
        boolean sysHPriority = DoraemonSwitch.httpDnsHighPriority();
        if (sysHPriority) {
            dnsResult = getDnsResultExtendHighPriority(host);
        } else {
            dnsResult = getDnsResultSystemHighPriority(host);
        }

        List<InetAddress> processedDnsResult = getAddressProcessed(dnsResult);

        // Can be empty even after a successful lookup, for example when only IPv6 addresses came
        // back and IPv6 is not supported.
        if(processedDnsResult.isEmpty()){
            throw new UnknownHostException(StringConcatUtils.concat("Broken system behaviour for dns lookup of ", host));
        }
        return processedDnsResult;
    }
}
