package unnamed;

import androidx.annotation.RequiresApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeDescriptor;

import java.util.UUID;

/**
 * Abstraction of {@link BluetoothGattDescriptor}.
 */
@RequiresApi(api = 18)
public class GattDescriptorWrapper extends BluetoothLeDescriptor {

    public BluetoothGattDescriptor descriptor;
    /**
     * Null until setWriteCallback is called. While it is null, read and write requests are dropped
     * without any handling.
     */
    public GattEventListener callback;

    /**
     * Construct instance.
     *
     * @param uuid            The UUID for this descriptor
     * @param permissions     The permissions for this descriptor
     */
    public GattDescriptorWrapper(UUID uuid, int permissions) {
        // The descriptor is always created here. The field is public, though, so it can later be
        // replaced or set to null.
        descriptor = new BluetoothGattDescriptor(uuid, permissions);
    }

    /**
     * Write the <code>value</code> to this descriptor.
     *
     * @param value The value to write to this descriptor
     * @return Result of this operation - success or failure.
     */
    @Override
    public boolean writeValue(byte[] value) {
        // Stores the bytes on the local descriptor and returns the result of setValue. Nothing is
        // sent here.
        return descriptor.setValue(value);
    }

    /**
     * Returns the stored value for this descriptor
     *
     * @return Byte array containing the stored value
     */
    @Override
    public byte[] getValue() {
        return descriptor.getValue();
    }

    /**
     * Returns the UUID of this descriptor.
     *
     * @return UUID of this descriptor
     */
    @Override
    public UUID getUUID() {
        BluetoothGattDescriptor descriptor = this.descriptor;
        // Only getUUID guards against a null descriptor. getValue and writeValue would throw
        // NullPointerException.
        if (descriptor == null) return null;
        return descriptor.getUuid();
    }

    /**
     * Sets the callback instance.
     *
     * @param callback Instance implementing the required interface
     */
    @Override
    public void setWriteCallback(GattEventListener callback) {
        this.callback = callback;
    }

    /**
     * Returns the actual descriptor object.
     *
     * @return Instance of {@link BluetoothGattDescriptor}
     */
    @Override
    public BluetoothGattDescriptor getTarget() {
        return descriptor;
    }

    /**
     *
     * @param device device requested the operation
     * @param requestId request id
     * @param offset the offset
     * @param descriptor descriptor of this read request
     */
    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                        BluetoothGattDescriptor descriptor) {
        if (null == callback) return;
        // Reads always mark a response as needed and carry no value. The descriptor argument is
        // ignored because the request refers to this wrapper.
        DescriptorRequest readRequest = new DescriptorRequest(this, device, "readDescriptor", requestId, true, offset, null);
        callback.onConnectionChanged(readRequest, device, offset);
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                         boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        if (null == callback) return;
        // responseNeeded is passed through from the caller. The written bytes travel as a separate
        // argument, not inside the request.
        DescriptorRequest writeRequest = new DescriptorRequest(this, device, "writeDescriptor", requestId, responseNeeded, offset, null);
        callback.onDataReceived(writeRequest, device, offset, preparedWrite, value);
    }
}
