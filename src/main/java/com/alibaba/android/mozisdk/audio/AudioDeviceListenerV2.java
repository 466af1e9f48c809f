/*
 * No-op AudioDeviceListener: every callback body is empty, so a subclass overrides only the device
 * events it needs, including onDeviceSwitched, which is declared here without @Override.
 */
package com.alibaba.android.mozisdk.audio;

import unnamed.AudioDeviceListener;

public class AudioDeviceListenerV2 implements AudioDeviceListener {
    @Override
    public void onCurrentDeviceUpdated(AudioDevice curDevice) {
    }

    public void onDeviceSwitched(AudioDevice fromDevice, AudioDevice toDevice) {
    }

    @Override
    public void onDeviceConnected(AudioDevice nextDevice) {
    }

    @Override
    public void onDeviceDisconnected(AudioDevice nextDevice) {
    }
}
