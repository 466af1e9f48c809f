package com.alibaba.android.mozisdk.mozi.client.subscribe;

/**
 * How remote audio reaches the client; AudioSubscriber keeps one ForwardSubscription per mode.
 */
public enum ForwardMode {
    MCU
}
