/*
 * Callback contract for GATT events, each tied to a DescriptorRequest, a BluetoothDevice and an
 * integer status; data events also carry an indication flag and raw bytes.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface GattEventListener {
    void onConnectionChanged(DescriptorRequest descriptorRequest, BluetoothDevice bluetoothDevice, int status);

    void onDataReceived(DescriptorRequest descriptorRequest, BluetoothDevice bluetoothDevice, int status, boolean indication, byte[] value);
}
