package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * Receives the results of a BLE scan: each advertisement seen, or the scan's failure code.
 */
public interface ScanResultCallback {
    void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onScanFailed(int errorCode);
}
