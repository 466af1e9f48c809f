package com.android.dns.rpc.model;

import com.android.dns.rpc.DnsServerType;
import com.android.dns.rpc.QueryType;

/**
 * One resolved address of a host: where it came from (server type, record type), how long it
 * holds (ttl in seconds, expireTime in epoch ms) and the network it was resolved on. A record
 * past its expiry is unstable.
 */
public class DnsIpModel {

    public String hostName;
    public String ip;
    public QueryType queryType;
    public DnsServerType serverType;
    public String isp;
    public String networkType;
    public long ttl;
    public long expireTime;

    public String getAddress() {
        return ip;
    }

    public DnsServerType getServerType() {
        return serverType;
    }

    public boolean isUnstable() {
        return expireTime <= System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return hostName + " " + queryType + " " + ip + " (" + (serverType == null ? null : serverType.getType())
                + ", expires " + expireTime + ")";
    }
}
