/*
 * Wraps one GATT service and dispatches server callbacks to per-characteristic handlers registered
 * through addCharacteristic, keyed by characteristic UUID. Read, write and notification requests
 * are routed by the characteristic's UUID. Descriptor requests are routed by the UUID of the
 * characteristic that owns the descriptor. Connection changes go to every registered handler. A
 * request whose UUID has no handler is ignored here, and this class sends no response for it.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeCharacteristic;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeService;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

@RequiresApi(api = 18)
public class BleGattServerHandler extends BluetoothLeService {
    /**
     * Filled only by addCharacteristic, which rejects a UUID the service already has before
     * inserting.
     */
    public Map<UUID, BluetoothLeCharacteristic> callbacksByUuid;
    /**
     * Public and non-final, so it can be replaced; getUUID therefore checks it for null.
     */
    public BluetoothGattService service;

    public BleGattServerHandler(UUID uuid, int serviceType) {
        this.callbacksByUuid = new ArrayMap();
        this.service = new BluetoothGattService(uuid, serviceType);
    }

    @Override
    public boolean addCharacteristic(BluetoothLeCharacteristic bluetoothLeCharacteristic) {
        BluetoothGattCharacteristic target = bluetoothLeCharacteristic.getTarget();
        // A UUID already present in the service is rejected before any state changes, so the
        // existing handler stays and false is returned.
        if (this.service.getCharacteristic(target.getUuid()) != null) {
            return false;
        }
        // The handler learns its parent and is stored in the map before the characteristic is
        // added to the service.
        bluetoothLeCharacteristic.setParentNode(this);
        this.callbacksByUuid.put(target.getUuid(), bluetoothLeCharacteristic);
        // Returns the service's own result for the add.
        return this.service.addCharacteristic(target);
    }

    @Override
    public UUID getUUID() {
        BluetoothGattService bluetoothGattService = this.service;
        if (bluetoothGattService == null) {
            return null;
        }
        return bluetoothGattService.getUuid();
    }

    @Override
    public BluetoothGattService getTarget() {
        return this.service;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice bluetoothDevice, int requestId, int offset, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        BluetoothLeCharacteristic bluetoothLeCharacteristic = this.callbacksByUuid.get(bluetoothGattCharacteristic.getUuid());
        if (bluetoothLeCharacteristic != null) {
            bluetoothLeCharacteristic.onCharacteristicReadRequest(bluetoothDevice, requestId, offset, bluetoothGattCharacteristic);
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice bluetoothDevice, int requestId, BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        BluetoothLeCharacteristic bluetoothLeCharacteristic = this.callbacksByUuid.get(bluetoothGattCharacteristic.getUuid());
        if (bluetoothLeCharacteristic != null) {
            bluetoothLeCharacteristic.onCharacteristicWriteRequest(bluetoothDevice, requestId, bluetoothGattCharacteristic, preparedWrite, responseNeeded, offset, value);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice bluetoothDevice, int status, int newState) {
        // Every registered handler receives the event, whatever characteristic it serves, in the
        // map's iteration order.
        Iterator<BluetoothLeCharacteristic> it = this.callbacksByUuid.values().iterator();
        while (it.hasNext()) {
            it.next().onConnectionStateChange(bluetoothDevice, status, newState);
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice bluetoothDevice, int requestId, int offset, BluetoothGattDescriptor bluetoothGattDescriptor) {
        // Descriptor events go through the owning characteristic, so one handler serves a
        // characteristic and all its descriptors; a descriptor whose characteristic has no handler
        // is dropped.
        BluetoothLeCharacteristic bluetoothLeCharacteristic = this.callbacksByUuid.get(bluetoothGattDescriptor.getCharacteristic().getUuid());
        if (bluetoothLeCharacteristic != null) {
            bluetoothLeCharacteristic.onDescriptorReadRequest(bluetoothDevice, requestId, offset, bluetoothGattDescriptor);
        }
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice bluetoothDevice, int requestId, BluetoothGattDescriptor bluetoothGattDescriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        BluetoothLeCharacteristic bluetoothLeCharacteristic = this.callbacksByUuid.get(bluetoothGattDescriptor.getCharacteristic().getUuid());
        if (bluetoothLeCharacteristic != null) {
            bluetoothLeCharacteristic.onDescriptorWriteRequest(bluetoothDevice, requestId, bluetoothGattDescriptor, preparedWrite, responseNeeded, offset, value);
        }
    }

    @Override
    public void onNotificationStateChange(BluetoothDevice bluetoothDevice, int requestId, boolean preparedWrite, boolean responseNeeded, BluetoothGattCharacteristic bluetoothGattCharacteristic, int offset, byte[] value) {
        // Uses the same lookup as writes, keyed by the characteristic's UUID.
        BluetoothLeCharacteristic bluetoothLeCharacteristic = this.callbacksByUuid.get(bluetoothGattCharacteristic.getUuid());
        if (bluetoothLeCharacteristic != null) {
            bluetoothLeCharacteristic.onNotificationStateChange(bluetoothDevice, requestId, preparedWrite, responseNeeded, bluetoothGattCharacteristic, offset, value);
        }
    }
}
