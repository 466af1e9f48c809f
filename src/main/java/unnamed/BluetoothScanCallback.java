/*
 * Single-method callback that receives a collection of Bluetooth LE devices.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.scan.BluetoothLeDevice;

import java.util.Collection;

public interface BluetoothScanCallback {
    public void onDevicesFound(Collection<BluetoothLeDevice> devices);
}
