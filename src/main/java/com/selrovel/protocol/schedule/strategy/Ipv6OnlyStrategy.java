/*
 * Strategy for an IPv6-only network: it prefers IPv6 addresses but falls back to IPv4 ones when
 * none exist. After MAX_RETRY calls to nextStrategy() that keep it, it hands over to
 * Ipv4OnlyStrategy.
 */
package com.selrovel.protocol.schedule.strategy;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.IpScheduler;

import java.util.ArrayList;
import java.util.List;

import unnamed.NamedToggle;
import unnamed.Vip;

public class Ipv6OnlyStrategy extends AbstractIpStrategy {

    public static final String NAME = "Ipv6OnlyStrategy";

    /**
     * Bounds how many nextStrategy() calls return this instance. The counter below belongs to each
     * instance, so it only accumulates if callers keep the object they get back.
     */
    public static final int MAX_RETRY = 6;
    public int retryCount = 0;

    public Ipv6OnlyStrategy() {

    }

    @Override
    public List<Vip> filterVips(List<Vip> vips) {
        List<Vip> ipv6Vips = new ArrayList<>(vips.size());
        for (Vip vip : vips) {
            if (vip.isIpv6()) {
                ipv6Vips.add(vip);
            }
        }

        // Falls back to a copy of the whole list rather than an empty one, so input without IPv6
        // entries still yields its IPv4 entries. Like the IPv4 variant, it expects no null
        // entries.
        return ipv6Vips.isEmpty() ? new ArrayList<>(vips) : ipv6Vips;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NamedToggle selectFirstIp(List<String> master4s,
                                     List<String> master6s) {
        if (master6s != null && !master6s.isEmpty()) {
            return new NamedToggle(master6s.get(0), true);
        }
        if (master4s != null && !master4s.isEmpty()) {
            return new NamedToggle(master4s.get(0), false);
        }
        return null;
    }

    @Override
    public List<NamedToggle> buildCandidates(List<String> master4s,
                                             List<String> master6s) {
        // IPv6 addresses only, or the IPv4 list when there is no IPv6 address; null when both are
        // empty.
        List<NamedToggle> candidate = buildIpList(master6s, true);
        if (candidate == null) {
            return buildIpList(master4s, false);
        }
        return candidate;
    }

    @Override
    public int getStackType() {
        return IpScheduler.IPV6_ONLY;
    }

    @Override
    public boolean prefersIpv6() {
        return true;
    }

    @Override
    public AbstractIpStrategy nextStrategy() {
        // Calls one to six raise retryCount from 0 to 6 and return this. The seventh finds 6,
        // resets the counter and switches to IPv4-only.
        if (retryCount < MAX_RETRY) {
            retryCount++;
            TraceLogger.info("[Ipv6OnlyStrategy] strategy not change");
            return this;
        }
        retryCount = 0;
        return new Ipv4OnlyStrategy();
    }
}
