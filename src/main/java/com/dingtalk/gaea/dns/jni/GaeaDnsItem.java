/*
 * Plain data holder for one resolved address, pairing an int address family code with an IP
 * string, as listed in a DNS result's address list.
 */
package com.dingtalk.gaea.dns.jni;

public final class GaeaDnsItem {

    public int family = 0;

    public String ip;

    public GaeaDnsItem(int family, String ip) {
        this.family = family;
        this.ip = ip;
    }

    public GaeaDnsItem() {
    }

    public int getFamily() {
        return family;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "GaeaDnsItem{" +
                "family=" + family +
                ",ip=" + ip +
                '}';
    }
}
