/*
 * Runs one Bluetooth LE GATT client link to a device that exposes a fixed service with a send and
 * a receive characteristic, and publishes Connected or Disconnected on the injected Observable. A
 * connection starts at directConnectByMac and goes through connectToDevice and realConnect. The
 * callbacks then chain STATE_CONNECTED, an MTU request, onMtuChanged, service discovery, enabling
 * notifications and a descriptor write, or a one-second fallback, into enterConnectedState.
 * Outgoing data is queued in a BleFrameSender sized by the negotiated MTU; the sender hands frames
 * back to retryToSend, and each write completion acks the next frame. Incoming notifications go to
 * the RawDataListener. A disconnect, the adapter turning off, or close resets the shared fields
 * that sendBleMessage and the write loops check.
 */
package com.obtaren.qwnote.iot.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.obtaren.qwnote.iot.ConnectionState;
import com.obtaren.qwnote.iot.base.Observable;
import com.obtaren.qwnote.iot.connection.ConnectionEnv;
import com.obtaren.qwnote.iot.data.DeviceStatusModel;
import com.obtaren.qwnote.iot.util.DeviceInfoUtil;
import com.obtaren.qwnote.iot.util.DingerAlarmUtil;
import com.obtaren.qwnote.iot.util.DingerConvertUtils;
import com.obtaren.qwnote.iot.util.DingerInnerGrayUtils;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;
import com.obtaren.qwnote.iot.util.MainLooperHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ColorStateListLoader;
import android.annotation.NonNull;
import androidx.annotation.RequiresPermission;

/**
 * State is touched from GATT callbacks, from runnables posted to MainLooperHandler, from the
 * BleFrameSender callback and from callers of the public methods, which is why the flags that gate
 * connecting are volatile.
 */
public class BleDeviceConnection {
    private static final String TAG = "BleDeviceConnection";
    /**
     * Sink for link state: enterConnectedState publishes Connected; final disconnects,
     * adapter-off, a rejected bonded device and a failed split send publish Disconnected.
     */
    private final Observable<ConnectionState> mConnectionStateBus;

    /**
     * Expands the 16-bit short codes into full UUIDs, then reads a comma-separated list of integer
     * GATT statuses from gray config into mRefreshFailedStatus, e.g. "1,2" gives [1, 2]; an empty
     * string leaves the list null, so no disconnect status triggers a cache refresh.
     */
    public BleDeviceConnection(final Observable<ConnectionState> connectionStateBus, boolean isCleer) {
        mConnectionStateBus = connectionStateBus;
        this.mIsCleerDevice = isCleer;
        SERVICE_UUID = UUID.fromString(convertTo128BitUUID("FE3C"));
        SEND_CHARACTERISTIC_UUID = UUID.fromString(convertTo128BitUUID("FE1C"));
        RECV_CHARACTERISTIC_UUID = UUID.fromString(convertTo128BitUUID("FE1B"));
        CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString(convertTo128BitUUID("2902"));
        // Any failure here is only logged, so construction still succeeds; the list may then be
        // null or hold only the entries parsed before the failure.
        try {
            String listStr = DingerInnerGrayUtils.refreshA1ConnectState1030();
            if (!TextUtils.isEmpty(listStr)) {
                String[] list = listStr.split(",");
                // A string made only of commas splits to an empty array, and the length check then
                // leaves the list null.
                if (list != null && list.length > 0) {
                    mRefreshFailedStatus = new ArrayList<>();
                    for (String s : list) {
                        mRefreshFailedStatus.add(DingerConvertUtils.toInteger(s));
                    }
                }
            }
            DingerTraceUtils.i(TAG, " FailedStatus:", listStr);
        } catch (Throwable t) {
            t.printStackTrace();
            DingerTraceUtils.i(TAG, " FailedStatus exception:", Log.getStackTraceString(t));
        }
    }

    /**
     * When true, connectToDevice skips the bonded-device check and refreshDeviceCache(gatt) does
     * nothing.
     */
    private final boolean mIsCleerDevice;

    /**
     * Receives each non-empty notification payload, on the thread that delivers GATT callbacks;
     * only one listener is held, and setting a new one replaces the old.
     */
    public interface RawDataListener {
        void onRawData(byte[] data);
    }

    private static final int MIN_MANUFACTURER_INFO_LENGTH = 20;
    /**
     * Reset to 0 by connectToDevice and raised once per delayed reconnect, so one connectToDevice
     * call gives at most MAX_RETRY_CONNECT_TIMES extra attempts.
     */
    private int mConnectRetryTimes;
    /**
     * Created lazily by the first sendBleMessage and discarded by resetFrameSender on disconnect
     * or adapter-off, so a new link starts with a fresh, empty sender.
     */
    private BleFrameSender mBleFrameSender;
    private boolean mBluetoothStateReceiverRegistered;
    /**
     * Set by realConnect and nulled only by closeGatt; the write loops re-read this field, so
     * nulling it ends any retry in progress.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattServer mBluetoothGattServer;
    /**
     * Non-null only after discovery found the service and both characteristics; sendBleMessage
     * refuses data while it is null, and disconnects and resetConnectState clear it.
     */
    private BluetoothGattCharacteristic sendGattCharacteristic;
    /**
     * Taken from directConnectByMac; resetConnectState zeroes it unless the
     * fixBleConnectDeviceIdReset gray flag is on.
     */
    private int mConnectDeviceId = 0;
    private BluetoothDevice mConnectDevice = null;
    /**
     * Holds the usable payload size per device (ATT MTU minus 3, see putMTU). It is written from
     * GATT callbacks and read on the send path, and its entry is removed on disconnect and on
     * adapter-off.
     */
    private Map<BluetoothDevice, Integer> mMTUSizeMap = new ConcurrentHashMap<>();
    private final UUID SERVICE_UUID;
    private final UUID SEND_CHARACTERISTIC_UUID;
    private final UUID RECV_CHARACTERISTIC_UUID;
    /**
     * Standard Client Characteristic Configuration Descriptor (0x2902); writing the enable value
     * to it turns on notifications at the peer.
     */
    private final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID ;
    /**
     * GATT statuses for which a disconnect also triggers a device-cache refresh; stays null unless
     * gray config supplies a list.
     */
    private List<Integer> mRefreshFailedStatus;

