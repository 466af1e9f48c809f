/*
 * One entry of GaeaConfig.endPoints, pairing an int site id with an address string; siteId is 0
 * and address is null unless they are set.
 */
package com.dingtalk.gaea.jni;

public final class ConfigEndPoint {

    public int siteId = 0;

    public String address;

    public ConfigEndPoint() {
    }

    public ConfigEndPoint(int siteId, String address) {
        this.siteId = siteId;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public int getSiteId() {
        return siteId;
    }

    @Override
    public String toString() {
        return "ConfigEndPoint{" +
                "siteId=" + siteId +
                ",address=" + address +
                '}';
    }
}
