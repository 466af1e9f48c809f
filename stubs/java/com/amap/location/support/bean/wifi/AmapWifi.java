/*
 * Stand-in for the AMap location SDK's support layer, AmapWifi (the maker's location engine, not
 * served). One wifi access point seen in a scan; mac is the BSSID as a number.
 */
package com.amap.location.support.bean.wifi;

import java.util.Locale;

public class AmapWifi {
    public final boolean connected;
    public long mac = -1;
    public String ssid;
    public int rssi;
    public int frequency;
    public int freshness;
    public long timestamp;
    public long lastUpdateUtcMills;

    public AmapWifi(boolean connected) {
        this.connected = connected;
    }

    /** "aa:bb:cc:dd:ee:ff" to its 48-bit value; -1 if it is not a MAC address. */
    public static long macToLong(String mac) {
        if (mac == null) {
            return -1;
        }
        String hex = mac.replace(":", "").replace("-", "");
        if (hex.length() != 12) {
            return -1;
        }
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String longToMac(long mac) {
        StringBuilder builder = new StringBuilder(17);
        for (int shift = 40; shift >= 0; shift -= 8) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            builder.append(String.format(Locale.ROOT, "%02x", (mac >> shift) & 0xFF));
        }
        return builder.toString();
    }
}