    private volatile RawDataListener mRawDataListener;
    /**
     * Set once the link reaches STATE_CONNECTED in the current attempt; while true, the
     * status-based reconnect is skipped.
     */
    private volatile boolean mHasConnected;
    private final int MAX_RETRY_CONNECT_TIMES = 3;
    /**
     * True from realConnect until enterConnectedState, a final disconnect or resetConnectState;
     * gates the delayed reconnect and the CCCD fallback.
     */
    private volatile boolean mbConnecting = false;
    private volatile long mStartConnectTime = 0;
    /**
     * Set to "bonded" when connectToDevice rejects a bonded device; connectToDevice and closeGatt
     * clear it, so it survives only until the next connect or close.
     */
    private String mDisconnectReason;

    /**
     * Read once at construction; when true, many paths log the current thread through dumpThread
     * and log per-packet details.
     */
    private final boolean mDumpDingerBleMsg = ConnectionEnv.dep().gray.getBoolean("dump_dinger_ble_msg", false);

    /**
     * These gray flags are fixed at construction and select the sleep between failed writes in
     * retryToSend.
     */
    private final boolean mEnableA1OptBluetoothTransferRetryInterval = DingerInnerGrayUtils.enableA1OptBluetoothTransferRetryInterval();
    private final boolean mEnableOptBleTransferSpeed = DingerInnerGrayUtils.enableOptBleTransferSpeed();
    private final boolean mIsHuaweiDevice = DeviceInfoUtil.isHuaweiDevice();
    /**
     * Must stay declared after mIsHuaweiDevice: field initializers run in textual order and
     * parseBleRetryIntervalMs reads that flag, so moving this line above it would always pick the
     * non-Huawei default.
     */
    private final long mBleRetryIntervalMs = parseBleRetryIntervalMs();

    /**
     * Length of the last frame that writeCharacteristic accepted in retryToSend.
     */
    private int mLastSentDataLen = 0;
    /**
     * Suggested smaller payload size, computed only after a third failed write during OTA; 0 until
     * then.
     */
    private int retryMtuSize = 0;
    //收到char的描述符写回调或fallback 后置位，用于防止重复进入 CONNECT
    private volatile boolean mEnteredConnected = false;

