/*
 * Bridges Android's GATT server callbacks to the BluetoothLeService objects registered on it,
 * keyed by service UUID. isAdvertising opens the framework server with this object as its
 * callback, and handleRequest then adds one service at a time: the add stays pending in
 * pendingService until onServiceAdded posts its status to the main-looper handler, and
 * handleMessage registers the service and reports the result. Characteristic read, write and
 * notification requests are routed to the service that owns the characteristic. Connection and MTU
 * callbacks keep connectedDevices and deviceMtus current and notify listeners.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeService;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.framework.BluetoothLeGattServerCallback;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AddServiceCallback;
import unnamed.BluetoothDeviceCallback;
import unnamed.BluetoothDeviceCallback2;
import unnamed.GattServiceNode;
import unnamed.Pair3;
import androidx.annotation.RequiresApi;

/**
 * 创建一个代理, 简单的做一层拦截
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothGattServerProxy extends GattServiceNode implements Handler.Callback {

    public static final String TAG3 = "Bluetooth#BluetoothGattServerProxy";
    /**
     * Value of Message.what that onServiceAdded posts and handleMessage checks.
     */
    public static final int MSG_SERVICE_ADDED = 0x0001;
    /**
     * 23 is the default BLE ATT MTU; subtracting the 3-byte ATT header leaves a 20-byte payload,
     * the value reported for a connected device whose MTU never changed.
     */
    public static final int DEFAULT_MTU = 23 - 3;
    public BluetoothGattServer gattServer;
    /**
     * Registered services by service UUID; handleMessage fills it and startAdvertising removes
     * from it. The request callbacks look up this map to choose a target.
     */
    public Map<UUID, BluetoothLeService> services = new ConcurrentHashMap<>();
    /**
     * Concurrent collections, because framework callbacks and the main-looper handler both read
     * and write these fields.
     */
    public List<BluetoothDevice> connectedDevices = new CopyOnWriteArrayList<>();
    /**
     * Per-device payload size, the negotiated MTU minus 3, written by onMtuChanged and dropped on
     * disconnect.
     */
    public Map<BluetoothDevice, Integer> deviceMtus = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper with this object as callback, so the completion of a service add
     * always runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * At most one add is in flight: set in handleRequest, cleared in handleMessage, in
     * startAdvertising, or in handleRequest when the framework refuses the add.
     */
    public Pair3<BluetoothLeService, AddServiceCallback> pendingService;
    /**
     * Set through addService and told about every connect or disconnect after the registered
     * services.
     */
    public BluetoothDeviceCallback connectionListener;
    /**
     * Set through removeService and passed the raw MTU from onMtuChanged.
     */
    public BluetoothDeviceCallback2 mtuListener;

    public BluetoothGattServerProxy(Context context) {
        super(context);
    }

    @Override
    public BluetoothGattServer getTarget() {
        // Stays null until isAdvertising opens a server, and the null checks below depend on that.
        return gattServer;
    }

    @Override
    public void onNotificationStateChange(BluetoothDevice device, int requestId, boolean notify, boolean responseNeeded, BluetoothGattCharacteristic characteristic, int offset, byte[] value) {
        TraceUtils.trace2(TAG3, "onCharacteristicNotifyRequest#device:" + device.getAddress() + ",requestId:" + requestId + ",enable:" + notify + ",responseNeeded:" + responseNeeded + ",characteristic:" + characteristic.getUuid().toString() + ",offset:" + offset + ",value:" + BluetoothUtils.bytesToString(value));
        UUID serviceId = characteristic.getService().getUuid();
        // Looks up the owning service by the characteristic's parent service UUID; a request for
        // an unregistered service is only traced.
        BluetoothLeGattServerCallback serverCallback = services.get(serviceId);
        if (serverCallback != null) {
            serverCallback.onNotificationStateChange(device, requestId, notify, responseNeeded, characteristic, offset, value);
        }
    }

    @Override
    public void onConnectionUpdate(BluetoothDevice device, int interval, int latency, int timeout, int status) {
        TraceUtils.trace2(TAG3, "onConnectionUpdated#device:" + device.getAddress() + ",interval:" + interval + ",latency:" + latency + ",timeout:" + timeout + ",status:" + status);
    }

    @Override
    public void handleRequest(BluetoothLeService request, AddServiceCallback handler) {
        // Refused with false when an add is already pending, when no server is open, or when a
        // service with the same UUID already exists on the server.
        if (this.pendingService == null && gattServer != null) {
            BluetoothGattService service = request.getTarget();
            BluetoothGattService exitService = gattServer.getService(service.getUuid());
            if (exitService != null) {
                handler.onResult(false);
            } else {
                // Set before addService so handleMessage finds it when the status message arrives;
                // if the framework refuses at once, it is cleared and false is reported.
                this.pendingService = new Pair3<>(request, handler);
                if (!gattServer.addService(service)) {
                    this.pendingService = null;
                    handler.onResult(false);
                }
            }
        } else {
            handler.onResult(false);
        }
    }

    @Override
    public List<BluetoothDevice> getConnectedDevices() {
        return connectedDevices;
    }

    @Override
    public void start() {
        // Does nothing until isAdvertising has opened a server; otherwise it clears the server's
        // services but leaves the services map as it is.
        if (gattServer == null) {
            return;
        }
        gattServer.clearServices();
    }

    @Override
    public void stop() {
        if (gattServer == null) {
            return;
        }
        // Clears and then closes the server; the gattServer field keeps its reference afterwards.
        gattServer.clearServices();
        gattServer.close();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SERVICE_ADDED) {
            // msg.obj holds the int status, boxed by onServiceAdded, and is unboxed here.
            int status = (int) msg.obj;
            if (pendingService != null) {
                BluetoothLeService service = pendingService.first;
                AddServiceCallback handler = pendingService.second;
                if (service != null && handler != null) {
                    // The service is registered and given this node as parent whatever the status;
                    // its callback gets true only when the status equals GATT_SUCCESS.
                    service.setParentNode(this);
                    this.services.put(service.getTarget().getUuid(), service);
                    handler.onResult(status == BluetoothGatt.GATT_SUCCESS);
                    pendingService = null;
                }
            }
        }
        return true;
    }

    @Override
    public int getConnectionState(BluetoothDevice device) {
        // Returns STATE_DISCONNECTED for an unknown device, otherwise the payload size: for
        // example, after onMtuChanged(device, 185) it returns 182, and with no MTU change it
        // returns 20.
        if (!this.connectedDevices.contains(device)) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        Integer mtu = this.deviceMtus.get(device);
        if (mtu == null) {
            return DEFAULT_MTU;
        }
        return mtu;
    }

    /**
     * @return API >= 18 且GattServer创建成功时true
     */
    @Override
    public boolean isAdvertising() {
        BluetoothManager manager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null && this.gattServer != null) {
            this.gattServer.close();
        }
        // Each call closes the earlier server, opens a new one, overwrites gattServer and routes
        // its callbacks to this object; true only if both the manager and the server exist.
        return manager != null && (this.gattServer = manager.openGattServer(getContext(), this)) != null;
    }

    @Override
    public boolean startAdvertising(BluetoothLeService service) {
        // Returns true without doing anything when no server is open.
        if (gattServer == null) {
            return true;
        }
        // Drops a pending add only when it is for this same service.
        if (this.pendingService != null && this.pendingService.first == service) {
            this.pendingService = null;
        }
        BluetoothGattService target = service.getTarget();
        // Removes the service from the local map first, then returns what the framework's
        // removeService reports.
        this.services.remove(target.getUuid());
        return gattServer.removeService(target);
    }

    @Override
    public void addService(BluetoothDeviceCallback cb) {
        // Stores the connection listener; a later call replaces the earlier one.
        this.connectionListener = cb;
    }

    @Override
    public void removeService(BluetoothDeviceCallback2 cb) {
        // Stores the MTU listener; a later call replaces the earlier one.
        this.mtuListener = cb;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        TraceUtils.trace2(TAG3, "onCharacteristicReadRequest#device:" + device.getAddress() + ",requestId:" + requestId + ",offset:" + offset + ",characteristic:" + characteristic.getUuid().toString());
        UUID serviceId = characteristic.getService().getUuid();
        BluetoothLeGattServerCallback serverCallback = services.get(serviceId);
        if (serverCallback != null) {
            serverCallback.onCharacteristicReadRequest(device, requestId, offset, characteristic);
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        TraceUtils.trace2(TAG3, "onCharacteristicWriteRequest#device:" + device.getAddress() + ",requestId:" + requestId + ",responseNeeded:" + responseNeeded + ",characteristic:" + characteristic.getUuid().toString() + ",offset:" + offset + ",value:" + BluetoothUtils.bytesToString(value));
        UUID serviceId = characteristic.getService().getUuid();
        BluetoothLeGattServerCallback serverCallback = services.get(serviceId);
        if (serverCallback != null) {
            serverCallback.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        TraceUtils.trace2(TAG3, "onConnectionStateChange#device:" + device.getAddress() + ",status:" + status + ",newState:" + newState);
        // Every state other than STATE_CONNECTED, connecting included, counts as a disconnect and
        // also drops the device's stored MTU.
        boolean connected = newState == BluetoothProfile.STATE_CONNECTED;
        if (!connected) {
            this.connectedDevices.remove(device);
            this.deviceMtus.remove(device);
        } else if (!this.connectedDevices.contains(device)) {
            this.connectedDevices.add(device);
        }
        Collection<BluetoothLeService> ll = services.values();
        // Services that also implement BluetoothDeviceCallback hear about the change before
        // connectionListener does.
        for (BluetoothLeService s : ll) {
            if (s instanceof BluetoothDeviceCallback) {
                ((BluetoothDeviceCallback) s).onDeviceStateChanged(device, connected);
            }
        }
        if (this.connectionListener != null) {
            this.connectionListener.onDeviceStateChanged(device, connected);
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
        TraceUtils.trace2(TAG3, "onDescriptorReadRequest#device:" + device.getAddress() + ",requestId:" + requestId + ",descriptor" + ":" + descriptor.getUuid().toString());
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // Passes the request to the base class first and then traces it.
        super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
        TraceUtils.trace2(TAG3, "onDescriptorWriteRequest#device:" + device.getAddress() + ",requestId:" + requestId + ",responseNeeded:" + responseNeeded + ",descriptor:" + descriptor.getUuid().toString() + ",offset:" + offset + ",value:" + BluetoothUtils.bytesToString(value));
    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        TraceUtils.trace2(TAG3, "onExecuteWrite#device:" + device.getAddress() + ",requestId:" + requestId + ",execute:" + execute);
    }

    @Override
    public void onMtuChanged(BluetoothDevice device, int mtu) {
        TraceUtils.trace2(TAG3, "onNotificationSent#device:" + device.getAddress() + ",mtu:" + mtu);
        // Stores the payload size and passes the raw MTU to the listener; for example, 247 is
        // stored as 244 while mtuListener gets 247.
        this.deviceMtus.put(device, mtu - 3);
        if (this.mtuListener != null) {
            this.mtuListener.onDeviceState(device, mtu);
        }
    }

    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
        TraceUtils.trace2(TAG3, "onNotificationSent#device:" + device.getAddress() + ",status:" + status);
    }

    @Override
    public void onPhyRead(BluetoothDevice device, int txPhy, int rxPhy, int status) {
        TraceUtils.trace2(TAG3, "onPhyRead#device:" + device.getAddress() + ",txPhy:" + txPhy + ",rxPhy:" + rxPhy + ",status:" + status);
    }

    @Override
    public void onPhyUpdate(BluetoothDevice device, int txPhy, int rxPhy, int status) {
        TraceUtils.trace2(TAG3, "onPhyUpdate#device:" + device.getAddress() + ",txPhy:" + txPhy + ",rxPhy:" + rxPhy + ",status:" + status);
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        super.onServiceAdded(status, service);
        // Posts to the main looper rather than finishing here, so handleMessage reads and clears
        // pendingService on the main thread.
        Message msg = Message.obtain();
        msg.what = MSG_SERVICE_ADDED;
        msg.obj = status;
        handler.sendMessage(msg);
    }

}
