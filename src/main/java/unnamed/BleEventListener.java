/*
 * Callback contract for Bluetooth Low Energy events: data received or sent on a characteristic,
 * device connection and disconnection, scan results and scan state, and socket connection state.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleDevice;

import java.util.List;

public interface BleEventListener {
    void onDataReceived(String deviceId, String deviceName, String serviceUuid, String characteristicUuid);

    void onDataSent(String deviceId, String deviceName, String serviceUuid, String characteristicUuid);

    void onDeviceConnected(String deviceId, String deviceName, String serviceUuid, String characteristicUuid);

    void onDeviceDisconnected(String deviceId, String deviceName, String status);

    void onDevicesFound(List<BleDevice> devices);

    void onScanStateChanged(boolean isScanning, boolean result);

    /**
     * Keyed by a socket id rather than by a device id.
     */
    void onStateChanged(String socketId, boolean connected);
}
