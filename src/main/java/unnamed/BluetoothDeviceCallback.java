/*
 * Callback told when a Bluetooth device connects or disconnects.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDeviceCallback {
    void onDeviceStateChanged(BluetoothDevice device, boolean isConnected);
}
