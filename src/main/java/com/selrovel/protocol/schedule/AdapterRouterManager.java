/*
 * Implements IpScheduler without behaviour: each void method is empty, every address lookup
 * returns null, isPrepared reports true, isEnabled reports false and getIpStackType returns 0.
 * Callers get no addresses from it and must cope with null results. Registered listeners are
 * discarded and never notified.
 */
package com.selrovel.protocol.schedule;

import com.selrovel.protocol.connection.ConnectType;

import java.net.URI;
import java.util.List;

import unnamed.Vip;

public class AdapterRouterManager implements IpScheduler {

    @Override
    public void init() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void clear(boolean isTcvip) {
    }

    @Override
    public List<Vip> getVipsByDomain(boolean useGzip) {
        // Returns null rather than an empty list, as every lookup here does, so callers must
        // null-check before iterating.
        return null;
    }

    @Override
    public void updateVipCache(List<Vip> vips, boolean isTcvip) {
    }

    @Override
    public void reportUriSuccess(URI uri, boolean isReachable) {
    }

    @Override
    public void reportUriInvalid(URI uri, boolean isReachable) {
    }

    @Override
    public void reportUriFailure(URI uri, boolean isReachable, boolean isTcvip) {
    }

    @Override
    public void registerListener(SchedulerListener listener) {

    }

    @Override
    public boolean isPrepared() {
        // Paired with isEnabled returning false, a caller checking both sees a scheduler that is
        // ready but switched off.
        return true;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getIpStackType() {
        return 0;
    }

    @Override
    public void updateStrategy(boolean enabled, boolean status) {
    }

    @Override
    public void onNetworkChanged() {
    }

    @Override
    public List<Vip> getVipsByType(ConnectType type) {
        return null;
    }

    @Override
    public Vip getBestVipByDomain(boolean isTcvip) {
        return null;
    }

    @Override
    public Vip getBestVipByType(ConnectType type) {
        return null;
    }
}
