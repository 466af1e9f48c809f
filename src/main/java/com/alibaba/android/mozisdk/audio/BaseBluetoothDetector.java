package com.alibaba.android.mozisdk.audio;

import android.bluetooth.BluetoothAdapter;

import com.alibaba.android.mozisdk.conf.AudioType;

import java.util.ArrayList;
import java.util.List;

/**
 * A bluetooth detector (GuaranteedBluetoothDetector): start and stop run its detection, a found
 * device is connected (added to the devices) and a lost one disconnected (removed), and a route
 * refresh may reconnect the connected devices. The adapter is taken in initAdapter and dropped in
 * resetAdapter.
 */
public abstract class BaseBluetoothDetector extends AudioDetector {

    public BluetoothAdapter bluetoothAdapter;

    public BaseBluetoothDetector(AudioType audioType) {
        super(audioType);
    }

    public abstract void startDetect();

    public abstract void stopDetect();

    public abstract void initAdapter();

    public abstract void release();

    /** A refresh of the audio route; detectors that reconnect on it override this. */
    public void refreshConnection() {
    }

    @Override
    public void start() {
        startDetect();
    }

    @Override
    public void stop() {
        stopDetect();
    }

    /** The devices connected now (a live view of the detector's devices). */
    public List<AudioDevice> getConnectedDevices() {
        return getDevices();
    }

    public void connect(AudioDevice device) {
        addDevice(device);
    }

    public void disconnect(AudioDevice device) {
        removeDevice(device);
    }

    /** Disconnects and connects again every connected device, so the route picks it anew. */
    public void reconnect() {
        for (AudioDevice device : new ArrayList<>(getDevices())) {
            disconnect(device);
            connect(device);
        }
    }

    public void resetAdapter() {
        bluetoothAdapter = null;
    }
}
