package com.dingtalk.aladdin.jni;

/**
 * The local IP stack the route scheduler reports to the aladdin service: unknown, IPv4 only, IPv6 only or dual.
 */
public enum LocalIPStackTypeOpen {
    KLOCALIPSTACKUNKNOWN,
    KLOCALIPSTACKIPV4,
    KLOCALIPSTACKIPV6,
    KLOCALIPSTACKDUAL;

    /** The number the native side knows this value by (its declaration order). */
    public int getValue() {
        return ordinal();
    }
}
