/*
 * Resolves host names through the cellular network that OkHttpClientFetcher hands out, and serves
 * as an OkHttp Dns. lookup times a call to dnsByCellular and logs the outcome and elapsed
 * milliseconds through DnsLogger. It then returns the address list or throws UnknownHostException,
 * so OkHttp sees a failed lookup as an ordinary DNS error.
 */
package com.alibaba.doraemon.impl.request.http.dns.impl;

import android.net.Network;
import android.os.SystemClock;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.http.dns.RequestDnsResult;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpClientFetcher;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;
import unnamed.StringConcatUtils;

/**
 * cellular dns impl
 */
public class CellularDns implements Dns {
    private static final String TAG = "CellularDns";

    /**
     * Returns null when no cellular Network is available and also when resolution throws.
     * Otherwise it returns a result tagged "cellular" whose list is a fixed-size view over the
     * returned array.
     */
    private RequestDnsResult dnsByCellular(String host) {
        Network network = OkHttpClientFetcher.getInstance().getCellularNetwork();
        if (network == null) {
            return null;
        }

        RequestDnsResult dnsResult = null;
        try {
            InetAddress[] addrArray = network.getAllByName(host);
            dnsResult = new RequestDnsResult();
            dnsResult.mDnsIpList = Arrays.asList(addrArray);
            dnsResult.mSource = "cellular";
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, "dnsByCellular error: " + e.getMessage());
            dnsResult = null;
        }

        return dnsResult;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // Timing starts before dnsByCellular, so the logged cost includes fetching the Network as
        // well as the lookup itself.
        long ts = SystemClock.elapsedRealtime();
        RequestDnsResult dnsResult = dnsByCellular(host);
        if (dnsResult == null || !dnsResult.isSuccess()) {
            // A null list is logged on failure, so the log entry shows no addresses for this host.
            DnsLogger.logDnsResult(host, "cellular", null, SystemClock.elapsedRealtime() - ts);
            throw new UnknownHostException(StringConcatUtils.concat("Broken system behaviour for dns lookup of ", host));
        } else {
            DnsLogger.logDnsResult(host, "cellular", dnsResult.mDnsIpList, SystemClock.elapsedRealtime() - ts);
            return dnsResult.mDnsIpList;
        }
    }

}
