/*
 * Drives Bluetooth Low Energy central work on Android: LE scanning, GATT connection, service
 * discovery, reads, chunked writes, notifications, MTU and RSSI requests. Each API method checks
 * its input and returns a BleResult. syncReturn true means the outcome is final now. syncReturn
 * false means the outcome comes later through the BleEventListener or a per-call callback fired
 * from gattCallback. Devices are tracked by address in three maps: scannedDevices is filled by
 * scans, and connectedDevices and knownDevices are filled when the stack reports a connection.
 * Read, write and notify calls therefore need connect() to have finished first. Timeouts, write
 * chunks, scan batches and deferred closes all run through handlers bound to the main looper, so
 * that work is serialized on the main thread.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.utils.BeaconUtils;
import com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerCompatDelegate;
import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleDevice;
import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleGattCharacteristic;
import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleGattService;
import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleResult;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.device.bluetooth.utils.BluetoothHelper;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.selrovel.protocol.android.Foreground;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import unnamed.BleCallback;
import unnamed.BleEventListener;
import unnamed.MtuCallback;
import unnamed.RssiCallback;
import unnamed.ScanRecordParser;
import unnamed.WriteRequest;

@TargetApi(18)
public class BLEManager {
    public static final String TAG = "Bluetooth#BLEManager";
    /**
     * Standard Client Characteristic Configuration descriptor UUID; setNotify writes to it when
     * the caller gives no descriptor UUID.
     */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String BLE_LOCATION_PERMISSION_CHECK_KEY = "ble_location_permission_check";
    public static final String BLE_CLOSE_ON_DISCONNECT_KEY = "ble_close_on_disconnect";
    /**
     * Codes handled by messageHandler: 49 is a write timeout, 51 writes the next queued chunk, 53
     * is an MTU timeout and 54 starts service discovery; 50 has no case there and falls to
     * default.
     */
    public static final int MSG_WRITE_TIMEOUT = 49;
    public static final int MSG_RESERVED_50 = 50;
    public static final int MSG_WRITE_NEXT = 51;
    public static final int MSG_MTU_TIMEOUT = 53;
    public static final int MSG_DISCOVER_SERVICES = 54;
    public static final String WRITE_STATUS_KEY = "write_status";
    public static final String WRITE_VALUE_KEY = "write_value";
    /**
     * Scan intervals below this many milliseconds switch startScan to single-report mode
     * (scanTimeout 0), where each new device is reported as soon as it is seen.
     */
    public static final int MIN_SCAN_TIMEOUT = 100;
    /**
     * Flushes the batched scanResults to the listener every scanTimeout ms while a batched scan
     * runs.
     */
    public ScanResultHandler scanHandler;
    /** Context by which the manager is initialized */
    public Context context;
    /**
     * Write requests keyed by the upper-case characteristic UUID string, so onCharacteristicWrite
     * can find the request from the characteristic it is handed; a later write to the same
     * characteristic replaces the entry.
     */
    public Map<String, WriteRequest> pendingWrites = new HashMap<>();
    /**
     * Bluetooth adapter of the current device
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Main-thread handler used for deferred close work after a disconnect and for the 200 ms
     * delayed close in closeAllConnections.
     */
    public Handler callbackHandler;
    /**
     * Main-thread handler for write timeouts, next-chunk writes, MTU timeouts and service
     * discovery requests; it is created in the constructor.
     */
    public Handler messageHandler;

    /** Whether a scan is running */
    public boolean scanning;
    /** Flag for disconnecting the device */
    public boolean disconnecting;
    /**
     * Trace label for the current scan session: startScan sets "startScan", then connect and
     * stopScan each append their suffix once.
     */
    public String operationTag;
    /** Input value for scan report duplicate or not */
    public boolean reportDuplicates;
    /**
     * Devices waiting to be reported: in batched mode this is the batch ScanResultHandler flushes;
     * in single mode it holds just the latest device.
     */
    public List<BleDevice> scanResults;
    /** Bluetooth manager */
    public BluetoothManager bluetoothManager;
    /** Whether to close the device after it disconnects */
    public boolean closeOnDisconnect;
    /** Store connected device */
    public Map<String, BleDevice> connectedDevices;
    /** Store found device */
    public Map<String, BleDevice> scannedDevices;
    /**
     * Store connected device, including disconnected devices.
     * Whenever a device is connected, it is stored in
     * this Map.
     */
    public Map<String, BleDevice> knownDevices;
    /**
     * Set by init and cleared by reset; read through isStarted.
     */
    public boolean started;
    public ScannerCompatDelegate scannerDelegate;
    /**
     * Time of the latest writeData call in ms; connectedTime is stamped when a connection is
     * reported and set back to 0 on disconnect.
     */
    public long lastWriteTime;
    public long connectedTime;
    /**
     * Only stored by setPendingTag.
     */
    public String pendingTag;
    /**
     * Byte length of the latest writeData payload after hex decoding.
     */
    public int totalDataLength;
    /**
     * State of the sendData hex-string path: the decoded bytes and how many of them have been
     * written so far. onCharacteristicWrite continues from writeOffset.
     */
    public byte[] pendingBytes;
    public int writeOffset;
    /**
     * Selects which write path onCharacteristicWrite follows: writeData sets it true (queued
     * chunks with callback and timeout), sendData sets it false (pendingBytes continuation).
     */
    public boolean writeInProgress;
    /**
     * ATT MTU used for chunking; every write carries at most mtu - 3 bytes, so the default 23
     * gives 20-byte chunks. requestMtu and onMtuChanged update it.
     */
    public int mtu = 23;
    public BroadcastReceiver stateReceiver;
    public BleEventListener listener;
    public int scanTimeout;
    /**
     * first is true from startScan until the first scan result arrives; second holds the scan
     * start time and is replaced by the scan duration in stopScan.
     */
    public Pair<Boolean, Long> scanState;
    /**
     * Time of the latest connect attempt in ms.
     */
    public long connectStartTime;
    /**
     * Only one MTU and one RSSI request can be pending: a new request replaces the stored
     * callback, and RSSI results are matched against rssiAddress.
     */
    public MtuCallback mtuCallback;
    public RssiCallback rssiCallback;
    public String rssiAddress;
    /**
     * Chunks still to be written for the current writeData call; writeValue replaces it and
     * writeNextChunk consumes it one chunk at a time.
     */
    public Queue<byte[]> pendingData;
    /**
     * Ensures onStateChanged(address, true) fires at most once per connect() call; connect resets
     * it and notifyConnected sets it.
     */
    public boolean servicesReported;
    /**
     * Legacy LE scan callback: builds or refreshes BleDevice entries and either reports them at
     * once (single mode) or adds them to the batch.
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The first result after startScan clears the "no result yet" flag and keeps the start
            // time.
            if (BLEManager.this.scanState != null && (Boolean)BLEManager.this.scanState.first) {
                BLEManager.this.scanState = Pair.create(false, (Long)BLEManager.this.scanState.second);
            }
            // First sighting of this address since the scan began: a BleDevice is created from the
            // advertisement and stored, whatever the duplicate setting.
            if(!scannedDevices.containsKey(device.getAddress())){
                ScanRecordParser advertisedData = ScanRecordParser.parse(scanRecord);
                BleDevice d = BleDevice.createBleDevice(device);
                d.RSSI = rssi;
                // advertisData and manufacturerData are given the same extracted bytes.
                d.advertisData = d.manufacturerData =  BluetoothHelper.getManufacturerData(scanRecord);
                d.advertisServiceUUIDs = advertisedData.serviceUuids;
                d.serviceData = advertisedData.serviceData;
                scannedDevices.put(device.getAddress(), d);

                // Single scan
                if(scanTimeout == 0){
                    if(listener != null){
                        scanResults.clear();
                        scanResults.add(d);
                        listener.onDevicesFound(scanResults);
                    }else{
                        return;
                    }
                }else{
                    // Batched mode: the device joins the batch once; contains relies on BleDevice
                    // equality.
                    if(!scanResults.contains(d)){
                        scanResults.add(d);
                    }else{
                        return;
                    }
                }
            }else if (reportDuplicates) {
                ScanRecordParser advertisedData = ScanRecordParser.parse(scanRecord);
                BleDevice d = scannedDevices.get(device.getAddress());
                d.advertisData = d.manufacturerData =  BluetoothHelper.getManufacturerData(scanRecord);
                d.advertisServiceUUIDs = advertisedData.serviceUuids;
                d.serviceData = advertisedData.serviceData;
                d.RSSI = rssi;

                // single scan with duplicate reports
                if(scanTimeout == 0){
                    if(listener != null){
                        scanResults.clear();
                        scanResults.add(d);
                        listener.onDevicesFound(scanResults);
                    }else{
                        return;
                    }
                }else if(!scanResults.contains(d)) {
                    scanResults.add(d);
                }
            }
        }
    };
    /**
     * Receives connection, discovery, read, write, notification, MTU and RSSI events for every
     * gatt opened by connect() and forwards them to the listener and pending callbacks.
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        /**
         * Callback indicating when a device has been connected or disconnected to
         * or from the remote GATT server or failed to connect.
         *
         * @param gatt     Operating on this GATT client
         * @param status   Return status of a failed connection operation
         * @param newState The new connection state of the GATT client
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            String address = "";
            TraceUtils.trace2(TAG, "[onConnectionStateChange] status:" + status + ",newState:" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (gatt != null && gatt.getDevice() != null) {
                    address = gatt.getDevice().getAddress();
                }
                TraceUtils.trace2(
                    TAG,
                    "[onConnectionStateChange] state:" + newState + ", BluetoothProfile.STATE_CONNECTED, address=" + address
                );
                // Stamp used only while connected; the disconnect branch puts it back to 0.
                connectedTime = System.currentTimeMillis();
                // Check duplicates
                if (!connectedDevices.containsKey(gatt.getDevice().getAddress())) {
                    SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_connection_optimize_android", false);
                    // Discovery results come later in onServicesDiscovered. If discovery started,
                    // a 5 s fallback on timeoutHandler reports the connection anyway; whichever of
                    // the two runs first reports, and servicesReported suppresses the other.
                    boolean isDiscovered = gatt.discoverServices();
                    if(isDiscovered){
                        // Report the connection if onServicesDiscovered is not called in time.
                        timeoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyConnected(gatt, "onConnectionStateChange");
                            }
                        }, 5000);
                    }

                    // The device becomes usable for read, write and notify calls from here.
                    // knownDevices keeps its first record for an address; only closeDevice removes
                    // it so a later connection can replace it.
                    BleDevice connectedDevice = BleDevice.createConnectedBleDevice(gatt.getDevice(), gatt);
                    connectedDevices.put(gatt.getDevice().getAddress(), connectedDevice);
                    // Store known devices
                    if (!knownDevices.containsKey(gatt.getDevice().getAddress())) {
                        knownDevices.put(gatt.getDevice().getAddress(), connectedDevice);
                    }

                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (gatt != null && gatt.getDevice() != null) {
                    address = gatt.getDevice().getAddress();
                }
                TraceUtils.trace2(TAG, "state:" + newState + ", BluetoothProfile.STATE_DISCONNECTED , address=" + address);
                // closeOnDisconnect is true from the constructor, so by default every disconnect
                // is followed by a close; disconnectAndClose also forces this through
                // disconnecting. The work is posted to the main thread, where closeDevice also
                // drops the map entries.
                if (closeOnDisconnect || disconnecting) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            disconnecting = false;
                            gatt.disconnect();
                            BleDevice knownDevice = knownDevices.get(gatt.getDevice().getAddress());
                            if (knownDevice != null) {
                                closeDevice(knownDevice);
                            } else {
                                gatt.close();
                            }
                        }
                    });

                }
                // Removed at once, so data calls for this address fail with 10002 from now on,
                // even before the posted close runs.
                connectedDevices.remove(gatt.getDevice().getAddress());

                if (connectedTime != 0) {
                    connectedTime = 0;
                }
            }
            // Any state other than connected cancels every pending timeoutHandler task, including
            // the 5 s connect fallback, and reports false. A connected state is reported only
            // through notifyConnected.
            if (listener != null && newState != BluetoothProfile.STATE_CONNECTED) {
                timeoutHandler.removeCallbacksAndMessages(null);
                listener.onStateChanged(gatt.getDevice().getAddress(), false);
            }
        }

        /**
         * Called when service discovery has finished; reports the connection.
         *
         * @param gatt   GATT client invoked #discoverServices
         * @param status {@link BluetoothGatt#GATT_SUCCESS} if the remote device has been explored successfully.
         */
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (gatt.getServices() != null) {
                String address = "";
                if (gatt.getDevice() != null) {
                    address = gatt.getDevice().getAddress();
                }
                TraceUtils.trace2(TAG, new StringBuilder("[onServicesDiscovered] services is not null, address=").append(address).toString());
            }
            // Posted whatever the discovery status is, so a failed discovery still reports the
            // connection, once, through notifyConnected.
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyConnected(gatt, "onServicesDiscovered");
                }
            });

        }

        /**
         * Callback for the result of a read operation.
         *
         * @param gatt The remote GATT server
         * @param characteristic The remote characteristic which is in operation
         * @param status A status code for the event.{@link BluetoothGatt#GATT_SUCCESS}
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            TraceUtils.trace2(TAG, "onCharacteristicRead, status:" + status);
            // The value is turned into a hex string and delivered through both onDataRead and
            // onDataReceived.
            String dataValue = BluetoothHelper.bytesToHex(characteristic.getValue());
            TraceUtils.trace2(TAG, "onCharacteristicRead, characteristic data:" + dataValue);
            if (listener != null) {
                listener.onDataRead(gatt.getDevice().getAddress(), characteristic.getService().getUuid().toString(), characteristic.getUuid().toString(), dataValue);
                listener.onDataReceived(gatt.getDevice().getAddress(), characteristic.getService().getUuid().toString(), characteristic.getUuid().toString(), dataValue);
            }

        }

        /**
         * Callback reporting the result of a characteristic write operation
         *
         * @param gatt GATT client invoked #writeCharacteristic
         * @param characteristic Characteristic that was written to the associated remote device.
         * @param status The result of the write operation {@link BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            TraceUtils.trace2(TAG, "onCharacteristicWrite, status:" + status + ",characteristic " + characteristic.getUuid().toString());
            TraceUtils.trace2(TAG, "onCharacteristicWrite, characteristic data:" + BluetoothHelper.bytesToHex(characteristic.getValue()));
            // writeData path: the pending timeout is cancelled, and the request is found under the
            // same upper-case UUID key that scheduleWriteTimeout used. Success queues
            // MSG_WRITE_NEXT, which writes the next chunk or calls onFinish; failure reports 10017
            // and queues no further chunk.
            if (writeInProgress) {
                cancelWriteTimeout();
                String uuid = characteristic.getUuid().toString().toUpperCase();
                WriteRequest writeRequest = pendingWrites.get(uuid);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Message msg = messageHandler.obtainMessage(MSG_WRITE_NEXT);
                    msg.obj = writeRequest;
                    messageHandler.sendMessage((msg));
                    TraceUtils.trace2(TAG, "send success" + characteristic.getValue());
                } else {
                    BleResult bleResult = new BleResult(false, false, ErrorConstants.ERROR_10017);
                    writeRequest.callback.onResult(bleResult);
                    TraceUtils.trace2(TAG, "send fail");
                }
            }
            // Write the next chunk of a hex string payload
            if (pendingBytes != null && writeOffset < pendingBytes.length && !writeInProgress) {
                int payloadSize = Math.min(pendingBytes.length - writeOffset, mtu - 3);
                byte[] temp = new byte[payloadSize];

                System.arraycopy(pendingBytes, writeOffset, temp, 0, payloadSize);

                writeOffset += payloadSize;
                characteristic.setValue(temp);
                gatt.writeCharacteristic(characteristic);
            }
            // Fired for every write callback on either path, including intermediate chunks and
            // failed writes.
            if (listener != null) {
                listener.onDataSent(gatt.getDevice().getAddress(), characteristic.getService().getUuid().toString(), characteristic.getUuid().toString());
            }
        }

        /**
         * Callback triggered when the Android phone receives the characteristic value change message
         * @param gatt The remote GATT server
         * @param characteristic the changed characteristic
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // Notification and indication payloads reach the listener as hex strings through
            // onDataReceived only.
            String value = BluetoothHelper.bytesToHex(characteristic.getValue());
            TraceUtils.trace2(TAG, "onCharacteristicChanged, characteristic data:" + value);
            if (listener != null) {
                listener.onDataReceived(gatt.getDevice().getAddress(), characteristic.getService().getUuid().toString(), characteristic.getUuid().toString(), value);

            }
        }

        // callback when write to notification descriptor
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            TraceUtils.trace2(TAG, "onDescriptorWrite");
            // Completes the asynchronous part of setNotify; the write status is traced but not
            // passed to the listener.
            if (descriptor != null && descriptor.getCharacteristic() != null) {
                TraceUtils.trace2(TAG, "onDescriptorWrite, characteristic:"
                    + descriptor.getCharacteristic().getUuid().toString() + ",properties:" + descriptor.getCharacteristic().getProperties() + ",status:" + status);
                if (listener != null) {
                    listener.onDescriptorWritten(gatt.getDevice().getAddress(), descriptor.getCharacteristic().getService().getUuid().toString(), descriptor.getCharacteristic().getUuid().toString(), descriptor.getUuid().toString());
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            TraceUtils.trace2(TAG, "onDescriptorRead");
        }

        @Override
        public void onMtuChanged(final BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            TraceUtils.trace2(TAG, "onMtuChanged" + mtu + "," + status);
            // Any MTU reply cancels the 10 s timeout queued by requestMtu.
            messageHandler.removeMessages(MSG_MTU_TIMEOUT);
            // With no pending request the new value is not stored, so mtu keeps its current
            // value.
            if (mtuCallback == null) {
                return;
            }

            // requestMtu has already stored the requested value, so equality means the peer
            // granted exactly that. Example: request 185 and granted 185 is success; granted 100
            // gives error 10024 with 100, and chunks become 97 bytes.
            if (BLEManager.this.mtu == mtu) {
                mtuCallback.onMtuResult(true, null, null, mtu);
            } else {
                mtuCallback.onMtuResult(false, ErrorConstants.ERROR_10024[0], ErrorConstants.ERROR_10024[1], mtu);
            }
            mtuCallback = null;
            // The granted value is kept whether or not the request counted as a success.
            BLEManager.this.mtu = mtu;

        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            // Only a successful read for the address given to readRssi is delivered. The callback
            // is then cleared so it fires once; a failed read leaves it pending.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (rssiCallback != null && TextUtils.equals(gatt.getDevice().getAddress(), rssiAddress)) {
                    rssiCallback.onRssi(rssi);
                    rssiAddress = null;
                    rssiCallback = null;
                }
            }
        }
    };
    /**
     * Main-thread handler for the connect-report tasks (the 5 s fallback and the posted discovery
     * reports); onConnectionStateChange clears it on any state other than connected.
     */
    public Handler timeoutHandler;

    /**
     * All handlers are bound to the main looper. bluetoothAdapter is null on hardware without
     * Bluetooth, which several methods check for.
     */
    public BLEManager(Context context) {
        this.context = context;
        scannedDevices = new HashMap<>();
        connectedDevices = new HashMap<>();
        knownDevices = new HashMap<>();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        scannerDelegate = ScannerCompatDelegate.create(bluetoothAdapter);
        scanning = false;
        disconnecting = false;
        reportDuplicates = false;
        scanResults = new ArrayList<>();
        callbackHandler = new Handler(Looper.getMainLooper());
        timeoutHandler = new Handler(Looper.getMainLooper());
        scanHandler = new ScanResultHandler(Looper.getMainLooper());
        bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        closeOnDisconnect = true;
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Fires 5 s after scheduleWriteTimeout unless onCharacteristicWrite or a
                    // refused write cancelled it, and reports 10015 to the request's callback.
                    case MSG_WRITE_TIMEOUT: {
                        WriteRequest writeRequest;
                        writeRequest = (WriteRequest)msg.obj;
                        if (writeRequest != null) {
                            if (writeRequest.callback != null) {
                                BleResult bleResult = new BleResult(false, false, ErrorConstants.ERROR_10015);
                                writeRequest.callback.onResult(bleResult);
                            }
                        }
                        TraceUtils.trace2(TAG, "write time out");
                        break;
                    }

                    // obj carries the mtu that was in effect before requestMtu, and it is restored
                    // even when no callback is pending. Because onMtuChanged removes this message,
                    // it only runs when no MTU reply came within 10 s.
                    case MSG_MTU_TIMEOUT:
                        if (msg.obj instanceof Integer) {
                            BLEManager.this.mtu = (Integer)msg.obj;
                        }
                        if (mtuCallback == null) {
                            return;
                        }
                        mtuCallback.onMtuResult(false, ErrorConstants.ERROR_10015[0], ErrorConstants.ERROR_10015[1], 0);
                        mtuCallback = null;
                        break;
                    // Handles a gatt passed in obj: service discovery starts, the connection is
                    // reported right away through a posted notifyConnected, and the device is
                    // recorded. Unlike the connect path, connectedDevices is overwritten without a
                    // duplicate check.
                    case MSG_DISCOVER_SERVICES: {
                        BluetoothGatt gatt = (BluetoothGatt)msg.obj;
                        if (gatt != null) {
                            String address = "";
                            if (gatt.getDevice() != null) {
                                address = gatt.getDevice().getAddress();
                            }
                            TraceUtils.trace2(TAG, new StringBuilder("msg=MSG_DISCOVER_SERVICES address=").append(address).toString());
                            boolean isDiscovered = gatt.discoverServices();
                            if (isDiscovered) {
                                // onServicesDiscovered may not be called back for some devices, so report the
                                // connection proactively.
                                timeoutHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeMessages(MSG_DISCOVER_SERVICES);
                                        notifyConnected(gatt, "discoverServices");
                                    }
                                });
                            }
                            BleDevice connectedDevice = BleDevice.createConnectedBleDevice(gatt.getDevice(), gatt);

                            connectedDevices.put(gatt.getDevice().getAddress(), connectedDevice);
                            // Store known devices
                            if (!knownDevices.containsKey(gatt.getDevice().getAddress())) {
                                knownDevices.put(gatt.getDevice().getAddress(), connectedDevice);
                            }
                        }
                        break;
                    }
                    // Queued by onCharacteristicWrite after a successful writeData chunk.
                    case MSG_WRITE_NEXT: {
                        WriteRequest writeRequest = (WriteRequest)msg.obj;
                        writeNextChunk(writeRequest);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Cuts data into chunkSize pieces in order, with the remainder in the last piece. Example: 50
     * bytes with size 20 gives 50 / 20 + 1 = 3 chunks of 20, 20 and 10; 40 bytes gives two of 20.
     * An empty array gives an empty queue, and a size of 0 throws ArithmeticException from the
     * modulo.
     */
    public static Queue<byte[]> splitData(byte[] data, int chunkSize) {
        LinkedList<byte[]> chunks = new LinkedList<>();
        int chunkCount;
        if (data.length % chunkSize == 0) {
            chunkCount = data.length / chunkSize;
        } else {
            // Integer division runs before Math.round, so the count is simply the quotient plus
            // one.
            chunkCount = Math.round(data.length / chunkSize + 1);
        }
        for (int i = 0; i < chunkCount; i++) {
            byte[] chunk;
            // Every chunk except the last is full size; the last one (or the only one) takes the
            // remainder, or a full chunk when the length divides evenly.
            if (chunkCount != 1 && i != chunkCount - 1) {
                chunk = new byte[chunkSize];
                System.arraycopy(data, i * chunkSize, chunk, 0, chunkSize);
            } else {
                int lastSize;
                if (data.length % chunkSize == 0) {
                    lastSize = chunkSize;
                } else {
                    lastSize = data.length % chunkSize;
                }
                int start = i * chunkSize;
                chunk = new byte[lastSize];
                System.arraycopy(data, start, chunk, 0, lastSize);
            }
            chunks.offer(chunk);
        }
        return chunks;
    }

    /**
     * A report made while no listener is set does not mark the connection as reported, so a later
     * call can still report it.
     */
    public final void notifyConnected(BluetoothGatt gatt, String typeOfAction) {
        //在连接时，服务发现回调与发现超时会竞争，使用此判断来控制只回调一次onConnect的情况
        if (listener != null && !servicesReported) {
            listener.onStateChanged(gatt.getDevice().getAddress(), true);
            servicesReported = true;
        }
    }

    /**
     * Close a device and release it's resources.
     */
    public void closeDevice(BleDevice device) {
        // device.gatt is used without a null check, so callers pass devices that hold a gatt, as
        // map entries created on connection do.
        if (!BluetoothHelper.isBleSupported(context) || device == null) {
            return;
        }

        TraceUtils.trace2(TAG, "close, device:" + device.deviceId);
        device.gatt.close();
        refreshGattCache(device.gatt);
        connectedDevices.remove(device.deviceId);
        knownDevices.remove(device.deviceId);
    }

    /**
     * Closes the given devices and clears all device maps.
     */
    public void closeAllDevices(Collection<BleDevice> devices) {
        // devices may be null when disconnectAllDevices found no adapter; then only the three maps
        // are cleared. scannedDevices is cleared as well.
        if (!BluetoothHelper.isBleSupported(context)) {
            return;
        }
        TraceUtils.trace2(TAG, "closeAll");
        if (devices != null) {

            for (BleDevice device : devices) {
                if (device.gatt != null) {
                    device.gatt.close();
                    refreshGattCache(device.gatt);
                    TraceUtils.trace2(TAG, "device close, deviceId:" + device.deviceId);
                }
            }

        }

        connectedDevices.clear();
        knownDevices.clear();
        scannedDevices.clear();
    }

    /**
     * reset the Bluetooth Manager.
     * Stops all connections and discovery and closes devices etc.
     */
    public void reset() {
        // The scan trace is dropped only when a session is active.
        if (scanState != null && !TextUtils.isEmpty(operationTag)) {
            scanState = null;
            operationTag = null;
        }
        // Order: the state receiver and scan stop first, then every connection is disconnected and
        // its close scheduled 200 ms later, so the closes run after reset has returned.
        unregisterStateReceiver();
        stopScan(false);
        closeAllConnections();
        scanResults.clear();
        started = false;
    }

    /**
     * Returns (true, true) when the device is already connected, (true, false) when a connection
     * attempt has started (the outcome arrives through onStateChanged), and a synchronous error
     * otherwise.
     */
    public BleResult connect(String address, int transportType) {
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        // Reset before any check, so whichever report comes next after this call can go out.
        servicesReported = false;
        TraceUtils.trace2(TAG, "connect, address:" + address + ", transport:" + transportType);
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            TraceUtils.trace2(TAG, "address is not valid");
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

        if (device == null) {
            TraceUtils.trace2(TAG, "Device not found.  Unable to connect.");
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }

        // Both the internal map and the system's GATT state must say connected; a stale map entry
        // leads to a new connection attempt.
        if (connectedDevices.containsKey(address) && bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED) {
            return new BleResult(true, true);
        }

        SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_transport_optimize_android", false);
        // The trace label gets "#connect" at most once, and only while a scan session is being
        // traced.
        if (!TextUtils.isEmpty(operationTag) && scanState != null) {
            if (operationTag != null && !operationTag.contains("connect")) {
                operationTag += "#connect";
            }
        }
        connectStartTime = System.currentTimeMillis();
        TraceUtils.trace2(TAG, "Trying to create a new connection.");
        // autoConnect false asks for a direct connection; the transport overload of connectGatt
        // lets the caller choose the transport type. Results arrive in gattCallback.
        BluetoothGatt bluetoothGatt = device.connectGatt(context, false, gattCallback, transportType);
        if (bluetoothGatt == null) {
            return new BleResult(false, true, ErrorConstants.ERROR_10003);
        }
        return new BleResult(true, false);
    }

    /**
     * Flips the adapter on or off and returns whatever enable or disable returns; false when there
     * is no adapter.
     */
    public boolean toggleBluetooth() {
        if (bluetoothAdapter == null) {
            return false;
        }
        if (bluetoothAdapter.isEnabled()) {
            return bluetoothAdapter.disable();
        } else {
            return bluetoothAdapter.enable();
        }
    }

    /**
     * Looks up knownDevices rather than connectedDevices, so a device whose link already dropped
     * but which has not been closed is still disconnected. An unknown address, or one without a
     * gatt, counts as already disconnected and returns (true, true).
     */
    public BleResult disconnect(String address) {
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        if (bluetoothAdapter == null) {
            TraceUtils.trace2(TAG, "BluetoothAdapter not initialized");
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }

        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            TraceUtils.trace2(TAG, "address is not valid");
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        BleDevice bleDevice = knownDevices.get(address);
        if (bleDevice == null || bleDevice.gatt == null) {
            return new BleResult(true, true);
        }

        //will callback in onConnectionStateChange
        bleDevice.gatt.disconnect();
        return new BleResult(true, false);
    }

    /**
     * Returns null when BLE is unsupported or there is no adapter, and otherwise the devices it
     * asked to disconnect.
     */
    public Collection<BleDevice> disconnectAllDevices() {

        if (!BluetoothHelper.isBleSupported(context)) {
            return null;
        }
        TraceUtils.trace2(TAG, "disconnectAllDevices");

        if (bluetoothAdapter == null) {
            TraceUtils.trace2(TAG, "BluetoothAdapter not initialized");
            return null;
        }
        // Disconnect all devices
        Collection<BleDevice> listOfDevice = new ArrayList<>(knownDevices.values());
        for (BleDevice device : listOfDevice) {
            if (device.gatt != null) {
                //will callback in onConnectionStateChange
                device.gatt.disconnect();
                TraceUtils.trace2(TAG, "device disconnect, deviceId:" + device.deviceId);
            }
        }
        return listOfDevice;
    }

    /**
     * disconnecting is set only for known addresses. It makes the disconnect callback close the
     * gatt even when closeOnDisconnect is false.
     */
    public BleResult disconnectAndClose(String address) {
        TraceUtils.trace2(TAG, "disconnectAndClose, address:" + address);
        if (knownDevices.containsKey(address)) {
            disconnecting = true;
        }
        return disconnect(address);
    }

    /**
     * The copied device list is closed on callbackHandler 200 ms after the disconnect requests; a
     * null list only clears the maps.
     */
    public void closeAllConnections() {
        TraceUtils.trace2(TAG, "disconnectAndClose");
        // Disconnect all devices
        final Collection<BleDevice> devices = disconnectAllDevices();
        // Close them 200 ms later
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeAllDevices(devices);
            }
        }, 200);
    }

    public boolean forceEnableBluetooth() {
        SwitchConfigUtils.setStringSwitch("general", "ta_ble_enable_forcibly", "YES");
        if (bluetoothAdapter != null && TextUtils.equals(null, "YES")) {
            return !bluetoothAdapter.isEnabled() ? bluetoothAdapter.enable() : bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    /**
     * The callback and address are stored before the known-device check, so after a 10010 result
     * they stay registered until the next request replaces them. The value arrives later in
     * onReadRemoteRssi.
     */
    public BleResult readRssi(String address, RssiCallback callback) {
        TraceUtils.trace2(TAG, "getBLEDeviceRSSI begin:" + address);
        rssiCallback = callback;
        rssiAddress = address;
        boolean known = knownDevices.containsKey(address);
        if (known) {
            knownDevices.get(address).gatt.readRemoteRssi();
            return new BleResult(true, false);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10010);
        }
    }

    /**
     * Needs a connected device. A service that is not found gives success with an empty list
     * rather than an error. Results are BleGattCharacteristic copies built from the cached gatt.
     */
    public BleResult getGattCharacteristics(String deviceIdentifier, String serviceUUIDString) {
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        if (!BluetoothAdapter.checkBluetoothAddress(deviceIdentifier)) {
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        if (!connectedDevices.containsKey(deviceIdentifier)) {
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }
        UUID serviceUUID = BluetoothHelper.parseUuid(serviceUUIDString);
        if (serviceUUID == null) {
            return new BleResult(false, true, ErrorConstants.ERROR_2B);
        }
        BleResult bleResult = new BleResult();

        List<BleGattCharacteristic> characteristice = new ArrayList<>();
        BluetoothGatt gatt = connectedDevices.get(deviceIdentifier).gatt;
        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service != null) {
            List<BluetoothGattCharacteristic> c = service.getCharacteristics();
            if (c != null) {
                for (BluetoothGattCharacteristic gattCharacteristic : c) {
                    characteristice.add(BleGattCharacteristic.createCharacteristic(gattCharacteristic));
                }
            }
        }
        bleResult.success = true;
        bleResult.syncReturn = true;
        bleResult.obj = characteristice;
        return bleResult;
    }

    /**
     * Returns a new list of every device seen since startScan or closeAllDevices last cleared the
     * map.
     */
    public List<BleDevice> getScannedDevices() {
        if (null != scannedDevices && !scannedDevices.isEmpty()) {
            scannedDevices.keySet();
        }
        return new ArrayList<>(scannedDevices.values());
    }

    /**
     * Reads the gatt's service cache, so before discovery finishes it returns success with an
     * empty list. isPrimary compares the service type with SERVICE_TYPE_PRIMARY.
     */
    public BleResult getGattServices(String address) {
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            TraceUtils.trace2(TAG, "address is not valid");
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        if (!connectedDevices.containsKey(address)) {
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }
        BleResult bleResult = new BleResult();
        List<BleGattService> bleServices = new ArrayList<>();
        BluetoothGatt gatt = connectedDevices.get(address).gatt;
        List<BluetoothGattService> services = gatt.getServices();
        if (services == null || services.isEmpty()) {
            TraceUtils.trace2(TAG, "getBluetoothServices services is empty.");
        } else {
            for (BluetoothGattService service : services) {
                BleGattService b = new BleGattService();
                b.serviceId = service.getUuid().toString();
                b.isPrimary = service.getType() == BluetoothGattService.SERVICE_TYPE_PRIMARY;
                bleServices.add(b);
            }
        }
        bleResult.success = true;
        bleResult.syncReturn = true;
        bleResult.obj = bleServices;
        return bleResult;
    }

    /**
     * Asks the system for devices connected over the GATT profile instead of reading
     * connectedDevices; the returned BleDevice objects are built without a gatt.
     */
    public List<BleDevice> getConnectedDevices() {
        List<BluetoothDevice> list = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        } else {
            ArrayList<BleDevice> arrayList = new ArrayList<>(list.size());
            for (BluetoothDevice device : list) {
                arrayList.add(BleDevice.createBleDevice(device));
            }
            return arrayList;
        }
    }

    /**
     * Example results: permission granted, foreground and location on gives "lbs#gps"; permission
     * granted in the background gives "lbs,isBackground"; no permission in the foreground with
     * location off gives "". A null context gives null.
     */
    public final String getLocationState(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        if (BluetoothHelper.hasLocationPermission(context)) {
            builder.append("lbs");
        }
        if (Foreground.getInstance().isBackground()) {
            builder.append(",isBackground");
        } else if (BluetoothHelper.isLocationEnabled(context)) {
            builder.append("#gps");
        }
        return builder.toString();
    }

    /**
     * Returns false when BLE is unsupported, the address is invalid or not connected, or the
     * characteristic UUID does not parse; otherwise returns what BeaconUtils.isGattBusy reports
     * for the device's gatt.
     */
    public boolean isBeaconReady(String deviceIdentifier, String serviceUUIDString, String characteristicUUIDString) {
        if (!BluetoothHelper.isBleSupported(context)) {
            return false;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(deviceIdentifier)) {
            return false;
        }
        BleDevice device = connectedDevices.get(deviceIdentifier);
        if (device == null) {
            return false;
        }
        UUID characteristic = BluetoothHelper.parseUuid(characteristicUUIDString);
        if (characteristic == null) {
            return false;
        }

        return BeaconUtils.isGattBusy(device.gatt);
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Enables or disables notifications or indications by setting the local flag and writing the
     * config descriptor. Success is asynchronous, and completion comes through
     * onDescriptorWritten. Validation failures return at once with syncReturn true.
     */
    public BleResult setNotify(String deviceIdentifier, String serviceUUIDString, String charactertisticUUIDString, String descripterUUIDString, boolean notify) {

        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        if (!BluetoothAdapter.checkBluetoothAddress(deviceIdentifier)) {
            // Invalid address
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        BleDevice d = connectedDevices.get(deviceIdentifier);
        if (d == null) {
            // Device not connected, need to call connect first
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }

        UUID serviceUUID = BluetoothHelper.parseUuid(serviceUUIDString);
        if (serviceUUID == null) {
            // Invalid service, check UUID
            return new BleResult(false, true, ErrorConstants.ERROR_2B);
        }

        UUID characteristicUUID = BluetoothHelper.parseUuid(charactertisticUUIDString);
        if (characteristicUUID == null) {
            // Invalid characteristic, check UUID
            return new BleResult(false, true, ErrorConstants.ERROR_2C);
        }
        BluetoothGatt gatt = d.gatt;
        BluetoothGattService gattService = gatt.getService(serviceUUID);

        // Default outcome is a synchronous failure; each branch below sets an error or turns it
        // into asynchronous success.
        BleResult bleResult = new BleResult(false, true);
        if (gattService != null) {
            TraceUtils.trace2(TAG, "notifyUUID:" + charactertisticUUIDString);
            // An empty characteristic string returns the default failure with no error set.
            if (!TextUtils.isEmpty(charactertisticUUIDString)) {
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
                if (characteristic != null) {
                    int properties = characteristic.getProperties();
                    TraceUtils.trace2(TAG, "characteristic properties:" + properties);
                    // Notify is checked before indicate, so a characteristic with both properties
                    // is set up for notifications.
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        TraceUtils.trace2(TAG, "notify characteristic");
                        boolean b = gatt.setCharacteristicNotification(characteristic, notify);
                        TraceUtils.trace2(TAG, "setCharacteristicNotification:" + b);
                        // The descriptor defaults to the standard config UUID; if that descriptor
                        // is absent, the first descriptor of the characteristic is used instead.
                        UUID notifyDescriptorUUID = BluetoothHelper.parseUuid(TextUtils.isEmpty(descripterUUIDString) ? CLIENT_CHARACTERISTIC_CONFIG : descripterUUIDString);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(notifyDescriptorUUID);

                        if (descriptor == null) {
                            List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                            if (descriptors != null && descriptors.size() > 0) {
                                descriptor = descriptors.get(0);
                            }
                        }
                        TraceUtils.trace2(TAG, "descriptor is null:" + (descriptor == null));
                        if (descriptor != null) {
                            descriptor.setValue(notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            // The result arrives in onDescriptorWrite
                            gatt.writeDescriptor(descriptor);
                        }
                        TraceUtils.trace2(TAG, "setCharacteristicNotification enabled");
                        // Success is decided by the property check alone; the results of
                        // setCharacteristicNotification and writeDescriptor are only traced.
                        bleResult.success = true;
                        bleResult.syncReturn = false;
                        return bleResult;
                    } else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        TraceUtils.trace2(TAG, "indicate characteristic");
                        gatt.setCharacteristicNotification(characteristic, notify);
                        UUID notifyDescriptorUUID = BluetoothHelper.parseUuid(TextUtils.isEmpty(descripterUUIDString) ? CLIENT_CHARACTERISTIC_CONFIG : descripterUUIDString);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(notifyDescriptorUUID);
                        if (descriptor == null) {
                            List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                            if (descriptors != null && descriptors.size() > 0) {
                                descriptor = descriptors.get(0);
                            }
                        }
                        TraceUtils.trace2(TAG, "descriptor is null:" + (descriptor == null));
                        if (descriptor != null) {
                            descriptor.setValue(notify ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                        TraceUtils.trace2(TAG, "setCharacteristicNotification enabled");
                        bleResult.success = true;
                        bleResult.syncReturn = false;
                        return bleResult;
                    } else {
                        // Neither notify nor indicate is supported, so the call fails with 2I.
                        bleResult.error = ErrorConstants.ERROR_2I;
                        return bleResult;
                    }
                } else {
                    bleResult.error = ErrorConstants.ERROR_10005;
                    return bleResult;
                }
            } else {
                return bleResult;
            }
        }
        // Reached only when the service is not in the gatt cache.
        bleResult.error = ErrorConstants.ERROR_10004;
        return bleResult;
    }

    /**
     * stopAll runs first, so calling init again unregisters the old receiver before a fresh one is
     * registered.
     */
    public void init() {
        stopAll();
        registerStateReceiver();
        started = true;
    }

    /**
     * On success the read is only started: syncReturn is false, obj holds a snapshot of the
     * characteristic, and the value arrives through onDataRead and onDataReceived. If
     * readCharacteristic is refused, error 10018 is returned synchronously.
     */
    public BleResult readData(String deviceIdentifier, String serviceUUIDString, String characteristicUUIDString) {
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        if (!BluetoothAdapter.checkBluetoothAddress(deviceIdentifier)) {
            // Invalid address
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        BleDevice device = connectedDevices.get(deviceIdentifier);
        if (device == null) {
            // Device not connected, need to call connect first
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }
        UUID serviceUUID = BluetoothHelper.parseUuid(serviceUUIDString);
        if (serviceUUID == null) {
            // Invalid service, check UUID
            return new BleResult(false, true, ErrorConstants.ERROR_2B);
        }
        UUID characteristicUUID = BluetoothHelper.parseUuid(characteristicUUIDString);
        if (characteristicUUID == null) {
            // Invalid characteristic
            return new BleResult(false, true, ErrorConstants.ERROR_2C);
        }

        BluetoothGatt gatt = device.gatt;
        BluetoothGattService gattService = gatt.getService(serviceUUID);
        BleResult bleResult = new BleResult(false, true);
        if (gattService != null) {
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
            if (characteristic != null) {
                // Only characteristics with the READ property are read; others fail with 2I.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                    TraceUtils.trace2(TAG, "readData busy:" + BeaconUtils.isGattBusy(gatt));
                    boolean b = gatt.readCharacteristic(characteristic);
                    bleResult.success = b;
                    bleResult.syncReturn = !b;
                    if (b) {
                        bleResult.obj = BleGattCharacteristic.createCharacteristic(characteristic);
                        return bleResult;
                    } else {
                        bleResult.error = ErrorConstants.ERROR_10018;
                        return bleResult;
                    }
                } else {
                    bleResult.error = ErrorConstants.ERROR_2I;
                    return bleResult;
                }
            } else {
                bleResult.error = ErrorConstants.ERROR_10005;
                return bleResult;
            }
        }
        bleResult.error = ErrorConstants.ERROR_10004;
        return bleResult;
    }

    public final synchronized void refreshGattCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_enable_refresh_android", true);
    }

    /**
     * Has no effect while a receiver is already registered.
     */
    public void ensureStateReceiver() {
        registerStateReceiver();
    }

    /**
     * Returns early when a receiver exists, so only one receiver is ever registered. Adapter OFF
     * and ON broadcasts are forwarded with the current scanning flag; the turning-on and
     * turning-off states are ignored.
     */
    public final void registerStateReceiver() {
        if (stateReceiver != null) {
            return;
        }
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        if (listener != null) {
                            listener.onScanStateChanged(false, scanning);
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        if (listener != null) {
                            listener.onScanStateChanged(true, scanning);
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
    }

    /**
     * With no receiver it only traces and resets the field, so unregisterReceiver is never called
     * twice for one receiver.
     */
    public final void unregisterStateReceiver() {
        TraceUtils.trace2(TAG, "unregisterReceiver");
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
        }
        stateReceiver = null;
    }

    /**
     * Stops the scan and the adapter receiver only; connections stay open.
     */
    public void stopAll() {
        unregisterStateReceiver();
        stopScan(false);
    }

    /**
     * Write path without callback or timeout. A String is decoded as hex and sent in mtu - 3
     * chunks continued by onCharacteristicWrite; a byte[] goes out in one write; any other type
     * fails with 10017. Unlike writeData, the UUIDs are checked before the connection.
     */
    public BleResult sendData(String deviceIdentifier, String serviceUUIDString, String characteristicUUIDString, Object data) {
        boolean success = false;
        // Switches onCharacteristicWrite to the pendingBytes continuation instead of the queued
        // writeData path.
        writeInProgress = false;
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        if (!BluetoothAdapter.checkBluetoothAddress(deviceIdentifier)) {
            // Invalid address
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        UUID serviceUUID = BluetoothHelper.parseUuid(serviceUUIDString);
        if (serviceUUID == null) {
            // Invalid service, check UUID
            return new BleResult(false, true, ErrorConstants.ERROR_2B);
        }
        UUID characteristicUUID = BluetoothHelper.parseUuid(characteristicUUIDString);
        if (characteristicUUID == null) {
            // Invalid characteristic, check UUID
            return new BleResult(false, true, ErrorConstants.ERROR_2C);
        }
        BleDevice device = connectedDevices.get(deviceIdentifier);
        if (device == null) {
            // Device not connected, need to call connect first
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }
        BluetoothGatt gatt = device.gatt;
        BluetoothGattService gattService = gatt.getService(serviceUUID);
        BleResult bleResult = new BleResult(false, true);
        if (gattService != null) {
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
            if (characteristic != null) {
                // The no-response write type is set on the characteristic object and stays there
                // for later writes to it.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
                if (data instanceof String) {
                    String inputData = (String)data;
                    success = writeHexString(gatt, characteristic, inputData);
                } else if (data instanceof byte[]) {
                    try {
                        // Cleared so onCharacteristicWrite does not resume an earlier hex payload
                        // after this raw write.
                        pendingBytes = null;
                        boolean valid = characteristic.setValue((byte[])data);
                        TraceUtils.trace2(TAG, "write success:" + valid + ",data:" + BluetoothUtils.bytesToHexString((byte[])data));
                        success = gatt.writeCharacteristic(characteristic);
                    } catch (Exception e) {
                        TraceUtils.trace2(TAG, "sendData", Log.getStackTraceString(e));
                    }
                }
                bleResult.success = success;
                bleResult.syncReturn = !success;
                if (!success) {
                    bleResult.error = ErrorConstants.ERROR_10017;
                }
            } else {
                bleResult.error = ErrorConstants.ERROR_10005;
            }
        } else {
            bleResult.error = ErrorConstants.ERROR_10004;
        }
        TraceUtils.trace2(TAG, "sendData " + bleResult);
        return bleResult;

    }

    /**
     * Stores a tag for the pending operation.
     *
     * @param tag Arbitrary string
     */
    public void setPendingTag(String tag) {
        pendingTag = tag;
    }

    /**
     * Set the bluetooth listener.
     */
    public void setListener(BleEventListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the requested mtu at once so chunking during the exchange uses it. onMtuChanged later
     * compares the granted value with it, and the value is restored when the request is refused.
     * The result is asynchronous: (accepted, false).
     */
    public BleResult requestMtu(final String address, final int mtu, final MtuCallback callback) {
        if (connectedDevices == null || connectedDevices.isEmpty()) {
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }
        BleDevice device = connectedDevices.get(address);
        if (device == null) {
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }
        final int previousMtu = BLEManager.this.mtu;
        BLEManager.this.mtu = mtu;
        mtuCallback = callback;
        boolean msg = device.gatt.requestMtu(mtu);
        // The timeout below is queued even when the request was refused, so the callback still
        // hears 10015 after 10 s unless a reply arrives.
        if (!msg) {
            BLEManager.this.mtu = previousMtu;
        }
        // If onMtuChanged has not removed this message within 10 s, MSG_MTU_TIMEOUT restores the
        // previous mtu and reports a failure with MTU 0.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(BLEManager.MSG_MTU_TIMEOUT, previousMtu), 10 * 1000);
        return new BleResult(msg, false, null);
    }

    /**
     * Decodes an even-length hex string (with or without a 0x prefix) into pendingBytes and writes
     * the first mtu - 3 bytes; onCharacteristicWrite sends the rest. Example: "0x0A1B" gives bytes
     * 0x0A and 0x1B in one write. Odd length returns false without writing, and "" writes an empty
     * value.
     */
    public final boolean writeHexString(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, String data) {
        writeOffset = 0;
        if (data != null && (data.startsWith("0X") || data.startsWith("0x"))) {
            data = data.substring(2);
        }
        if (data.length() % 2 != 0) {
            return false;
        } else {
            pendingBytes = new byte[data.length() / 2];
            for (int i = 0; i < pendingBytes.length; i++) {
                String toDecode = data.substring(i * 2, (i + 1) * 2);
                int resultInt = -1;
                try {
                    resultInt = Integer.parseInt(toDecode, 16);
                } catch (NumberFormatException e) {
                    // invalid digits are written as 0xff
                }
                byte result = (byte)(resultInt & 0xff);
                pendingBytes[i] = result;
            }

            // First chunk only. Example with 30 bytes and mtu 23: 20 bytes now and writeOffset 20,
            // then onCharacteristicWrite sends the last 10.
            int payloadSize = Math.min(pendingBytes.length, mtu - 3);
            writeOffset += payloadSize;
            byte[] temp = new byte[payloadSize];

            System.arraycopy(pendingBytes, 0, temp, 0, payloadSize);

            characteristic.setValue(temp);
            try {
                TraceUtils.trace2(TAG, "writeValue busy:" + BeaconUtils.isGattBusy(gatt));
                boolean valid = gatt.writeCharacteristic(characteristic);
                TraceUtils.trace2(TAG, "writeValue success:" + valid + ",busy:" + BeaconUtils.isGattBusy(gatt) + ",data:" + BluetoothUtils.bytesToHexString(temp));
                return valid;

            } catch (Exception e) {
                TraceUtils.trace2(TAG, "writeValue exception:" + Log.getStackTraceString(e));
                return false;
            }
        }
    }

    /**
     * Removes every pending write timeout, since only one writeData chunk is in flight at a time.
     */
    public void cancelWriteTimeout() {
        messageHandler.removeMessages(BLEManager.MSG_WRITE_TIMEOUT);
    }

    /**
     * Keeps one timeout at a time. The request is registered under its upper-case UUID for
     * onCharacteristicWrite, and MSG_WRITE_TIMEOUT reports 10015 if no write callback cancels it
     * within 5 s.
     */
    public final void scheduleWriteTimeout(WriteRequest writeRequest) {
        cancelWriteTimeout();
        String uuid = writeRequest.characteristic.getUuid().toString().toUpperCase();
        pendingWrites.put(uuid, writeRequest);

        Message msg = messageHandler.obtainMessage(BLEManager.MSG_WRITE_TIMEOUT, writeRequest);
        messageHandler.sendMessageDelayed(msg, 5 * 1000);
    }

    /**
     * Write path with a callback, per-chunk timeout and chunking by mtu - 3 through pendingData.
     */
    public BleResult writeData(String deviceIdentifier, String serviceUUIDString, String characteristicUUIDString, Object data, BleCallback callback) {
        // Set before validation, so even a call that fails here moves onCharacteristicWrite to the
        // queued path.
        writeInProgress = true;
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        if (!BluetoothAdapter.checkBluetoothAddress(deviceIdentifier)) {
            return new BleResult(false, true, ErrorConstants.ERROR_2A);
        }
        UUID serviceUUID = BluetoothHelper.parseUuid(serviceUUIDString);
        if (serviceUUID == null) {
            return new BleResult(false, true, ErrorConstants.ERROR_2B);
        }
        UUID characteristicUUID = BluetoothHelper.parseUuid(characteristicUUIDString);
        if (characteristicUUID == null) {
            return new BleResult(false, true, ErrorConstants.ERROR_2C);
        }
        BleDevice device = connectedDevices.get(deviceIdentifier);
        if (device == null) {
            return new BleResult(false, true, ErrorConstants.ERROR_10002);
        }
        BluetoothGattService gattService = device.gatt.getService(serviceUUID);
        BleResult bleResult = new BleResult(false, true);
        if (gattService == null) {
            bleResult.error = ErrorConstants.ERROR_10004;
            return bleResult;
        }
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            bleResult.error = ErrorConstants.ERROR_10005;
            return bleResult;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
        WriteRequest writeRequest = new WriteRequest(device.gatt, characteristic, callback);
        lastWriteTime = System.currentTimeMillis();
        // The outcome reaches the callback later: onFinish after the last chunk, or onResult with
        // 10017 on a failed write or 10015 on timeout. The value returned here is asynchronous
        // success once the characteristic is found and the data is a String or byte array.
        if (!writeValue(writeRequest, data)) {
            bleResult.error = ErrorConstants.ERROR_10017;
            return bleResult;
        }
        bleResult.success = true;
        bleResult.syncReturn = false;
        TraceUtils.trace2(TAG, "writeData " + bleResult);
        return bleResult;
    }

    /**
     * Returns false only for null or unsupported data types; otherwise it decodes, splits and
     * starts the first chunk. Each call replaces pendingData, so one writeData sequence runs at a
     * time.
     */
    public final boolean writeValue(final WriteRequest writeRequest, Object data) {
        if (data == null) {
            return false;
        }
        if (data instanceof String || data instanceof byte[]) {
            byte[] value = null;
            if (data instanceof String) {
                String inputData = (String)data;
                if (inputData.startsWith("0X") || inputData.startsWith("0x")) {
                    inputData = inputData.substring(2);
                }
                // Odd length is only traced: length / 2 drops the last digit. Example: "0x123"
                // becomes "123", which gives one byte 0x12, and "3" is ignored.
                if (inputData.length() % 2 != 0) {
                    TraceUtils.trace2(TAG, "writeValue data error");
                }
                value = new byte[inputData.length() / 2];
                for (int i = 0; i < value.length; i++) {
                    String toDecode = inputData.substring(i * 2, (i + 1) * 2);
                    int resultInt = -1;
                    try {
                        resultInt = Integer.parseInt(toDecode, 16);
                    } catch (NumberFormatException e) {
                        // invalid digits are written as 0xff
                    }
                    byte result = (byte)(resultInt & 0xff);
                    value[i] = result;
                }
            } else if (data instanceof byte[]) {
                value = (byte[])data;
            }

            totalDataLength = value.length;
            // Example: 50 bytes with mtu 23 queue chunks of 20, 20 and 10; an empty payload queues
            // nothing, and onFinish fires at once.
            pendingData = splitData(value, mtu - 3);
            writeNextChunk(writeRequest);
            return true;
        }

        return false;
    }

    /**
     * An empty queue finishes the request through onFinish. Otherwise one chunk is taken now and
     * written in a task posted to messageHandler, which sets the value, starts the 5 s timeout and
     * writes. A refused write only cancels the timeout. Exceptions here are traced, not rethrown.
     */
    public final void writeNextChunk(final WriteRequest writeRequest) {
        try {
            if (pendingData.peek() == null) {
                writeRequest.callback.onFinish();
                return;
            }
            final byte[] data = pendingData.poll();

            TraceUtils.trace2(TAG, "write data:" + data);
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    writeRequest.characteristic.setValue(data);
                    scheduleWriteTimeout(writeRequest);
                    if (!writeRequest.gatt.writeCharacteristic(writeRequest.characteristic)) {
                        cancelWriteTimeout();
                    }
                }
            });

        } catch (Exception ex) {
            TraceUtils.trace2(TAG, "write error:" + ex.toString());
        }
    }

    /**
     * Start scanning for bluetooth devices.
     */
    public BleResult startScan(String[] serviceUUIDList, boolean allowDuplicates, int timeoutInterval) {
        // Returns synchronously in every case. Order of checks: BLE support (1A), location
        // permission (10023), then an already running scan, which returns (true, true) with its
        // settings unchanged. Filtering by service UUID is done by startLeScan; any UUID that does
        // not parse aborts with 2E.
        if (!BluetoothHelper.isBleSupported(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_1A);
        }
        // Scanning needs location permission
        if (!BluetoothHelper.hasLocationPermission(context)) {
            return new BleResult(false, true, ErrorConstants.ERROR_10023);
        }
        if (scanning) {
            return new BleResult(true, true);
        }

        // Example: an interval of 50 gives single mode, and 1000 flushes the batch every 1000 ms.
        reportDuplicates = allowDuplicates;
        // Intervals under MIN_SCAN_TIMEOUT report each device at once
        if (timeoutInterval < MIN_SCAN_TIMEOUT) {
            scanTimeout = 0;
        } else {
            scanTimeout = timeoutInterval;
        }
        // Each scan starts from an empty device map and batch, so repeat-free reporting restarts
        // per scan.
        scannedDevices.clear();
        scanResults.clear();


        if (scanTimeout > 0) {
            // The first flush is queued before the adapter checks, so each failure path below
            // removes it again.
            scanHandler.sendEmptyMessageDelayed(0, scanTimeout);
        }


        if (bluetoothAdapter == null) {
            scanHandler.removeCallbacksAndMessages(null);
            return new BleResult(false, true);
        }

        operationTag = "startScan";
        // Starts the traced session: no result yet, with the start time in ms.
        scanState = Pair.create(true, System.currentTimeMillis());

        // Some UUIDs provided, return only devices with the provided UUIDs
        if (serviceUUIDList != null && serviceUUIDList.length > 0) {

            UUID[] uuidArr = new UUID[serviceUUIDList.length];

            for (int i = 0; i < serviceUUIDList.length; i++) {
                UUID serviceUUID = BluetoothHelper.parseUuid(serviceUUIDList[i]);
                if (serviceUUID == null) {
                    scanHandler.removeCallbacksAndMessages(null);
                    return new BleResult(false, true, ErrorConstants.ERROR_2E);
                }
                uuidArr[i] = serviceUUID;
            }

            if (null != scannerDelegate) {
                SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_scan_optimize_android", false);
            }
            // scanning mirrors whether startLeScan accepted the request; on refusal the queued
            // flush is removed.
            scanning = bluetoothAdapter.startLeScan(uuidArr, scanCallback);
            if (!scanning) {
                scanHandler.removeCallbacksAndMessages(null);
            }
            return new BleResult(scanning, true);
        }
        // No UUID provided, return everything
        if (null != scannerDelegate) {
            SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_scan_optimize_android", false);
        }
        scanning = bluetoothAdapter.startLeScan(scanCallback);
        if (!scanning) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        return new BleResult(scanning, true);
    }

    /**
     * Stop scanning for bluetooth devices.
     */
    public void stopScan(boolean noCallback) {
        // Batched results not yet flushed are dropped, and the flush loop ends because its
        // messages are removed.
        if (!BluetoothHelper.isBleSupported(context)) {
            return;
        }

        scanning = false;
        scanResults.clear();
        scanHandler.removeCallbacksAndMessages(null);

        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }

        if (null != scannerDelegate) {
            SwitchConfigUtils.setBooleanSwitch("general", "fix_230105_ta_ble_scan_optimize_android", false);
        }

        // The suffix is appended once, and scanState.second changes from start time to duration.
        // Example: a scan started at t and stopped at t + 3000 stores 3000. The contains check
        // keeps a second stop from subtracting from a duration.
        if (!TextUtils.isEmpty(operationTag) && operationTag != null && !operationTag.contains("stopBleScan") && scanState != null) {
            operationTag += "#stopBleScan";
            scanState = Pair.create(scanState.first, System.currentTimeMillis() - scanState.second);

        }
    }

    /**
     * Batched reporting loop for scans with scanTimeout > 0; only startScan starts it and stopScan
     * ends it.
     */
    public class ScanResultHandler extends Handler {
        public ScanResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Empty batches are not reported. The listener receives the live list, which is
            // cleared right after the call, so a listener that keeps the devices must copy them.
            if (listener != null) {
                if (!scanResults.isEmpty()) {
                    listener.onDevicesFound(scanResults);
                }
            }
            scanResults.clear();
            // Re-queues itself, so flushes repeat every scanTimeout ms until stopScan or a failed
            // start removes the messages.
            sendEmptyMessageDelayed(0, scanTimeout);
        }
    }

}
