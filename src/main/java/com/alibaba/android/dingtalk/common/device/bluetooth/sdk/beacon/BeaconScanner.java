/*
 * Runs beacon scans through the shared BleScannerCompat instance. Each BeaconScanCallback is
 * wrapped in a ForwardingScanCallback, so only parsed beacons reach it. The callbacks map links
 * each caller's callback to its wrapper: startScan stores the pair before starting the scan, and
 * stopScan needs that pair to stop the same wrapper later.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.beacon;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.SDKContext;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.api.ScannerFilter;

import java.util.List;
import java.util.Map;

import unnamed.BeaconScanCallback;
import unnamed.BleScannerCompat;
import androidx.annotation.RequiresApi;
import unnamed.ScanResultCallback;

public class BeaconScanner {
    public Context context;

    /**
     * Keyed by the caller's callback, with at most one wrapper per key, because startScan stops
     * any existing entry before adding a new one.
     */
    public Map<BeaconScanCallback, ScanResultCallback> callbacks = new ArrayMap<BeaconScanCallback, ScanResultCallback>();

    public BeaconScanner(Context context) {
        this.context = context;
    }

    @RequiresApi(api = 18)
    public static ScanResultCallback createCallback(BeaconScanCallback callback) {
        return new ForwardingScanCallback(callback);
    }

    public int getScanState() {
        return BleScannerCompat.Companion.getInstance().checkSupport(context);
    }

    public void startScan(List<ScannerFilter> filters, boolean isDuplicateAllowed, BeaconScanCallback callback) {
        // Starting again with the same callback first stops the earlier scan, so the older wrapper
        // is not left running with no map entry that could stop it.
        if (callbacks.containsKey(callback)) {
            stopScan(callback);
        }
        ScanResultCallback wrapedCallback = createCallback(callback);
        callbacks.put(callback, wrapedCallback);
        BleScannerCompat.Companion.getInstance().startScanWithOptions(context, filters, false, isDuplicateAllowed, SDKContext.Companion.getInstance().getScanSettings(), wrapedCallback);
    }

    public void stopScan(BeaconScanCallback callback) {
        final ScanResultCallback wrapedCallback = callbacks.remove(callback);
        // A callback that was never started, or has already been stopped, is ignored.
        if (wrapedCallback == null) return;
        BleScannerCompat.Companion.getInstance().stopScan(wrapedCallback);
    }

}
