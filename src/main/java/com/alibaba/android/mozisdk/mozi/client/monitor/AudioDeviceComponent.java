/*
 * Ties an AudioDeviceMonitor to the component lifecycle. refresh2 marks the component ready and
 * registers the monitor with the audio device manager, reportMetrics adds the monitor's Bluetooth
 * state to the report, and onDestroy unregisters the monitor.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.mozi.client.MoziComponent;

import java.util.Map;

public class AudioDeviceComponent extends MoziComponent {

    public static final String TAG = "AudioDeviceComponent";
    public AudioDeviceMonitor monitor = new AudioDeviceMonitor();

    public AudioDeviceMonitor getMonitor() {
        return monitor;
    }

    public boolean isBluetoothActive() {
        return monitor.isBluetoothActive();
    }

    public boolean wasBluetoothUsed() {
        return monitor.wasBluetoothUsed();
    }

    /**
     * Registering also applies the current device right away, so the Bluetooth flags are correct
     * before any device change arrives.
     */
    @Override
    public void refresh2() {
        ready = true;
        monitor.register();
    }

    @Override
    public void reportMetrics(Map<String, String> params, Map<String, Double> metrics) {
        monitor.putStateStats(params, metrics);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        monitor.unregister();
    }
}