    /**
     * Registered while a connection attempt or link is active; it reacts only to the adapter
     * turning off.
     */
    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                return;
            }
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // The adapter going off tears the link down here directly instead of waiting for a
            // disconnect callback.
            if (state == BluetoothAdapter.STATE_OFF) {
                DingerTraceUtils.i(TAG, "[ACTION_STATE_CHANGED] bluetooth off, close GATT actively");
                // Copied before close because close runs resetConnectState, which nulls
                // mConnectDevice and would make the MTU entry impossible to remove afterwards.
                BluetoothDevice bluetoothDevice = mConnectDevice;
                if (bluetoothDevice != null) {
                    mMTUSizeMap.remove(bluetoothDevice);
                }
                // close also unregisters this receiver from inside its own onReceive; the
                // registration flag keeps a later unregister from running twice.
                close("ble_state_off");
                mEnteredConnected = false;
                resetFrameSender();
                mConnectionStateBus.set(ConnectionState.Disconnected);
            }
        }
    };

    /**
     * Last value getMTUSize logged, so the log line appears only when the size changes.
     */
    private int mLastMtu = 0;
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            DingerTraceUtils.i(TAG, "[onConnectionStateChange] addr: " + gatt.getDevice().getAddress() + " status: " + status + " newState: " + newState);
            // Seeds the map with the default 23 (stored as 20) so sends before negotiation use a
            // 20-byte payload, then asks for 512; service discovery waits for onMtuChanged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mHasConnected = true;
                // Cleared so the descriptor write or fallback of this new link can publish
                // Connected again.
                mEnteredConnected = false;
                DingerTraceUtils.i(TAG, "[onConnectionStateChange] request mtu");
                putMTU(gatt.getDevice(), 23);
                gatt.requestMtu(512);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The stale MTU entry is dropped so a later link falls back to 20 until it
                // negotiates again.
                mMTUSizeMap.remove(gatt.getDevice());
                DingerTraceUtils.i(TAG, "[onConnectionStateChange] Disconnected from GATT server mConnectDevice: " + mConnectDevice + "-" + gatt.getDevice() + " mMTUSizeMap.size: " + mMTUSizeMap.size());
                // Closes the client object passed to this callback; the mBluetoothGatt field keeps
                // its reference until closeGatt or realConnect replaces it.
                gatt.close();
                // refreshDeviceCache() acts on the mBluetoothGatt field, and only when
                // mRefreshFailedStatus lists this status.
                if (mRefreshFailedStatus != null && mRefreshFailedStatus.contains(status)) {
                    refreshDeviceCache();
                }
                // Reconnects only for these three statuses, and only while still connecting, never
                // connected in this attempt, with a known device and fewer than 3 retries.
                // Example: first failure with count 0 schedules a retry and the count becomes 1;
                // once the count is 3, the next such failure falls through to Disconnected.
                if (status == 133
                        || status == 22
                        || status == 18) {
                    if (mbConnecting && !mHasConnected && mConnectDevice != null && mConnectRetryTimes < MAX_RETRY_CONNECT_TIMES) {
                        refreshDeviceCache(gatt);
                        // After the one-second delay the same conditions are checked again, since
                        // close, adapter-off or a success may have changed them in between.
                        MainLooperHandler.instance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mbConnecting && !mHasConnected && mConnectDevice != null) {
                                    realConnect(mConnectDevice);
                                    mConnectRetryTimes++;
                                    DingerTraceUtils.i(TAG, "[onConnectionStateChange] retry: " + mConnectDevice.getAddress() + " times:" + mConnectRetryTimes);
                                }
                            }
                        }, 1000);
                        DingerTraceUtils.i(TAG, "[onConnectionStateChange] delay retry: " + mConnectDevice.getAddress() + " times:" + mConnectRetryTimes);
                        // Returning here keeps the attempt in the connecting state: no
                        // Disconnected is published and the adapter receiver stays registered for
                        // the retry.
                        return;
                    }
                }
                // Final teardown of this link: sends are refused, the state flags are cleared, the
                // receiver is dropped, queued frames are discarded, and listeners are told
                // Disconnected.
                sendGattCharacteristic = null;
                mbConnecting = false;
                mEnteredConnected = false;
                unregisterBluetoothStateReceiver();
                resetFrameSender();
                mConnectionStateBus.set(ConnectionState.Disconnected);
            }
            if (mDumpDingerBleMsg) {
                dumpThread("onConnectionStateChange");
            }
        }
        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            DingerTraceUtils.i(TAG, "[onServicesDiscovered] addr: " + gatt.getDevice().getAddress() + " status: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                int index = 0;
                for (BluetoothGattService service : gatt.getServices()) {
                    DingerTraceUtils.i(TAG, "Services discovered uuid: " + service.getUuid().toString() + " type: " + service.getType() + " index: " + index);
                    index++;
                }
                BluetoothGattService service = gatt.getService(SERVICE_UUID);
                if (service == null) {
                    DingerTraceUtils.i(TAG, "[onServicesDiscovered] getService null!");
                    return;
                }
                DingerTraceUtils.i(TAG, "[onServicesDiscovered] SERVICE_UUID: " + SERVICE_UUID);
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(SEND_CHARACTERISTIC_UUID);
                if (characteristic == null) {
                    DingerTraceUtils.i(TAG, "[onServicesDiscovered] sendCharacteristic is null!");
                    return;
                }
                DingerTraceUtils.i(TAG, "[onServicesDiscovered] characteristic SEND_CHARACTERISTIC_UUID: " + SEND_CHARACTERISTIC_UUID);
                BluetoothGattCharacteristic recvCharacteristic = service.getCharacteristic(RECV_CHARACTERISTIC_UUID);
                if (recvCharacteristic == null) {
                    DingerTraceUtils.i(TAG, "[onServicesDiscovered] recvCharacteristic is null!");
                    return;
                }
                // The masked write property is only logged; the write path does not depend on it.
                int properties = characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE;
                DingerTraceUtils.i(TAG, "[onServicesDiscovered] characteristic RECV_CHARACTERISTIC_UUID: " + RECV_CHARACTERISTIC_UUID + " send properties: " + properties);
                // Stored before notifications are enabled, so sendBleMessage starts accepting data
                // from here, before Connected is published.
                sendGattCharacteristic = characteristic;
                notifyEnable(recvCharacteristic, RECV_CHARACTERISTIC_UUID);
                // If the CCCD write callback has not arrived after 1000 ms and the attempt is
                // still connecting, Connected is entered anyway; mEnteredConnected keeps this and
                // onDescriptorWrite from publishing twice.
                MainLooperHandler.instance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mEnteredConnected && mbConnecting) {
                            DingerTraceUtils.i(TAG, "[onServicesDiscovered] CCCD callback timeout, enter CONNECT by fallback");
                            enterConnectedState();
                        }
                    }
                },1000);

                if (mDumpDingerBleMsg) {
                    dumpThread("onServicesDiscovered");
                }
            }
        }
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null || value.length == 0) { //非法数据
                DingerTraceUtils.i(TAG, "[onCharacteristicChanged] Received data is empty!");
                return;
            }
            if (mCharacterTimes++ % 500 == 0) {
                DingerTraceUtils.i(TAG, "[onCharacteristicChanged] Received data len: " + value.length);
            }
            if (mDumpDingerBleMsg) {
                DingerTraceUtils.i(TAG, "[onCharacteristicChanged] " + characteristic.getUuid() + " len: " + value.length + "-" + Thread.currentThread().getName());
            }
            RawDataListener rawDataListener = mRawDataListener;
            if (rawDataListener != null) {
                rawDataListener.onRawData(value);
            }
            if (mDumpDingerBleMsg) {
                dumpThread("onCharacteristicChanged");
            }
        }
        /**
         * Callback indicating the MTU for a given device connection has changed.
         *
         * @param gatt   GATT client that requested the MTU change
         * @param mtu    The new MTU size
         * @param status Status of the MTU request.
         */
        @SuppressLint("MissingPermission")
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // The reported mtu is stored whatever the status, and discovery starts here, so the
            // order in a new link is always MTU first, then services. Example: 247 is stored as a
            // 244-byte payload.
            super.onMtuChanged(gatt, mtu, status);
            DingerTraceUtils.i(TAG, "[onMtuChanged] device:" + gatt.getDevice() + " mtu:" + mtu + " status:" + status + "-" + Thread.currentThread().getName());
            putMTU(gatt.getDevice(), mtu);
            gatt.discoverServices();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mDumpDingerBleMsg) {
                DingerTraceUtils.i(TAG, "[onCharacteristicWrite] " + characteristic.getUuid() + " status: " + status + " -" + Thread.currentThread().getName());
            }
            if (mBleFrameSender != null) {
                mBleFrameSender.ackNextFrame();
                if (DingerTraceUtils.enableDebugTrace()) {
                    DingerTraceUtils.i(TAG, "[onCharacteristicWrite][NOT_OTA] ackNextFrame --- status: ", status);
                }
            }
            if (mDumpDingerBleMsg) {
                dumpThread("onCharacteristicWrite");
            }
        }
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only a write to the CCCD counts, and its status is not checked; any completed CCCD
            // write enters the connected state.
            super.onDescriptorWrite(gatt, descriptor, status);
            DingerTraceUtils.i(TAG, "[onDescriptorWrite] status: " + status + " -" + Thread.currentThread().getName());
            if (descriptor != null && CLIENT_CHARACTERISTIC_CONFIG_UUID.equals(descriptor.getUuid())) {
                enterConnectedState();
            }
        }
        @Override
        public void onDescriptorRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattDescriptor descriptor, int status, @NonNull byte[] value) {
            super.onDescriptorRead(gatt, descriptor, status, value);
            DingerTraceUtils.i(TAG, "[onDescriptorRead] status: " + status + " -" + Thread.currentThread().getName());
        }
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            DingerTraceUtils.i(TAG, "[onDescriptorRead] status: " + status + " -" + Thread.currentThread().getName());
        }
        @Override
        public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value, int status) {
            super.onCharacteristicRead(gatt, characteristic, value, status);
            if (mDumpDingerBleMsg) {
                DingerTraceUtils.i(TAG, "[onCharacteristicRead] status: " + status + " -" + Thread.currentThread().getName());
            }
        }
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (mDumpDingerBleMsg) {
                DingerTraceUtils.i(TAG, "[onCharacteristicRead] status: " + status + " -" + Thread.currentThread().getName());
            }
        }
        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            super.onCharacteristicChanged(gatt, characteristic, value);
            if (mDumpDingerBleMsg) {
                DingerTraceUtils.i(TAG, "[onCharacteristicChanged] " + characteristic.getUuid() + " len: " + value.length + "-" + Thread.currentThread().getName());
            }
        }
        @Override
        public void onServiceChanged(@NonNull BluetoothGatt gatt) {
            super.onServiceChanged(gatt);
            DingerTraceUtils.i(TAG, "[onServiceChanged]");
        }
        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            DingerTraceUtils.i(TAG, "[onReliableWriteCompleted]");
        }
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (mDumpDingerBleMsg) {
                DingerTraceUtils.i(TAG, "[onReadRemoteRssi] rssi: " + rssi + " status: " + status);
            }
        }
        /**
         * Callback reporting the PHY currently in use.
         *
         * @param gatt   GATT client whose PHY was read
         * @param txPhy  the transmitter PHY in use
         * @param rxPhy  the receiver PHY in use
         * @param status Status of the read operation.
         *               {@link BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
         */
        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            DingerTraceUtils.i(TAG, "[onPhyRead] txPhy: " + txPhy +" rxPhy: " + rxPhy + " status: " + status);
        }
        @Override
        public void onPhyUpdate( BluetoothGatt gatt, int txPhy, int rxPhy, int status){
            super.onPhyUpdate(gatt, txPhy, rxPhy,status);
            DingerTraceUtils.i(TAG, "[onPhyUpdate] txPhy: " + txPhy +" rxPhy: " + rxPhy + " status: " + status);
        }
    };
    /**
     * Packet counter behind the every-500th log line in onCharacteristicChanged.
     */
    private int mCharacterTimes = 0;
    /**
     * BleFrameSender hands each frame it wants sent to this callback, which writes it through
     * retryToSend on the sender's calling thread.
     */
    private BleFrameSender.BleSendCallback mBleSendCallback = new BleFrameSender.BleSendCallback() {
        @Override
        public void onSendData(byte[] data) {
            if (mDumpDingerBleMsg) {
                dumpThread("onSendData");
            }
            retryToSend(data);
        }
    };
    /**
     * Returns the stored payload size, which putMTU has already reduced by 3, or 20 when the
     * device is null or has no entry. Example: after onMtuChanged(247) this returns 244.
     */
    private int getMTUSize(final BluetoothDevice bluetoothDevice) {
        if (mDumpDingerBleMsg) {
            dumpThread("getMTUSize");
        }
        if (bluetoothDevice == null) {
            DingerTraceUtils.i(TAG, "[getMTUSize] bluetoothDevice is null! return default 20");
            return 20; // 默认MTU大小，根据BLE规范，默认23字节，其中3字节是ATT头
        }
        int mtu = 20; // 默认MTU大小
        Integer storedMtu = mMTUSizeMap.get(bluetoothDevice);
        if (storedMtu != null) {
            mtu = storedMtu;
        }
        if (mLastMtu != mtu) {
            mLastMtu =mtu;
            DingerTraceUtils.i(TAG, "[getMTUSize] mtu: " + mtu + " bluetoothDevice: " + bluetoothDevice);
        }
        if (mDumpDingerBleMsg) {
            DingerTraceUtils.i(TAG, "[getMTUSize]" + Thread.currentThread().getName());
        }

        return mtu;
    }

    /**
     * Formats chunk lengths for logging, e.g. chunks of 23 and 22 bytes give "[23, 22]".
     */
    private String getSegmentsSizes(final byte[][] segments) {
        StringBuilder segmentSizes = new StringBuilder("[");
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) segmentSizes.append(", ");
            segmentSizes.append(segments[i].length);
        }
        segmentSizes.append("]");
        return segmentSizes.toString();
    }

    /**
     * Reads the interval from gray config with a default of "50" when mIsHuaweiDevice is set, else
     * "10"; a non-numeric value falls back to the same numbers. Only NumberFormatException is
     * caught, so other failures propagate out of the field initializer and the constructor.
     */
    private long parseBleRetryIntervalMs() {
        String defaultValue = mIsHuaweiDevice ? "50" : "10";
        try {
            String intervalStr = DingerInnerGrayUtils.getBleRetryIntervalMs(defaultValue);
            return Long.parseLong(intervalStr);
        } catch (NumberFormatException exception) {
            return mIsHuaweiDevice ? 50 : 10;
        }
    }

    @SuppressLint("MissingPermission")
    private void retryToSend(final byte[] data) {
        // Snapshots guard the first write; inside the loop the fields are checked again, so a
        // closeGatt or disconnect during a retry stops the loop.
        final BluetoothGattCharacteristic characteristic = sendGattCharacteristic;
        final BluetoothGatt gatt = mBluetoothGatt;
        if (characteristic == null || gatt == null) {
            DingerTraceUtils.i(TAG, "[sendBleMessage] is null!");
            return;
        }
        // The value is set once on the shared characteristic object and is re-sent by each
        // writeCharacteristic attempt.
        characteristic.setValue(data);
        int retryTimes = 3;
        for (int i = 0; i < retryTimes; i++) {
            if (mBluetoothGatt != null && sendGattCharacteristic != null) {
                boolean success = gatt.writeCharacteristic(characteristic);
                final int len = data == null ? 0 : data.length;
                if (success) {
                    mLastSentDataLen = len;
                    if (DingerTraceUtils.enableDebugTrace()) {
                        DingerTraceUtils.d(TAG, "[sendBleMessage] Data sent successfully len: ", len);
                    }
                    return;
                }
                DingerTraceUtils.i(TAG, "[sendBleMessage] Failed to send data len: " + len + " retry: " + i);
                // After the third failure during OTA an alarm is raised and a smaller payload is
                // suggested as (len + 3) / 2 - 3, at least 20. Example: len 244 gives 247 / 2 =
                // 123, minus 3 = 120; len 30 gives 13, raised to 20.
                if (i == 2 && DeviceStatusModel.isOta()) {
                    HashMap<String, String> serviceExceptionsInfo = new HashMap<>();
                    DingerAlarmUtil.alarmBleOtaFail(serviceExceptionsInfo, "sendBleMessage error len:" + len);
                    int mtu = (len + 3) / 2 - 3;
                    retryMtuSize = mtu < 20 ? 20 : mtu;
                    DingerTraceUtils.i(TAG, "[sendBleMessage] 需要重试的mtu大小: " +  retryMtuSize );
                }
                try {
                    // The sleep blocks the calling thread and also runs after the third failure.
                    // mEnableOptBleTransferSpeed takes precedence with mBleRetryIntervalMs, then
                    // the A1 flag with 1000 ms, else 10 ms.
                    if (mEnableOptBleTransferSpeed) {
                        Thread.sleep(mBleRetryIntervalMs);
                    } else if (mEnableA1OptBluetoothTransferRetryInterval) {
                        Thread.sleep(1000);
                    } else {
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    DingerTraceUtils.i(TAG, "[sendBleMessage] e: " + e.getMessage());
                    // Restores the interrupt flag and abandons this frame, so the caller's thread
                    // can see the interruption.
                    Thread.currentThread().interrupt();
                    return;
                }
            } else {
                DingerTraceUtils.i(TAG, "[sendBleMessage] gatt or characteristic is null during retry!");
                return;
            }
        }
        DingerTraceUtils.i(TAG, "[sendBleMessage] retryToSend failed after 3 retries, data len: ", (data != null ? data.length : 0));
    }

    /**
     * Returns the bonded device whose address and name both equal the target's, raising an alarm,
     * or null. Null also comes from a missing manager or adapter, from a missing BLUETOOTH_CONNECT
     * permission on Android 12+, and from any exception.
     */
    private BluetoothDevice checkBluetoothBonded(BluetoothDevice bluetoothDevice) {
        try {
            BluetoothManager manager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                DingerTraceUtils.i(TAG, "[checkBluetoothBonded] failed: manager null");
                return null;
            }
            BluetoothAdapter adapter = manager.getAdapter();
            if (adapter == null) {
                DingerTraceUtils.i(TAG, "[checkBluetoothBonded] failed: adapter null");
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ColorStateListLoader.checkSelfPermission(Doraemon.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    DingerTraceUtils.i(TAG, "[checkBluetoothBonded] failed: no permission");
                    return null;
                }
            }
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices != null) {
                for (BluetoothDevice device : bondedDevices) {
                    if (device.getAddress().equals(bluetoothDevice.getAddress())
                            && TextUtils.equals(device.getName(), bluetoothDevice.getName())) {
                        DingerTraceUtils.i(TAG, "[checkBluetoothBonded] has bonded name:" + device.getName() + " address:" + device.getAddress());
                        DingerAlarmUtil.alarmBondedDevice();
                        return device;
                    } else if (device.getName() != null && device.getName().contains("DingTalk") && device.getName().contains("A1")) {
                        DingerTraceUtils.i(TAG, "[checkBluetoothBonded] find A1:" + device.getName() + " address:" + device.getAddress());
                    }
                }
            }
        } catch (Throwable e) {
            DingerTraceUtils.i(TAG, "[checkBluetoothBonded] exception:" + Log.getStackTraceString(e));
        }
        DingerTraceUtils.i(TAG, "[checkBluetoothBonded] not bonded ");
        return null;
    }

    private void dumpThread(String tag) {
        DingerTraceUtils.i(TAG, "[" + tag + "]" + Thread.currentThread());
    }

    @SuppressLint("MissingPermission")
    public String getBleName() {
        if (mDumpDingerBleMsg) {
            dumpThread("getBleName");
        }
        String name = null;
        if (isBleConnect() && mConnectDevice != null) {
            name = mConnectDevice.getName();
        }
        return name;
    }

    public BluetoothDevice getConnectDevice() {
        return mConnectDevice;
    }

    /**
     * Returns the id from directConnectByMac, or 0 after resetConnectState when that gray flag is
     * off.
     */
    public int getConnectDeviceId() {
        if (mDumpDingerBleMsg) {
            dumpThread("getConnectDeviceId");
        }
        return mConnectDeviceId;
    }
    /**
     * Holds a value only between a rejected bonded connect and the next connectToDevice,
     * realConnect or close.
     */
    public String getDisconnectReason() {
        return mDisconnectReason;
    }

    public int getLastSentDataLen() {
        return mLastSentDataLen;
    }

    /**
     * Zero until an OTA write has failed three times; see retryToSend.
     */
    public int getRetryMtuSize() {
        return retryMtuSize;
    }

    public long getStartConnectTime() {
        return mStartConnectTime;
    }


    /**
     * Reports the payload size (MTU minus 3), not the raw ATT MTU; with no device or no entry it
     * reports 20.
     */
    public int getCurrentMtuSize() {
        return getMTUSize(mConnectDevice);
    }

    @SuppressLint("MissingPermission")
    public boolean isBleConnect() {
        if (mDumpDingerBleMsg) {
            dumpThread("isBleConnect");
        }
        BluetoothManager bleManager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bleManager != null) {
            if (mConnectDevice != null) {
                int state = bleManager.getConnectionState(mConnectDevice, BluetoothProfile.GATT);
                DingerTraceUtils.i(TAG, "[isBleConnect] current state: " + state + " STATE_CONNECTED==" + BluetoothProfile.STATE_CONNECTED);
                return state == BluetoothProfile.STATE_CONNECTED;
            }
        }
        DingerTraceUtils.i(TAG, "[isBleConnect] return false! bluetoothManager: " + bleManager + " mConnectDevice: " + mConnectDevice);
        return false;
    }

    /**
     * True only between realConnect and enterConnectedState or teardown; it turns false before the
     * link is Connected only if connectGatt returned null.
     */
    public boolean isBleConnecting() {
        return mbConnecting;
    }

    public BluetoothDevice getConnectedDevice() {
        return mConnectDevice;
    }

    @SuppressLint("MissingPermission")
    public void notifyEnable(BluetoothGattCharacteristic receiveGattCharacteristic, UUID char_uuid) {
        if (mDumpDingerBleMsg) {
            dumpThread("notifyEnable");
        }
        if (mBluetoothGatt == null) {
            DingerTraceUtils.i(TAG, "[notifyEnable] mBluetoothGatt is null!");
            return;
        }
        if (receiveGattCharacteristic == null) {
            DingerTraceUtils.i(TAG, "[notifyEnable] characteristic is null!");
            return;
        }
        boolean isEnableNotification = mBluetoothGatt.setCharacteristicNotification(receiveGattCharacteristic, true);
        if (!isEnableNotification) {
            DingerTraceUtils.i(TAG, "[notifyEnable] setCharacteristicNotification failed!");
            return;
        }
        BluetoothGattDescriptor clientConfig = receiveGattCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
        if (clientConfig != null) {
            writeNotifyDescriptor(clientConfig);
        } else {
            DingerTraceUtils.i(TAG, "[notifyEnable] CCCD not found, write all descriptors and connect directly");
            for (BluetoothGattDescriptor descriptor : receiveGattCharacteristic.getDescriptors()) {
                writeNotifyDescriptor(descriptor);
            }
            enterConnectedState();
        }
        DingerTraceUtils.i(TAG, "[notifyEnable] mBluetoothGatt.writeDescriptor done!");
    }

    @SuppressLint("MissingPermission")
    public boolean sendBleMessage(byte[] data, String reason) {
        synchronized (this) {
            if (mDumpDingerBleMsg) {
                dumpThread("sendBleMessage " + reason);
            }
            if (sendGattCharacteristic == null) {
                DingerTraceUtils.i(TAG, "[sendBleMessage] bluetoothGattCharacteristic is empty!");
                return false;
            }
            if (data == null || data.length == 0) {
                DingerTraceUtils.i(TAG, "[sendBleMessage] data is empty!");
                return false;
            }
            //BLE推荐传输MTU 大小的数据，mtu=3（固定命令）+data
            int mtuSize = getMTUSize(mConnectDevice);
            final boolean isOTA = DeviceStatusModel.isOta();
            if (DingerTraceUtils.enableTransferTrace()) {
                DingerTraceUtils.d(TAG, "[sendBleMessage] data len: ", data.length, ", mtuSize: ",mtuSize,", reason: ", reason + " isOTA: " +isOTA);
            }
            // The sender is created on first use after each reset and wired to mBleSendCallback
            // before any frame is added.
            if (mBleFrameSender == null) {
                mBleFrameSender = new BleFrameSender();
                mBleFrameSender.setCallback(mBleSendCallback);
            }
            mBleFrameSender.addFrame(data, mtuSize);
        }
        return true;
    }

    public void setRawDataListener(RawDataListener rawDataListener) {
        this.mRawDataListener = rawDataListener;
    }

    /**
     * Clamps below the BLE minimum 23 and subtracts the 3-byte ATT header. Example: 10 becomes 23
     * and is stored as 20; 512 is stored as 509.
     */
    private void putMTU(final @NonNull BluetoothDevice bluetoothDevice, int mtu) {
        if (mtu < 23) {
            mtu = 23;
        }
        mtu = mtu - 3; //目前mtu + 3 = 算上头
        DingerTraceUtils.i(TAG, "[putMTU] device: " + bluetoothDevice + " mtu: " + mtu);
        mMTUSizeMap.put(bluetoothDevice, mtu);
    }

    /**
     * True on API 33 (TIRAMISU) and above, where descriptor writes take the value as an argument.
     */
    private boolean isAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @SuppressLint("MissingPermission")
    private void writeNotifyDescriptor(BluetoothGattDescriptor descriptor) {
        if (descriptor == null || mBluetoothGatt == null) {
            return;
        }
        if (!isAndroid13()) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mBluetoothGatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
    }

    private void trySplitTransmission(final byte[] data) {
        // Data of 0 or 1 byte is not split; splitting starts with two pieces.
        if (data == null || data.length <= 1) {
            return;
        }
        int pieceCount = 2; // 初始分片数量为2
        trySplitTransmissionRecursive(data, pieceCount);
    }

    private void trySplitTransmissionRecursive(final byte[] data, int pieceCount) {
        // Stops when there are more pieces than bytes or a piece would hold fewer than 20 bytes.
        if (pieceCount > data.length || data.length / pieceCount < 20) {
            DingerTraceUtils.d(TAG, "[trySplitTransmissionRecursive] Data too small to split further, aborting. Piece count: " + pieceCount + ", data length: " + data.length);
            return;
        }

        DingerTraceUtils.d(TAG, "[trySplitTransmissionRecursive] Attempting to split data into " + pieceCount + " pieces");

        // The remainder goes one byte each to the first pieces. Example: 45 bytes in 2 pieces
        // gives base 22 and extra 1, so pieces of 23 and 22.
        int baseChunkSize = data.length / pieceCount;
        int extraBytes = data.length % pieceCount;

        byte[][] chunks = new byte[pieceCount][];
        int currentOffset = 0;
        for (int i = 0; i < pieceCount; i++) {
            int thisChunkSize = baseChunkSize + (i < extraBytes ? 1 : 0);
            chunks[i] = new byte[thisChunkSize];
            System.arraycopy(data, currentOffset, chunks[i], 0, thisChunkSize);
            currentOffset += thisChunkSize;
        }
        DingerTraceUtils.d(TAG, "[trySplitTransmissionRecursive] 分片数量： " + pieceCount + " 分片每片的大小: " + getSegmentsSizes(chunks));
        boolean success = true;
        // Pieces are written in order, and the first piece that fails ends this round.
        for (int i = 0; i < chunks.length; i++) {
            String chunkInfo = "片数 " + (i + 1) + "/" + pieceCount;
            if (!transmitDataSegment(chunks[i], chunkInfo)) {
                success = false;
                break;
            }
        }

        // On failure, the whole buffer is split again with two more pieces if length / (pieceCount
        // + 1) is still at least 20. Example: 100 bytes fail as 2 pieces, 100 / 3 = 33, so 4
        // pieces of 25 are tried. Otherwise the link is closed and Disconnected is published.
        if (!success && data.length / (pieceCount + 1) >= 20) {
            DingerTraceUtils.d(TAG, "[trySplitTransmissionRecursive] 分片失败，用 " + pieceCount + " 片, 尝试使用 " + (pieceCount + 2) + " 片");
            trySplitTransmissionRecursive(data, pieceCount + 2);
        } else if (!success) {
            DingerTraceUtils.i(TAG, "[trySplitTransmissionRecursive] 传输失败且无法再分片传输了");
            close("sendBleMessage_final_failed");
            mConnectionStateBus.set(ConnectionState.Disconnected);
        } else {
            DingerTraceUtils.d(TAG, "[trySplitTransmissionRecursive] All pieces transmitted successfully");
        }
    }

    @SuppressLint("MissingPermission")
    private boolean transmitDataSegment(byte[] data, String sliceInfo) {
        if (data == null || data.length == 0) {
            return true; // 空数据视为成功
        }

        if (sendGattCharacteristic == null || mBluetoothGatt == null) {
            DingerTraceUtils.d(TAG, "[transmitDataSegment] Bluetooth GATT or characteristic is null!");
            return false;
        }

        // The value is set on the shared send characteristic, so a concurrent retryToSend could
        // overwrite it before this write.
        sendGattCharacteristic.setValue(data);
        int retryCount = 3;

        for (int retry = 0; retry < retryCount; retry++) {
            if (mBluetoothGatt == null) {
                DingerTraceUtils.d(TAG, "[transmitDataSegment] mBluetoothGatt is null!");
                return false;
            }

            boolean sendSuccess = mBluetoothGatt.writeCharacteristic(sendGattCharacteristic);
            if (sendSuccess) {
                DingerTraceUtils.d(TAG, "[transmitDataSegment] " + sliceInfo + " sent successfully, len: " + data.length);
                return true;
            } else {
                DingerTraceUtils.d(TAG, "[transmitDataSegment] Failed to send " + sliceInfo + ", len: " + data.length + ", retry: " + retry);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    DingerTraceUtils.d(TAG, "[transmitDataSegment] interrupted: " + e.getMessage());
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }

        DingerTraceUtils.d(TAG, "[transmitDataSegment] " + sliceInfo + " transmission failed after retries");
        return false;
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private boolean checkConnectA1() {
        boolean isConnected = false;
        try {
            BluetoothManager manager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                DingerTraceUtils.i(TAG, "[checkConnectA1] failed: manager null");
                return false;
            }
            List<BluetoothDevice> connectedDevices = manager.getConnectedDevices(BluetoothProfile.HEADSET | BluetoothProfile.A2DP | BluetoothProfile.GATT);
            if (connectedDevices != null && !connectedDevices.isEmpty()) {
                for (BluetoothDevice device : connectedDevices) {
                    final ParcelUuid[] uuids = device.getUuids();
                    if (uuids != null) {
                        for (ParcelUuid uuid : uuids) {
                            if (SERVICE_UUID.equals(uuid.getUuid())) {
                                DingerTraceUtils.i(TAG, "[checkConnectA1] connected a1 :" + device.getAddress() + " name:" + device.getName());
                                isConnected = true;
                            }
                        }
                    }
                }
                if (!isConnected) {
                    DingerTraceUtils.i(TAG, "[checkConnectA1] not found");
                }
            } else {
                DingerTraceUtils.i(TAG, "[checkConnectA1] empty");
            }
        } catch (Exception e) {
            DingerTraceUtils.i(TAG, "[checkConnectA1] exception:" + Log.getStackTraceString(e));
        }

        return false;
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private boolean checkConnectDevices(BluetoothDevice device) {
        try {
            BluetoothManager manager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                DingerTraceUtils.i(TAG, "[checkConnectDevices] failed: manager null");
                return false;
            }
            int state = manager.getConnectionState(device,  BluetoothProfile.HEADSET | BluetoothProfile.A2DP | BluetoothProfile.GATT);
            DingerTraceUtils.i(TAG, "[checkConnectDevices] target:" + device.getAddress() + " state:" + state);
            List<BluetoothDevice> connectedDevices = manager.getConnectedDevices(BluetoothProfile.HEADSET | BluetoothProfile.A2DP | BluetoothProfile.GATT);
            if (connectedDevices != null && !connectedDevices.isEmpty()) {
                for (BluetoothDevice connected : connectedDevices) {
                    DingerTraceUtils.i(TAG, "[checkConnectDevices] connected:" + connected.getAddress());
                    if (TextUtils.equals(connected.getAddress(), device.getAddress())) {
                        DingerTraceUtils.i(TAG, "[checkConnectDevices] target connected:" + connected.getAddress());
                        return  true;
                    }
                }
            } else {
                DingerTraceUtils.i(TAG, "[checkConnectDevices] empty");
            }
        } catch (Exception e) {
            DingerTraceUtils.i(TAG, "[checkConnectDevices] exception:" + Log.getStackTraceString(e));
        }

        return false;
    }

    /**
     * Reflectively invokes BluetoothGatt's hidden no-argument refresh method and logs its boolean
     * result, which stays false on any failure.
     */
    private void refreshDeviceCache(final BluetoothGatt gatt) {
        if (mIsCleerDevice) {
            DingerTraceUtils.i(TAG, "[refreshDeviceCache] skip for Cleer device");
            return;
        }
        boolean result = false;
        try {
            Method mh = gatt.getClass().getMethod("refresh", new Class[0]);
            if (mh != null) {
                result = (Boolean) mh.invoke(gatt, new Object[0]);
            }
        } catch (Exception e) {
            DingerTraceUtils.i(TAG, "[refreshDeviceCache] exception:" + Log.getStackTraceString(e));
        }
        DingerTraceUtils.i(TAG, "[refreshDeviceCache] :" + result);
    }

    /**
     * Reflectively calls BluetoothDevice's hidden removeBond and logs the result; a failure is
     * logged and gives false.
     */
    private void removeBonded(BluetoothDevice device) {
        boolean ret = false;
        try {
            ret = (Boolean) BluetoothDevice.class.getMethod("removeBond", (Class[])null).invoke(device, (Object[])null);
        } catch (Exception e) {
            DingerTraceUtils.i(TAG, "[removeBonded] exception:" + Log.getStackTraceString(e));
        }
        DingerTraceUtils.i(TAG, "[removeBonded] :" + ret);
    }

    @SuppressLint("MissingPermission")
    private boolean connectToDevice(BluetoothDevice bluetoothDevice) {
        mConnectDevice = bluetoothDevice;
        mConnectRetryTimes = 0;
        mHasConnected = false;
        mDisconnectReason = null;
        DingerTraceUtils.i(TAG, "[connectToDevice] device: " + bluetoothDevice.getAddress() + " name:" + bluetoothDevice.getName() + " type:" + bluetoothDevice.getType() + " bondState:"+ bluetoothDevice.getBondState());
        checkConnectDevices(bluetoothDevice);
        if (mIsCleerDevice) {
            DingerTraceUtils.i(TAG, "[connectToDevice] enableCleerBleBond");
            realConnect(bluetoothDevice);
        } else {
            BluetoothDevice device = checkBluetoothBonded(bluetoothDevice);
            if (device != null) {
                DingerTraceUtils.i(TAG, "[connectToDevice] failed: has bonded");
                mDisconnectReason = "bonded";
                mConnectionStateBus.set(ConnectionState.Disconnected);
                return false;
            } else {
                realConnect(bluetoothDevice);
            }
        }

        if (mBluetoothGatt == null) {
            DingerTraceUtils.i(TAG, "[connectToDevice] bluetoothGatt is null!");
            return false;
        }
        return true;
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private void realConnect(BluetoothDevice connectDevice) {
        closeGatt();
        registerBluetoothStateReceiver();
        mbConnecting = true;
        DingerTraceUtils.i(TAG, "[realConnect] new api device: " + connectDevice.getAddress());
        mBluetoothGatt = connectDevice.connectGatt(Doraemon.getContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (mBluetoothGatt == null) {
            mbConnecting = false;
            unregisterBluetoothStateReceiver();
        }
    }

    /**
     * Expands a 16-bit code with the Bluetooth base UUID, e.g. "FE1C" becomes
     * "0000FE1C-0000-1000-8000-00805f9b34fb"; the code must be four hex digits or UUID.fromString
     * rejects the result.
     */
    private String convertTo128BitUUID(String shortCode) {
        return "0000" + shortCode + "-0000-1000-8000-00805f9b34fb";
    }

    /**
     * Trimmed, case-insensitive match that skips null entries, so " ABC " matches "abc"; a null
     * name or list gives false.
     */
    private boolean isDeviceNameInList(String deviceName, String[] deviceList) {
        if (deviceName == null || deviceList == null) {
            return false;
        }

        for (String item : deviceList) {
            if (item == null) continue;
            // 使用trim()去除可能的空格，并忽略大小写进行比较
            if (deviceName.trim().equalsIgnoreCase(item.trim())) {
                return true;
            }
        }
        return false;
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private boolean preCheckA1Bonded() {
        try {
            BluetoothManager manager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                DingerTraceUtils.i(TAG, "[preCheckA1Bonded] failed: manager null");
                return false;
            }
            BluetoothAdapter adapter = manager.getAdapter();
            if (adapter == null) {
                DingerTraceUtils.i(TAG, "[preCheckA1Bonded] failed: adapter null");
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ColorStateListLoader.checkSelfPermission(Doraemon.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    DingerTraceUtils.i(TAG, "[preCheckA1Bonded] failed: no permission");
                    return false;
                }
            }
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices != null && !bondedDevices.isEmpty()) {
                String a1NameListStr =DingerInnerGrayUtils.getA1NameList();
                String[] a1NameList = null;
                if (!TextUtils.isEmpty(a1NameListStr)) {
                    a1NameList = a1NameListStr.split(",");
                }
                for (BluetoothDevice device : bondedDevices) {
                    if (TextUtils.isEmpty(device.getName())) {
                        continue;
                    }
                    if (a1NameList != null && isDeviceNameInList(device.getName(), a1NameList)) {
                        DingerTraceUtils.i(TAG, "[preCheckA1Bonded] find a1 by name list " + device.getName() + "-" + device.getAddress());
                        return true;
                    }
                    if (a1NameList == null) {
                        final String deviceName = device.getName().toLowerCase();
                        if (deviceName.contains("dingtalk")&& deviceName.contains("a1") ) {
                            DingerTraceUtils.i(TAG, "[preCheckA1Bonded] find a1 " + device.getName() + "-" + device.getAddress());
                            return true;
                        }
                    }
                }
                DingerTraceUtils.i(TAG, "[preCheckA1Bonded] not found");
            } else {
                DingerTraceUtils.i(TAG, "[preCheckA1Bonded] empty");
            }
        } catch (Exception e) {
            DingerTraceUtils.i(TAG, "[preCheckA1Bonded] exception:" + Log.getStackTraceString(e));
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public synchronized boolean directConnectByMac(String mac, int deviceId) {
        DingerTraceUtils.i(TAG, "[directConnectByMac] mac: " + mac + ", deviceId: " + deviceId);
        final BluetoothManager manager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            DingerTraceUtils.i(TAG, "[directConnectByMac] bluetoothManager is null");
            return false;
        }
        final BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            DingerTraceUtils.i(TAG, "[directConnectByMac] bluetooth not enabled");
            return false;
        }
        BluetoothDevice device;
        try {
            device = adapter.getRemoteDevice(mac);
        } catch (IllegalArgumentException e) {
            DingerTraceUtils.i(TAG, "[directConnectByMac] invalid mac: " + e.getMessage());
            return false;
        }
        mConnectDeviceId = deviceId;
        return connectToDevice(device);
    }

    /**
     * Stops the sender and drops it so that queued frames are not written to the next link.
     */
    private void resetFrameSender() {
        if (mBleFrameSender != null) {
            mBleFrameSender.stop();
            mBleFrameSender =null;
        }
    }

    /**
     * Idempotent: the descriptor callback, the one-second fallback and the no-CCCD path can all
     * reach here, but only the first publishes Connected. A new STATE_CONNECTED, a disconnect or
     * adapter-off clears the guard.
     */
    private void enterConnectedState() {
        if (mEnteredConnected) {
            return;
        }
        mEnteredConnected = true;
        mbConnecting = false;
        mConnectionStateBus.set(ConnectionState.Connected);
    }

    /**
     * The order drops the receiver before the client closes and then resets the shared fields.
     * close publishes no state itself; the adapter-off path and the failed split send publish
     * Disconnected right after calling it.
     */
    public void close(String reason) {
        DingerTraceUtils.i(TAG, "[close] reason: " + reason);
        unregisterBluetoothStateReceiver();
        closeGatt();
        closeGattServer();
        resetConnectState();
    }

    /**
     * The flag makes registering idempotent and lets unregister skip when nothing is registered,
     * since unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private synchronized void registerBluetoothStateReceiver() {
        if (mBluetoothStateReceiverRegistered) {
            return;
        }
        Doraemon.getContext().registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        );
        mBluetoothStateReceiverRegistered = true;
    }

    private synchronized void unregisterBluetoothStateReceiver() {
        if (!mBluetoothStateReceiverRegistered) {
            return;
        }
        Doraemon.getContext().unregisterReceiver(mBluetoothStateReceiver);
        mBluetoothStateReceiverRegistered = false;
    }

    @SuppressLint("MissingPermission")
    private void closeGatt() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mDisconnectReason = null;
    }

    private void closeGattServer() {
        if (mBluetoothGattServer == null) {
            return;
        }
        // On Android 12+ without BLUETOOTH_CONNECT the server is dropped without calling close.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ColorStateListLoader.checkSelfPermission(Doraemon.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                mBluetoothGattServer = null;
                return;
            }
        }
        mBluetoothGattServer.close();
        mBluetoothGattServer = null;
    }

    /**
     * Clears the device and send characteristic so getters and sendBleMessage see no link; the
     * device id survives only when the fixBleConnectDeviceIdReset gray flag is on.
     */
    private void resetConnectState() {
        sendGattCharacteristic = null;
        mConnectDevice = null;
        mbConnecting = false;
        if (!DingerInnerGrayUtils.fixBleConnectDeviceIdReset()) {
            mConnectDeviceId = 0;
        }
    }

    /**
     * Acts on the current mBluetoothGatt and does nothing when it is null; the disconnect path
     * calls it for statuses listed in mRefreshFailedStatus.
     */
    public void refreshDeviceCache() {
        if (mBluetoothGatt != null) {
            DingerTraceUtils.i(TAG, "[refreshDeviceCache]");
            refreshDeviceCache(mBluetoothGatt);
        }
    }
}
