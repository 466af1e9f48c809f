package com.dingtalk.aladdin.jni;

/**
 * The network type the aladdin service is told about (Network.Type's kinds: unknown, none, Wi-Fi, 2G-5G).
 */
public enum NetworkTypeOpen {
    KUNKNOWNNETWORK,
    KNONETWORK,
    KWIFI,
    K2G,
    K3G,
    K4G,
    K5G;

    /** The number the native side knows this value by (its declaration order). */
    public int getValue() {
        return ordinal();
    }
}
