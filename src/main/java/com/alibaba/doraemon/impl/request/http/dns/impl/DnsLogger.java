/*
 * Builds one DnsStatisticModel from the lookup's arguments and writes its toString to the debug
 * log, keeping no state between calls.
 */
package com.alibaba.doraemon.impl.request.http.dns.impl;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.http.dns.DnsStatisticModel;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a DNS lookup's result: its source, host, cost and each address with its type, as a
 * DnsStatisticModel written to the Doraemon log.
 */
public final class DnsLogger {
    private static final String TAG = "DnsLogger";

    private DnsLogger() {
    }

    public static void logDnsResult(String host, String dnsSource, List<InetAddress> dnsResult, long cost) {
        DnsStatisticModel model = new DnsStatisticModel();
        model.host = host;
        model.dnsSource = dnsSource;
        model.cost = cost;
        // A null result leaves ipStatisticModels unset, while an empty list gives an empty one.
        if (dnsResult != null) {
            model.ipStatisticModels = new ArrayList<>();
            for (InetAddress address : dnsResult) {
                // Null entries are skipped, so the model can list fewer addresses than dnsResult
                // holds.
                if (address == null) {
                    continue;
                }
                DnsStatisticModel.DnsIpStatisticModel ip = new DnsStatisticModel.DnsIpStatisticModel();
                ip.ip = address.getHostAddress();
                ip.ipType = address instanceof Inet6Address ? "ipv6" : "ipv4";
                model.ipStatisticModels.add(ip);
            }
        }
        DoraemonLog.outLogDebug(TAG, model.toString());
    }
}
