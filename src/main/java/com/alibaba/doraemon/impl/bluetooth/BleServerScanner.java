/*
 * Starts and stops a legacy BLE scan on the default adapter that reports only devices advertising
 * the given service UUID, and does nothing when no adapter was found.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

@TargetApi(18)
public class BleServerScanner {

    private static final String TAG = "BleServerScanner";

    private BluetoothAdapter mAdapter;

    public BleServerScanner() {
        try {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startFind(BluetoothAdapter.LeScanCallback callback, String uuid) {
        if (mAdapter != null) {
            mAdapter.startLeScan(new UUID[]{UUID.fromString(uuid)}, callback);
        }
    }

    /**
     * Pass the same callback instance given to startFind, since the scan is identified by it.
     */
    public void stopFind(BluetoothAdapter.LeScanCallback callback) {
        if (mAdapter != null) {
            mAdapter.stopLeScan(callback);
        }
    }

}
