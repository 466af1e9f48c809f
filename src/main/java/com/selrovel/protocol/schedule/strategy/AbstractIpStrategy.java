/*
 * Base for the IP-family strategies. Each subclass orders or filters addresses for its stack and
 * reports its stack code. Through nextStrategy(), it also names the strategy to use after a
 * failure, which may be the same instance.
 */
package com.selrovel.protocol.schedule.strategy;

import java.util.ArrayList;
import java.util.List;

import unnamed.NamedToggle;
import unnamed.Vip;

public abstract class AbstractIpStrategy {

    public AbstractIpStrategy() {

    }

    public abstract String getName();

    public abstract NamedToggle selectFirstIp(List<String> master4s,
                                              List<String> master6s);

    public abstract List<NamedToggle> buildCandidates(List<String> master4s,
                                                      List<String> master6s);

    public abstract List<Vip> filterVips(List<Vip> vips);

    /**
     * Returns null rather than an empty list for null or empty input. Ipv6OnlyStrategy relies on
     * that null to fall back to IPv4, and DualStackStrategy replaces it with an empty list.
     */
    public List<NamedToggle> buildIpList(List<String> ips, boolean isV6) {
        if (ips == null || ips.isEmpty()) {
            return null;
        }
        List<NamedToggle> ipList = new ArrayList<>(ips.size());
        for (String ip : ips) {
            ipList.add(new NamedToggle(ip, isV6));
        }
        return ipList;
    }

    public abstract int getStackType();

    public abstract boolean prefersIpv6();

    /**
     * The null check matters because the IPv4-only and IPv6-only filterVips implementations
     * iterate their argument without checking it.
     */
    public List<Vip> applyStrategy(List<Vip> vips) {
        return vips == null ? null : filterVips(vips);
    }

    public abstract AbstractIpStrategy nextStrategy();
}
