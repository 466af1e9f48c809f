package com.alibaba.sdk.android.httpdns;

/**
 * Stand-in for the HTTPDNS SDK's address families (the SDK is not served by the registries): which
 * addresses a pre-resolution fetches.
 */
public enum RequestIpType {
    v4, v6, both
}
