/*
 * Stand-in for the Doraemon framework's SmartSpeedConfig (the maker's in-house Android library, not
 * served; its remote configuration is not available): after how many slow requests the Wi-Fi counts
 * as weak, and how long a request waits on Wi-Fi before a cellular copy races it.
 */
package com.alibaba.doraemon.impl.request.http.speed;

public final class SmartSpeedConfig {
    private static final SmartSpeedConfig DEFAULT = new SmartSpeedConfig();

    public int numSlowRequestWifiWeak = 3;
    /** Milliseconds. */
    public long durationToRice = 2000;

    public static SmartSpeedConfig getConfig() {
        return DEFAULT;
    }
}
