package com.alibaba.android.mozisdk.mozi.client;

/**
 * When the client switches the audio route on its own: never, on the recording callback, or on
 * the recording callback or the energy level (AudioEnergyControl reads it).
 */
public enum AudioSwitchStrategy {
    Never,
    SwitchWithRecCallback,
    SwitchWithRecCallbackOrLevel
}
