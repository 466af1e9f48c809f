package com.alibaba.android.mozisdk.mozi.client;

/**
 * The client's feature switches, read through a ClientSwitchProvider (GrayKeySwitchProvider maps
 * the first four to their same-named gray keys).
 */
public enum ClientSwitchKey {
    FIX_VAD_INIT,
    FIX_SELF_STREAM,
    FIX_SELF_STREAM_V2,
    OPT_SELF_STREAM_GET,
    ROOMS_CODE_ENABLE
}
