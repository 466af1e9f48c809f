/*
 * Tracks whether the current audio output is Bluetooth or A2dp, and whether it has been at any
 * point since creation. Once registered with AudioDeviceManager, the monitor applies each
 * current-device update, and putStateStats reports the result as state_bluetooth: 2 when active
 * now, 1 when only used earlier, 0 otherwise.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.audio.AudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioType;

import java.util.Map;

import unnamed.AudioDeviceListener;

public class AudioDeviceMonitor implements AudioDeviceListener {

    public static final String TAG = "AudioDeviceComponent";
    public boolean bluetoothActive;
    /**
     * Once set this is never cleared, so it stays true after switching away from Bluetooth.
     */
    public boolean wasBluetoothUsed;

    public final void updateDevice(AudioDevice device) {
        // A null device leaves both flags as they were.
        if (device == null) {
            return;
        }
        if (device.getType() == AudioType.Bluetooth || device.getType() == AudioType.A2dp) {
            wasBluetoothUsed = true;
            bluetoothActive = true;
        } else {
            bluetoothActive = false;
        }
    }

    public void putStateStats(Map<String, String> params, Map<String, Double> metrics) {
        // Only params is written; metrics is left unchanged, and a null params adds nothing.
        if (params != null) {
            String bluetoothState = "0";
            if (isBluetoothActive()) {
                bluetoothState = "2";
            } else if (wasBluetoothUsed()) {
                bluetoothState = "1";
            }
            params.put("state_bluetooth", bluetoothState);
        }
    }

    public boolean isBluetoothActive() {
        return bluetoothActive;
    }

    public boolean wasBluetoothUsed() {
        return wasBluetoothUsed;
    }

    public void register() {
        // The listener is added before the current device is applied, so the flags start from the
        // device in use at registration time.
        AudioDeviceManager.getInstance().addListener(this);
        updateDevice(AudioDeviceManager.getInstance().getCurrentDevice());
    }

    public void unregister() {
        AudioDeviceManager.getInstance().removeListener(this);
    }

    @Override
    public void onCurrentDeviceUpdated(AudioDevice device) {
        updateDevice(device);
    }

    /**
     * Connect and disconnect events do not change the flags; only current-device updates do.
     */
    @Override
    public void onDeviceConnected(AudioDevice device) {
    }

    @Override
    public void onDeviceDisconnected(AudioDevice device) {
    }

}
