package com.alibaba.android.mozisdk.conf;

/**
 * The kind of network a member's media runs over.
 */
public enum NetworkType {
    Unknown,
    Wifi,
    Cellular,
    VPN
}
