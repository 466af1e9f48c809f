/*
 * Orders DNS records by their server type's order value, ascending, and places null records last.
 */
package com.android.dns;

import com.android.dns.rpc.DnsServerType;
import com.android.dns.rpc.model.DnsIpModel;

import java.util.Comparator;

public class DnsComparator implements Comparator<DnsIpModel> {

    public static final DnsComparator INSTANCE = new DnsComparator();

    @Override
    public int compare(DnsIpModel o1, DnsIpModel o2) {
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        if (o1 == o2) {
            return 0;
        }
        DnsServerType dnsServerType1 = o1.getServerType();
        DnsServerType dnsServerType2 = o2.getServerType();
        // Records from the same server type compare equal, and Collections.sort is stable, so they
        // keep their relative order.
        if (dnsServerType1 == dnsServerType2) {
            return 0;
        }
        int order1 = dnsServerType1.getOrder();
        int order2 = dnsServerType2.getOrder();
        // For example, orders 1 and 3 give -1, which puts the first record ahead.
        if (order1 < order2) {
            return -1;
        }
        if (order1 > order2) {
            return 1;
        }
        return 0;
    }
}
