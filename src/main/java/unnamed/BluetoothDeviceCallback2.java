/*
 * Callback that reports an integer state value for a given Bluetooth device.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDeviceCallback2 {
    void onDeviceState(BluetoothDevice device, int state);
}
