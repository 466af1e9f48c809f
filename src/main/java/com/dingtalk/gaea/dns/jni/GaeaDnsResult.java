/*
 * Holds the outcome of a DNS lookup as returned by GaeaDnsNative.lookUpSync: a success flag, the
 * list of resolved GaeaDnsItem addresses, an int TTL and a long update time.
 */
package com.dingtalk.gaea.dns.jni;

import java.util.ArrayList;

public final class GaeaDnsResult {

    public boolean success = false;

    /**
     * Null after the no-argument constructor; the four-argument constructor stores the given list
     * reference itself rather than a copy.
     */
    public ArrayList<GaeaDnsItem> address;

    public int ttl = 0;

    public long updateTime = 0;

    public GaeaDnsResult() {
    }

    public GaeaDnsResult(boolean success, ArrayList<GaeaDnsItem> address, int ttl, long updateTime) {
        this.success = success;
        this.address = address;
        this.ttl = ttl;
        this.updateTime = updateTime;
    }

    public ArrayList<GaeaDnsItem> getAddress() {
        return address;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTtl() {
        return ttl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "GaeaDnsResult{" +
                "success=" + success +
                ",address=" + address +
                ",ttl=" + ttl +
                ",updateTime=" + updateTime +
                '}';
    }
}
