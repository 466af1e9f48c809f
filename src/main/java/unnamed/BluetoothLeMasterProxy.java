/*
 * Presents one BLE peripheral behind both the central-role and GATT-connection interfaces by
 * pairing a BleDeviceProxy delegate with a RequestDispatcher; the two are wired to each other in
 * the constructor. Request-object calls (connect, disconnect, reads, write and notification
 * requests, MtuRequest, RSSI, service discovery) are queued on the dispatcher. Synchronous queries
 * and direct GATT operations such as writeCharacteristic, setNotification and requestMtuSize go
 * straight to the delegate. Callbacks and listeners are registered on the dispatcher. isConnected
 * can queue a reconnect as a side effect, and destroy tears down both the delegate and the
 * dispatcher.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.api.CharacteristicListener;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.ConnectionListener;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.RequestDispatcher;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.request.DisconnectGattRequest;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.request.ReadRemoteRSSIRequest;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeMasterProxy implements BluetoothGattConnection, BluetoothLeMaster {

    public static final String TAG = "Bluetooth#BluetoothLeMasterImplProxy";

    /**
     * Queue that receives every request-object call; destroy releases it, close does not.
     */
    public RequestDispatcher requestDispatcher;
    /**
     * Connection that does the actual GATT work; it is built with the same dispatcher, and the
     * dispatcher is then pointed back at it.
     */
    public BluetoothGattConnection delegate;
    /**
     * Used only by isConnected, to read the system's GATT connection state separately from the
     * delegate's own view.
     */
    public BluetoothManager bluetoothManager;
    /**
     * Only stored and returned; nothing here updates it except setLastSeenTime.
     */
    public long lastSeenTime = 0L;


    public BluetoothLeMasterProxy(Context context, String address) {
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for a malformed
        // address, so a bad address fails construction.
        this(context, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    public BluetoothLeMasterProxy(Context context, BluetoothDevice device) {
        // The dispatcher must exist first because the delegate takes it as a constructor argument,
        // and setConnection below needs the finished delegate.
        this.requestDispatcher = new RequestDispatcher(context);
        this.delegate = new BleDeviceProxy(context, device, requestDispatcher);
        // Sets the named "general" boolean switch to false before any connection is attempted;
        // isConnected sets the same switch again before it queues a reconnect.
        SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_disable_auto_connect_android", false);
        requestDispatcher.setConnection(delegate);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @Override
    public boolean hasService(@NonNull UUID serviceUuid, @NonNull UUID characteristicUuid) {
        return delegate.hasService(serviceUuid, characteristicUuid);
    }

    @Override
    public BluetoothDevice getDevice() {
        return delegate.getDevice();
    }

    /**
     * Every request-style method passes through here, so queued work always reaches this single
     * dispatcher.
     */
    public final void dispatchRequest(GattRequest request) {
        requestDispatcher.addRequest(request);
    }


    public void addGattCallback(BluetoothGattCallback callback) {
        requestDispatcher.addCallback(callback);
    }


    @Override
    public BluetoothGattConnection getDelegate() {
        return delegate;
    }

    @Override
    public void readRemoteRssi(@NonNull ReadRemoteRSSIRequest request) {
        dispatchRequest(request);
    }

    @Override
    public BluetoothGatt getGatt() {
        return delegate.getGatt();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean isDiscovering() {
        return delegate.isDiscovering();
    }

    /**
     * The delegate is closed before the dispatcher is released; use close instead when the
     * dispatcher and its callbacks must stay usable.
     */
    @Override
    public void destroy() {
        delegate.close();
        requestDispatcher.release();
    }

    @Override
    public boolean writeCharacteristic(int sendType, @NonNull UUID serviceUuid, @NonNull UUID characteristicUuid, @NonNull byte[] datas) {
        return delegate.writeCharacteristic(sendType, serviceUuid, characteristicUuid, datas);
    }

    @Override
    public void disconnect(DisconnectGattRequest request) {
        dispatchRequest(request);
    }

    @Override
    public void enqueueRequest(@NonNull WriteCharacteristicRequest request) {
        dispatchRequest(request);
    }

    @Override
    public void refreshCache() {
        delegate.refreshCache();
    }

    @Override
    public boolean isBusy() {
        return delegate.isBusy();
    }

    /**
     * Both the system and the delegate must agree for a plain true. If the system says the device
     * is disconnected, the result is false without consulting the delegate.
     */
    @Override
    public boolean isConnected() {
        int connectionState = bluetoothManager.getConnectionState(delegate.getDevice(), BluetoothProfile.GATT);
        if (connectionState == BluetoothProfile.STATE_CONNECTED) {
            // System reports the device connected but the delegate does not, so a reconnect is
            // queued below.
            if (delegate.isConnected()) {
                return true;
            } else {
                SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_disable_auto_connect_android", false);
                TraceUtils.trace2(TAG, "auto connect");
                // Default ConnectOptions are used; the callback only traces the outcome and
                // changes no state here.
                ConnectGattRequest.ConnectOptions connectOptions = new ConnectGattRequest.ConnectOptions();
                ConnectGattRequest request = new ConnectGattRequest(connectOptions);
                request.callback = new BleCallback<BluetoothGattProfile>() {
                    @Override
                    public void onSuccess(BluetoothGattProfile result) {
                        TraceUtils.trace2(TAG, "auto connect success");

                    }

                    @Override
                    public void onFailed(Exception e) {
                        TraceUtils.trace2(TAG, "auto connect failed", Log.getStackTraceString(e));
                    }
                };
                connect(request);
                // Returns true as soon as the reconnect is queued, before it succeeds, so a failed
                // reconnect still reads as connected on this call.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDiscoveryComplete() {
        return delegate.isDiscoveryComplete();
    }

    @Override
    public void addConnectionListener(@Nullable ConnectionListener connectionListener) {
        // A ConnectionListener is registered as an ordinary GATT callback on the dispatcher; a
        // null argument is passed through unchanged.
        addGattCallback(connectionListener);
    }

    @Override
    public boolean setNotification(@NonNull UUID serviceUuid, @NonNull UUID characteristicUuid, @Nullable UUID descriptorUuid, @NonNull boolean enable) {
        return delegate.setNotification(serviceUuid, characteristicUuid, descriptorUuid, enable);
    }

    @Override
    public void requestCharacteristic(@NonNull NotifyCharacteristicRequest entry) {
        // When a listener is present it is added as a callback before the request is queued, so it
        // is registered by the time the request is handed over; with no listener the request is
        // queued alone.
        CharacteristicListener callback = entry.getListener();
        if (callback == null) {
            requestDispatcher.addRequest(entry);
            return;
        }
        addGattCallback(callback);
        requestDispatcher.addRequest(entry);
    }

    @Override
    public boolean setIndication(@NonNull UUID serviceUuid, @NonNull UUID characteristicUuid, @Nullable UUID descriptorUuid, @NonNull boolean enable) {
        return delegate.setIndication(serviceUuid, characteristicUuid, descriptorUuid, enable);
    }

    @Override
    public boolean writeDescriptor(@NonNull UUID serviceUuid, @NonNull UUID characteristicUuid, @NonNull UUID descriptorUuid, @NonNull byte[] datas) {
        return delegate.writeDescriptor(serviceUuid, characteristicUuid, descriptorUuid, datas);
    }



    @Override
    public BluetoothGattProfile getConnectionInfo() {
        return delegate.getConnectionInfo();
    }

    @Override
    public void connect(@NonNull ConnectGattRequest entry) {
        dispatchRequest(entry);
    }

    @Override
    public void requestPriority(@NonNull DiscoverServicesRequest entry) {
        dispatchRequest(entry);
    }

    @Override
    public void requestRead(@NonNull ReadCharacteristicRequest entry) {
        dispatchRequest(entry);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean requestMtuSize(int mtuSize) {
        return delegate.requestMtuSize(mtuSize);
    }

    @Override
    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    @Override
    public boolean hasDescriptor(@NonNull UUID serviceUuid, @NonNull UUID characteristicUuid, @NonNull UUID descriptorUuid) {
        return delegate.hasDescriptor(serviceUuid, characteristicUuid, descriptorUuid);
    }

    @Override
    public boolean requestConnectionPriority(int connectionPriority) {
        return delegate.requestConnectionPriority(connectionPriority);
    }

    /**
     * Only the delegate is closed; the dispatcher and its registered callbacks are left in place.
     */
    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void execute(@NonNull MtuRequest entry) {
        dispatchRequest(entry);
    }

    @Override
    public long getLastSeenTime() {
        return lastSeenTime;
    }
}
