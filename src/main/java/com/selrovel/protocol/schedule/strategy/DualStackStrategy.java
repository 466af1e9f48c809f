/*
 * Strategy for a dual-stack network: IPv6 addresses lead, and up to three IPv4 addresses are
 * inserted right after the first IPv6 one. filterVips and buildCandidates apply the same ordering,
 * to Vip objects and to address strings respectively. nextStrategy() keeps this strategy for two
 * calls and switches to IPv4-only on the third.
 */
package com.selrovel.protocol.schedule.strategy;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.IpScheduler;

import java.util.ArrayList;
import java.util.List;

import unnamed.NamedToggle;
import unnamed.Vip;

public class DualStackStrategy extends AbstractIpStrategy {

    public static final String NAME = "DualStackStrategy";

    /**
     * Bit values: 1 for IPv4, 2 for IPv6 and 3 for both, which is how detectInterfaceIpTypes
     * combines them with a bitwise OR.
     */
    public static final int IPV4_STACK = 1;
    public static final int IPV6_STACK = 2;
    public static final int DUAL_STACK = 3;

    /**
     * Counts the nextStrategy() calls that kept this instance; reset to 0 when the switch to
     * IPv4-only happens.
     */
    public int switchCount = 0;

    @Override
    public List<Vip> filterVips(List<Vip> vips) {
        if (vips == null) {
            return null;
        }

        List<Vip> dualList = null;
        List<Vip> singleList = null;
        for (Vip vip : vips) {
            if (vip == null) {
                continue;
            }
            if (vip.isIpv6()) {
                if (dualList == null) {
                    dualList = new ArrayList<>();
                }
                dualList.add(vip);
            } else {
                if (singleList == null) {
                    singleList = new ArrayList<>();
                }
                singleList.add(vip);
            }
        }

        // With no IPv6 entry, the input order is kept as a copy that still contains any null
        // entries.
        if (dualList == null || dualList.isEmpty()) {
            return new ArrayList<>(vips);
        }

        // interleave the first three IPv4 entries right after the first IPv6 entry
        int size = singleList != null ? singleList.size() : 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Vip vip = singleList.get(i);
                if (i < 3) {
                    // Each insert grows the list by one, so index i + 1 stays in bounds even with
                    // a single IPv6 entry: [A] becomes [A, a], then [A, a, b].
                    dualList.add(i + 1, vip);
                } else {
                    dualList.add(vip);
                }
            }
        }

        return dualList;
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
        // Same ordering as filterVips, applied to strings: IPv6 [X, Y] and IPv4 [p, q, r, s] give
        // [X, p, q, r, Y, s]. With no IPv6 address, the list starts empty and IPv4 addresses are
        // appended in order. With neither, an empty list is returned, not null.
        int size4 = master4s != null ? master4s.size() : 0;
        List<NamedToggle> candidates = buildIpList(master6s, true);
        if (candidates == null) {
            candidates = new ArrayList<>(size4);
        }

        if (size4 > 0) {
            // Read once before the loop; it only decides whether any IPv6 entry exists to insert
            // after.
            int size = candidates.size();
            for (int i = 0; i < size4; i++) {
                String ip = master4s.get(i);
                NamedToggle toggle = new NamedToggle(ip, false);
                if (size >= 1) {
                    if (i < 3) {
                        candidates.add(i + 1, toggle);
                    } else {
                        candidates.add(toggle);
                    }
                } else {
                    candidates.add(toggle);
                }
            }
        }

        return candidates;
    }

    @Override
    public int getStackType() {
        return IpScheduler.DUAL_STACK;
    }

    @Override
    public boolean prefersIpv6() {
        return true;
    }

    @Override
    public AbstractIpStrategy nextStrategy() {
        // The first two calls return this. The third finds switchCount at 2, resets it and returns
        // a new Ipv4OnlyStrategy.
        if (switchCount < 2) {
            switchCount++;
            TraceLogger.info("[DualStackStrategy] strategy not change");
            return this;
        }
        switchCount = 0;
        TraceLogger.info("[DualStackStrategy] strategy to v4-only");
        return new Ipv4OnlyStrategy();
    }
}
