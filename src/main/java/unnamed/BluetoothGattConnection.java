package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.UUID;

/**
 * One GATT connection to a BLE device, as the central's requests drive it. The boolean calls
 * return whether the operation was started; its result comes back through the GATT callbacks.
 */
public interface BluetoothGattConnection {
    boolean connect(int connectFlag);

    void disconnect();

    void close();

    /** Clears the device's cached services. */
    boolean refreshCache();

    BluetoothGattProfile getServiceManager();

    boolean isConnected();

    boolean readRemoteRssi();

    boolean requestMtu(int mtuSize);

    boolean discoverServices();

    boolean readCharacteristic(UUID serviceUuid, UUID characteristicUuid);

    boolean writeCharacteristic(int writeType, UUID serviceUuid, UUID characteristicUuid, byte[] value);

    boolean setIndication(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, boolean enable);

    boolean setNotification(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, boolean enable);

    boolean writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] value);

    boolean readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid);

    BluetoothDevice getDevice();

    BluetoothGatt getGatt();
}
