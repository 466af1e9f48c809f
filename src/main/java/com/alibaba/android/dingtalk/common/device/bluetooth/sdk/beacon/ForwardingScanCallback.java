/*
 * Adapts raw scan results to the beacon callback. Failures pass straight through, while each
 * result is parsed with BeaconParser.tryParseBeacon and forwarded only when it holds an iBeacon.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.beacon;

import android.bluetooth.BluetoothDevice;

import unnamed.BeaconScanCallback;
import unnamed.ScanResultCallback;

public class ForwardingScanCallback implements ScanResultCallback {
    public final BeaconScanCallback callback;

    public ForwardingScanCallback(BeaconScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScanFailed(int errorCode) {
        callback.onScanFailed(errorCode);
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        final BeaconDevice beacon = BeaconParser.tryParseBeacon(device, rssi, scanRecord);
        // Advertisements that are not iBeacons, and records that fail to parse, are dropped
        // without notice.
        if (beacon == null) return;
        callback.onScanResult(beacon, rssi, scanRecord);
    }
}
