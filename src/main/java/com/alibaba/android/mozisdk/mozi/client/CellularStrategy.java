package com.alibaba.android.mozisdk.mozi.client;

/**
 * Whether the cellular network is used beside Wi-Fi: not at all, for audio, or for everything
 * (MoziClient sends it as the "cellular_strategy" property: disabled, enable-audio, enable-all).
 */
public enum CellularStrategy {
    DisabledInWifi,
    EnableAudioInWifi,
    EnableAllInWifi
}
