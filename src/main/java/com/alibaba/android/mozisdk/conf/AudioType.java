package com.alibaba.android.mozisdk.conf;

/**
 * The audio route of a conference: where sound plays and which microphone records.
 */
public enum AudioType {
    None,
    Speaker,
    Receiver,
    WiredHeadset,
    Bluetooth,
    A2dp,
    UsbAudioInput
}
