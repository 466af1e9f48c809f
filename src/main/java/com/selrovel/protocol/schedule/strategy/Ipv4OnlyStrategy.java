/*
 * Strategy for an IPv4-only network: it keeps only IPv4 addresses. nextStrategy() returns the same
 * instance, so this is the end of the fallback chain.
 */
package com.selrovel.protocol.schedule.strategy;

import java.util.ArrayList;
import java.util.List;

import unnamed.NamedToggle;
import unnamed.Vip;

public class Ipv4OnlyStrategy extends AbstractIpStrategy {

    public static final String NAME = "Ipv4OnlyStrategy";

    public Ipv4OnlyStrategy() {

    }

    @Override
    public List<Vip> filterVips(List<Vip> vips) {
        // Expects a non-null list without null entries; applyStrategy guards only against a null
        // list. The result is empty when every entry is IPv6.
        List<Vip> filteredVips = new ArrayList<>(vips.size());
        for (Vip vip : vips) {
            if (!vip.isIpv6()) {
                filteredVips.add(vip);
            }
        }
        return filteredVips;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NamedToggle selectFirstIp(List<String> master4s,
                                     List<String> master6s) {
        // IPv6 addresses are ignored; returns null when no IPv4 address exists.
        if (master4s != null && !master4s.isEmpty()) {
            return new NamedToggle(master4s.get(0), false);
        }
        return null;
    }

    @Override
    public List<NamedToggle> buildCandidates(List<String> master4s,
                                             List<String> master6s) {
        // Null for null or empty input, passed on from buildIpList.
        return buildIpList(master4s, false);
    }

    @Override
    public int getStackType() {
        // 1 matches DualStackStrategy.IPV4_STACK.
        return 1;
    }

    @Override
    public boolean prefersIpv6() {
        return false;
    }

    @Override
    public AbstractIpStrategy nextStrategy() {
        return this;
    }
}
