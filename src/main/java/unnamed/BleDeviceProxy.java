/*
 * Wraps one BluetoothDevice and the BluetoothGatt opened for it behind BluetoothGattConnection.
 * connect asks ConnectorCompatDelegate for a gatt bound to the shared BluetoothGattCallbackProxy.
 * The callback added in the constructor moves connectionState among 2 (connecting), 3 (connected),
 * 4 and 5, and refreshes the BluetoothGattProfile after a successful service discovery. Every GATT
 * operation first requires state 3 and a non-null gatt, looks the characteristic up in that
 * profile, checks its property bits, then makes the platform call and returns whether it was
 * accepted, tracing each refusal. The expected order is connect, wait for state 3,
 * discoverServices, then reads, writes and subscriptions.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.obtaren.qwnote.iot.ConnectionState;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.connector.ConnectorCompatDelegate;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.BluetoothGattCallbackProxy;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.lang.reflect.Method;
import java.util.UUID;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 18)
public class BleDeviceProxy implements BluetoothGattConnection {
    public static final String TAG = "Bluetooth#BluetoothLeDeviceProxyImpl";

    public static final String ERROR_MESSAGE_KEY = "errorMessage";

    /**
     * Holds the discovered services. onServicesDiscovered refreshes it from the gatt, and every
     * characteristic lookup below goes through it.
     */
    public BluetoothGattProfile serviceManager;
    /**
     * Set by connect and cleared by close. It is volatile so that a value written on one thread is
     * seen by other threads without locking.
     */
    public volatile BluetoothGatt gatt;
    public BluetoothDevice device;
    public ConnectorCompatDelegate connectorDelegate;
    public BluetoothGattCallbackProxy gattCallbackProxy;
    /**
     * Written by connect and by the registered callback. isConnected reads it, so it gates every
     * GATT operation below.
     */
    public ConnectionState connectionState;

    /**
     * Resolves the address through the default adapter. BluetoothAdapter.getRemoteDevice throws
     * IllegalArgumentException for a malformed address.
     */
    public BleDeviceProxy(Context context, String address, BluetoothGattCallbackProxy callbackProxy) {
        this(context, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), callbackProxy);
    }

    /**
     * registerGattCallback runs last because the callback it adds dereferences connectionState and
     * serviceManager, which must already be set. Each construction adds one more callback to the
     * given proxy.
     */
    public BleDeviceProxy(Context context, BluetoothDevice device, BluetoothGattCallbackProxy callbackProxy) {
        this.device = device;
        this.connectorDelegate = ConnectorCompatDelegate.getInstance(context);
        this.serviceManager = new BluetoothGattProfile(this);
        this.gattCallbackProxy = callbackProxy;
        this.connectionState = new ConnectionState(this.device);
        registerGattCallback();
    }

    @Override
    public boolean connect(int connectFlag) {
        // state 2: connecting
        connectionState.setState(2);
        // With a request held, the state stays 2 until onConnectionStateChange reports the
        // outcome. A null gatt means no connection request is held, so the state becomes 4.
        gatt = connectorDelegate.connectWithMode(device, connectFlag, gattCallbackProxy);
        if (gatt == null) {
            connectionState.setState(4);
            logError("gatt is null");
            return false;
        } else {
            logError("connect:" + (device == null ? "null" : device.getAddress()));
        }
        return true;
    }

    /**
     * Only asks the stack to disconnect and leaves connectionState to the callback, which sets 5
     * if the link was at 3 and 4 otherwise. Does nothing when connect never produced a gatt or
     * close already ran.
     */
    @Override
    public void disconnect() {
        if (gatt == null) {
            return;
        }
        gatt.disconnect();
        logError("disconnect:" + (device == null ? "null" : device.getAddress()));
    }

    /**
     * Refreshes the service cache before closing, which succeeds only while the state is still 3.
     * It then drops the gatt, so later operations fail with "gatt is null" and a repeated close
     * returns at once.
     */
    @Override
    public void close() {
        if (gatt == null) {
            return;
        }
        refreshCache();
        // Checked again because gatt is volatile and may change while refreshCache runs.
        if (gatt != null) {
            gatt.close();
        }
        logError("close:" + (device == null ? "null" : device.getAddress()));
        gatt = null;
    }

    /**
     * Calls the hidden refresh method by reflection, and nothing is tried unless the state is 3. A
     * missing method, a failed invocation, or a null result (which throws when unboxed) ends in
     * the catch and yields false.
     */
    @Override
    public boolean refreshCache() {
        if (!isConnected()) {
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        boolean result = false;
        try {
            // hidden API that clears the cached services of the remote device
            Method refreshMethod = BluetoothGatt.class.getMethod("refresh");
            refreshMethod.setAccessible(true);
            result = (Boolean) refreshMethod.invoke(gatt);
        } catch (Throwable e) {
            result = false;
        }

        logError("refreshServiceCache result:"+ result);
        return result;
    }

    @Override
    public BluetoothGattProfile getServiceManager() {
        return this.serviceManager;
    }

    @Override
    public boolean isConnected() {
        // state 3: connected
        return connectionState.getState() == 3;
    }

    /**
     * As with requestMtu and discoverServices, true only means the request was accepted. The value
     * arrives later through the BluetoothGattCallback passed to connect.
     */
    @Override
    public boolean readRemoteRssi() {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        if (!gatt.readRemoteRssi()) {
            logError("read Remote rssi failed");
            return false;
        }
        return true;
    }

    @Override
    @TargetApi(21)
    public boolean requestMtu(int mtuSize) {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        if (!gatt.requestMtu(mtuSize)) {
            logError("request mtu failed");
            return false;
        }
        return true;
    }


    @Override
    public boolean discoverServices() {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        if (!gatt.discoverServices()) {
            logError(" the remote service discovery has not been started");
            return false;
        }
        return true;
    }

    /**
     * The checks run in a fixed order, each with its own trace: connected, gatt present,
     * characteristic known to serviceManager, PROPERTY_READ set. The read value arrives later
     * through the callback.
     */
    @Override
    public boolean readCharacteristic(@NonNull UUID serviceUUID, @NonNull UUID characterUUID) {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = serviceManager.getCharacteristic(serviceUUID, characterUUID);
        if (characteristic == null) {
            logError("characteristic not existed!");
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            logError("characteristic not readable!");
            return false;
        }
        if (gatt != null && !gatt.readCharacteristic(characteristic)) {
            // On refusal the gatt's mDeviceBusy field is read by reflection and traced, which
            // shows whether another request was still outstanding.
            logError("readCharacteristic failed#busy=" + BluetoothUtils.getFieldValue(gatt, "mDeviceBusy"));
            return false;
        }
        return true;
    }

    /**
     * Rejects the write unless the characteristic has at least one write property and the
     * requested type matches it: WRITE_TYPE_NO_RESPONSE needs PROPERTY_WRITE_NO_RESPONSE, and
     * WRITE_TYPE_DEFAULT needs PROPERTY_WRITE. Any other type value passes these checks if either
     * write property is present.
     */
    @Override
    public boolean writeCharacteristic(int writeType, @NonNull UUID serviceUUID, @NonNull UUID characterUUID,
                                       @NonNull byte[] value) {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = serviceManager.getCharacteristic(serviceUUID, characterUUID);
        if (characteristic == null) {
            logError("characteristic not existed!");
            return false;
        }

        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
            logError("characteristic not writable!");
            return false;
        }
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
            logError("characteristic not support no response write type!");
            return false;
        }
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0) {
            logError("characteristic not support write type!");
            return false;
        }
        // Example with writeType 0: a characteristic with both write bits gets
        // WRITE_TYPE_NO_RESPONSE, because that branch is tested first, while PROPERTY_WRITE alone
        // gives WRITE_TYPE_DEFAULT. Any nonzero type is kept as passed.
        characteristic.setWriteType(writeType);
        // write type 0 lets the characteristic's properties decide
        if (writeType == 0
            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        } else if (writeType == 0
            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
        // The value is stored on the characteristic object itself, and writeCharacteristic sends
        // what is stored there, so it is set after the write type and just before the call.
        characteristic.setValue(value);
        if (gatt != null && !gatt.writeCharacteristic(characteristic)) {
            logError("writeCharacteristic failed#busy=" + BluetoothUtils.getFieldValue(gatt, "mDeviceBusy"));
            return false;
        }
        return true;
    }

    /**
     * setCharacteristicNotification only enables local delivery; the remote side is switched by
     * writing the configuration descriptor afterwards. Disabling writes
     * DISABLE_NOTIFICATION_VALUE, which clears indications as well.
     */
    @Override
    public boolean setIndication(@NonNull UUID serviceUUID, @NonNull UUID characterUUID, @Nullable UUID descriptorUUID,
                                 @NonNull boolean enable) {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = serviceManager.getCharacteristic(serviceUUID, characterUUID);
        if (characteristic == null) {
            logError("characteristic not existed!");
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
            logError("characteristic not indictable!");
            return false;
        }
        if (gatt != null && !gatt.setCharacteristicNotification(characteristic, enable)) {
            logError("setCharacteristicIndication failed:");
            return false;
        }
        // With no descriptor UUID and the new-implementation switch on, this returns true after
        // only the local step. With the switch off, it falls back to the standard Client
        // Characteristic Configuration descriptor, 0x2902.
        if (descriptorUUID == null) {
            if(SwitchConfigUtils.isBluetoothNewImplEnabled()) {
                logError("setCharacteristicIndication descriptorUUID is null");
                return true;
            } else {
                descriptorUUID = BluetoothUtils.parseUuid("00002902-0000-1000-8000-00805f9b34fb");
            }
        }
        if (!writeDescriptor(
                serviceUUID,
                characterUUID,
                descriptorUUID,
                enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            logError("writeDescriptor failed");
            return false;
        }
        return true;
    }

    /**
     * Same steps as setIndication, but it requires PROPERTY_NOTIFY and writes
     * ENABLE_NOTIFICATION_VALUE when enabling.
     */
    @Override
    public boolean setNotification(@NonNull UUID serviceUUID, @NonNull UUID characterUUID, @Nullable UUID descriptorUUID,
                                   @NonNull boolean enable) {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = serviceManager.getCharacteristic(serviceUUID, characterUUID);
        if (characteristic == null) {
            logError("characteristic not existed!");
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            logError("characteristic not notifiable!");
            return false;
        } else if (gatt != null && !gatt.setCharacteristicNotification(characteristic, enable)) {
            logError("setCharacteristicNotification failed");
            return false;
        }
        // Same rule for a null descriptor UUID as in setIndication.
        if (descriptorUUID == null) {
            if(SwitchConfigUtils.isBluetoothNewImplEnabled()) {
                logError("setCharacteristicIndication descriptorUUID is null");
                return true;
            } else {
                descriptorUUID = BluetoothUtils.parseUuid("00002902-0000-1000-8000-00805f9b34fb");
            }
        }
        if (!writeDescriptor(
                serviceUUID,
                characterUUID,
                descriptorUUID,
                enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            logError("writeDescriptor failed");
            return false;
        }
        return true;
    }

    /**
     * Repeats the connection and characteristic checks, then looks the descriptor up on that
     * characteristic. setIndication and setNotification route through here, so their descriptor
     * writes fail here when the descriptor is missing.
     */
    @Override
    public boolean writeDescriptor(@NonNull UUID serviceUUID, @NonNull UUID characterUUID,
                                   @NonNull UUID descriptorUUID, @NonNull byte[] value) {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = serviceManager.getCharacteristic(serviceUUID, characterUUID);
        if (characteristic == null) {
            logError("characteristic not existed!");
            return false;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUUID);
        if (descriptor == null) {
            logError("descriptor not exist");
            return false;
        }
        // Stored on the descriptor object, which writeDescriptor then sends.
        descriptor.setValue(value);
        if (gatt != null && !gatt.writeDescriptor(descriptor)) {
            logError("writeDescriptor failed#busy=" + BluetoothUtils.getFieldValue(gatt, "mDeviceBusy"));
            return false;
        }
        return true;
    }

    /**
     * Same lookups as writeDescriptor. The descriptor's value arrives later through the callback.
     */
    @Override
    public boolean readDescriptor(@NonNull UUID serviceUUID, @NonNull UUID characterUUID,
                                  @NonNull UUID descriptorUUID) {
        if (!isConnected()) {
            logError("device not connected");
            return false;
        }
        if (gatt == null) {
            logError("gatt is null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = serviceManager.getCharacteristic(serviceUUID, characterUUID);
        if (characteristic == null) {
            logError("characteristic not existed!");
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUUID);
        if (descriptor == null) {
            logError("descriptor not exist");
            return false;
        }
        if (gatt != null && !gatt.readDescriptor(descriptor)) {
            logError("readDescriptor failed#busy=" + BluetoothUtils.getFieldValue(gatt, "mDeviceBusy"));
            return false;
        }
        return true;
    }

    @Override
    public BluetoothDevice getDevice() {
        return this.device;
    }

    @Override
    public BluetoothGatt getGatt() {
        return this.gatt;
    }

    /**
     * Every trace goes through here under TAG with an errorLog prefix, including the success
     * messages from connect, disconnect, close and refreshCache.
     */
    public final void logError(String errorMessage) {
        TraceUtils.trace2(TAG, StringConcatUtils.concat("errorLog errorMessage=", errorMessage));
    }

    /**
     * The anonymous callback overrides only onConnectionStateChange and onServicesDiscovered.
     */
    public final void registerGattCallback() {
        this.gattCallbackProxy.addCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
                // A successful STATE_CONNECTED sets 3. A STATE_DISCONNECTED while at 3 sets 5 and
                // records the status. Anything else sets 4: for example a failed attempt while at
                // 2, a connected report with a non-success status, or any other state reported
                // while at 3.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    BleDeviceProxy.this.connectionState.setState(3);
                } else if (BleDeviceProxy.this.connectionState.getState() == 3
                           && newState == BluetoothProfile.STATE_DISCONNECTED) {
                    BleDeviceProxy.this.connectionState.setStateWithStatus(5, status);
                } else {
                    BleDeviceProxy.this.connectionState.setState(4);
                }
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
                // A failed discovery leaves serviceManager as it was. On success it refreshes from
                // the gatt the callback reports, not from the field.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    return;
                }
                serviceManager.refresh(gatt);
            }
        });
    }

}
