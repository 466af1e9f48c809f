/*
 * Runs a BLE GATT client connection to one device and carries framed packets over it. Connecting
 * is guarded by a connect timeout, a discover-services timeout and delayed retries. After
 * discovery it picks either one custom characteristic or a read/write pair and enables
 * notifications. Outgoing packets are encoded by NfcDataPack, split into chunks and queued in
 * mWait2Write. Only one GATT operation is in flight at a time: mCharacteristicOperationExecuting
 * is set before each request and cleared by the matching callback, which calls doExecute to send
 * the next chunk. Incoming bytes gather in mInBuffer and are decoded into Packets for every
 * listener, while state changes reach listeners on the main thread.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BluetoothDataProvider;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.impl.bluetooth.utils.BleTrace;
import com.alibaba.doraemon.impl.nfcprotocol.MemoryPool;
import com.alibaba.doraemon.impl.nfcprotocol.NfcDataPack;
import com.alibaba.doraemon.impl.nfcprotocol.NotMagicNumberException;
import com.alibaba.doraemon.impl.nfcprotocol.Packet;
import com.alibaba.doraemon.impl.nfcprotocol.StreamPacket;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringConcat;
import unnamed.Failures;
import unnamed.LogUtil2;

/**
 * Ble协议对接层
 */
@SuppressWarnings("NullableProblems")
@TargetApi(18)
public class BleBluetoothChannel implements BluetoothChannel {
    private static final String TAG = "BleBluetoothChannel";

    /**
     * Client characteristic configuration descriptor UUID
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Connection callbacks with a non-success status, outside the connected state, are retried
     * while the count stays at 3 or below; the fourth such failure in a row ends in state 5.
     */
    private static final int MAX_ERROR_COUNT = 3;

    /**
     * Milliseconds retryConnect waits on the main handler before calling connect() again.
     */
    private static final int RETRY_DELAY_TIME = 1000;

    /**
     * Digit table for bytesToHex, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Milliseconds after connect() before the timeout runnable closes the gatt and retries, if the
     * state is still connecting (2).
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;

    /**
     * Milliseconds allowed between discoverServices() and onServicesDiscovered; the state stays 2
     * during discovery, so the same "still connecting" test applies.
     */
    private static final int DISCOVER_SERVICES_TIMEOUT = 5 * 1000;

    /**
     * Bound to the main looper, so timeouts, retries, listener notifications and the teardown in
     * stop all run on the main thread.
     */
    private final Handler mMainHandler;

    /**
     * Service UUID looked up after discovery and reported to listeners with each state callback.
     */
    private UUID mUUID;

    /**
     * mac
     */
    private String mCon2BluetoothMac;

    /**
     * Null when the mac constructor finds no default adapter; findAndConnectDevice then reports
     * state 5 instead of connecting.
     */
    private BluetoothDevice mConfirmed2Connect;

    /**
     * Every callback compares its gatt with this field, so events from an older, closed gatt are
     * ignored; null after close(), which isStop counts as stopped.
     */
    private BluetoothGatt mConnectedGatt;

    /**
     * Used only when no custom characteristic UUID is configured; notifications are enabled on it,
     * and doRead polls it when notifications are not continued.
     */
    private BluetoothGattCharacteristic mReadCharacteristic;

    /**
     * Receives each outgoing chunk when there is no custom characteristic.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * Configuration from the BLUETOOTH artifact, giving the characteristic UUIDs and the
     * continued-notification flag.
     */
    private BleCharacteristic mBleCharacteristic;
    /**
     * custom characteristic(same as mReadCharacteristic + mWriteCharacteristic)
     */
    private BluetoothGattCharacteristic mCustomCharacteristic;
    /**
     * listener
     */
    private List<Listener> mListenerList = new CopyOnWriteArrayList<Listener>();
    /**
     * callback
     */
    private BluetoothGattCallback mBleGattCallback;
    /**
     * 0 none, 2 connecting, 3 connected, 4 disconnected, 5 connect failed, 6 stopped
     */
    private volatile int mState = 0;

    /**
     * Incremented on each retryConnect call that is not stopped; calls 1 to 7 schedule a
     * reconnect, and the 8th reports state 5 with the TIMEOUT code.
     */
    private volatile int mRetryTime = 0;

    private static final int MAX_CONNECT_RETRY = 8;

    /**
     * Set back to 0 on a successful connect, when a failure is reported, and in stop.
     */
    private volatile int mErrorCount = 0;
    /**
     * Pending writes: byte[] chunks or BluetoothDataProvider instances
     */
    private final List<Object> mWait2Write = new Vector<Object>();
    /**
     * Guards mCharacteristicOperationExecuting
     */
    private final Integer mExecuteLock = new Integer(1);

    /**
     * Allocated at 10 KB on each successful connect and kept in write mode between storeData
     * calls, holding the bytes of any packet not yet complete.
     */
    private ByteBuffer mInBuffer;

    /**
     * When false, doExecute reads the read characteristic whenever no write is pending, which
     * polls the peer instead of waiting for notifications.
     */
    private boolean mContinuedNotification = true;
    /**
     * true: platform is executing
     */
    private boolean mCharacteristicOperationExecuting;

    /**
     * Encodes outgoing packets into one buffer and decodes incoming bytes back into Packets.
     */
    private NfcDataPack mNfcDataPack;

    /**
     * Created lazily once and reused, so removeRetry can cancel a reconnect that is still pending.
     */
    private Runnable mRetryRunnable;
    /**
     * Reused connect-timeout runnable; removeTimeout cancels it by identity.
     */
    private Runnable mTimeOutRunnable;
    /**
     * Reused discovery-timeout runnable, cancelled as soon as onServicesDiscovered arrives.
     */
    private Runnable mDiscoverServicesTimeOutRunnable;

    /**
     * Each byte becomes two upper-case hex digits, high nibble first; for 0x3C, v = 60, 60 >>> 4 =
     * 3 and 60 & 0x0F = 12, giving "3C". An empty array gives "".
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask maps negative bytes onto 0 to 255, so -1 becomes 255 and prints as "FF"
            // rather than indexing out of range.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * The device must be non-null, because its address is read after init; init also needs a
     * BleCharacteristic to be configured.
     */
    public BleBluetoothChannel(final Listener listener, BluetoothDevice device, final UUID uuid) {
        mMainHandler = new Handler(Looper.getMainLooper());
        init(listener, device, uuid);
        mCon2BluetoothMac = device.getAddress();
    }

    /**
     * With no default adapter the device stays null and the failure shows up later in
     * findAndConnectDevice; an address that is not valid makes getRemoteDevice throw.
     */
    public BleBluetoothChannel(final Listener listener, String mac, final UUID uuid) {
        mMainHandler = new Handler(Looper.getMainLooper());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter == null ? null : adapter.getRemoteDevice(mac);
        init(listener, device, uuid);
        mCon2BluetoothMac = mac;
    }

    /**
     * Drops the gatt entirely, so the next connect() builds a new one and any late callbacks from
     * this one fail the gatt identity checks.
     */
    private void close() {
        BleTrace.log(TAG, "close gatt");
        if (mConnectedGatt != null) {
            try {
                mConnectedGatt.disconnect();
                mConnectedGatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mConnectedGatt = null;
    }

    /**
     * Sets state 2, then cancels both timeouts before arming the connect timeout, so only one
     * timeout is pending per attempt. A retained gatt is reused with connect(); otherwise
     * connectGatt runs with autoConnect false. The service cache is refreshed before each attempt.
     */
    private void connect() {
        BleTrace.log(TAG, "connecting device");
        setState(2);
        removeTimeout();
        removeDiscoverServicesTimeout();
        watchTimeout();
        if (mConnectedGatt == null) {
            mConnectedGatt = mConfirmed2Connect
                    .connectGatt(Doraemon.getContext(), false, mBleGattCallback);
            refreshDeviceCache(mConnectedGatt);
        } else {
            refreshDeviceCache(mConnectedGatt);
            mConnectedGatt.connect();
        }
    }

    /**
     * Only disconnects; unlike close() it keeps the gatt for a later connect().
     */
    private void disconnect() {
        if (mConnectedGatt != null) {
            try {
                mConnectedGatt.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * doRead
     *
     */
    private void doRead() {
        // Claims the single-operation flag under mExecuteLock and returns if a write, read or
        // descriptor write is already in flight; onCharacteristicRead clears the flag again.
        if (isConnected()) {
            synchronized (mExecuteLock) {
                if (mCharacteristicOperationExecuting) {
                    return;
                }
                mCharacteristicOperationExecuting = true;
                BleTrace.log(TAG, "operationExecuting=true ++++ doRead");
            }
            boolean result = mConnectedGatt.readCharacteristic(mReadCharacteristic);
            if (Doraemon.getDebugMode()) {
                Log.d(TAG, "doRead " + result);
            }
        }
    }

    /**
     * Runs on the THREAD artifact's group named TAG, limited to one concurrent task. Each run does
     * at most one step: a pending write first, otherwise a poll read when notifications are not
     * continued.
     */
    private void doExecute() {
        com.alibaba.doraemon.threadpool.Thread runnableThread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        runnableThread.addThread2Group(TAG);
        runnableThread.setGroupConcurrents(1);
        runnableThread.start(new Runnable() {
            @Override
            public void run() {
                // The locks are taken in the order channel monitor, then mExecuteLock, the same
                // order doWrite uses; doWrite takes both again here, which Java monitors allow.
                synchronized (BleBluetoothChannel.this) {
                    if (mWait2Write.size() > 0) {
                        synchronized (mExecuteLock) {
                            if (!mCharacteristicOperationExecuting) {
                                doWrite();
                            } else {
                                BleTrace.log(TAG, "other executing, not do write");
                            }
                        }
                    } else if (!mContinuedNotification && mReadCharacteristic != null) {
                        doRead();
                    }
                }
            }
        });
    }

    /**
     * Sends one item from the queue. The busy flag is set while mExecuteLock is held, so no other
     * operation can start in between. Completion comes through onCharacteristicWrite, which clears
     * the flag and calls doExecute, and that loop drains the queue one chunk per callback.
     */
    private void doWrite() {
        synchronized (this) {
            if (mWait2Write.isEmpty() || !isConnected()) {
                return;
            }
            byte[] writeData = null;
            Object o;
            synchronized (mExecuteLock) {
                if (mCharacteristicOperationExecuting) {
                    return;
                }
                BleTrace.log(TAG, "operation executing=true, ++++ doWrite");
                // Skips nulls and closes exhausted providers before returning; a null result means
                // nothing is left to send.
                o = pollWriteData();
                if (o == null) {
                    BleTrace.log(TAG, "wait write queue empty");
                    return;
                }
                mCharacteristicOperationExecuting = true;
            }
            if (o instanceof byte[]) {
                writeData = (byte[]) o;
            } else {

                BluetoothDataProvider provider = (BluetoothDataProvider) o;
                int remaining = provider.remaining();
                // With 7 bytes left the chunk is a new 7-byte array; with 20 or more it is a
                // pooled fixed-length array filled to its whole length.
                if (20 > remaining) {
                    writeData = new byte[remaining];
                    provider.get(writeData, 0, writeData.length);
                } else {
                    writeData = MemoryPool.obtainFixedLenByteArray();
                    provider.get(writeData, 0, writeData.length);
                }
                BleTrace.log(TAG, "provider remaining size=" + provider.remaining());
                // The provider goes back to the head, so the rest of the stream is sent before
                // anything queued after it; once empty, pollWriteData closes and drops it.
                mWait2Write.add(0, provider);
            }
            BleTrace.log(TAG, CommonUtils.getAppendString("do Write len=", writeData.length, ", size=",
                    mWait2Write.size()));
            if (Doraemon.getDebugMode()) {
                Log.d(TAG, bytesToHex(writeData));
            }
            // The custom characteristic, when discovered, takes every write in place of the write
            // characteristic.
            if (mCustomCharacteristic != null) {
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG, "mCustomCharacteristic != null");
                }
                mCustomCharacteristic.setValue(writeData);
                mConnectedGatt.writeCharacteristic(mCustomCharacteristic);
            } else {
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG, "mCustomCharacteristic == null");
                }

                mWriteCharacteristic.setValue(writeData);
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG, "mCustomCharacteristic write");
                }
                boolean isWrite = mConnectedGatt.writeCharacteristic(mWriteCharacteristic);
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG, "doWrite " + isWrite);
                }
            }
        }
    }

    /**
     * Log label for a GATT status; codes not listed print as their number.
     */
    private String getGattStatusName(final int state) {
        switch (state) {
            case BluetoothGatt.GATT_SUCCESS:
                return "GATT_SUCCESS";
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                return "GATT_READ_NOT_PERMITTED";
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                return "GATT_WRITE_NOT_PERMITTED";
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                return "GATT_INSUFFICIENT_AUTHENTICATION";
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                return "GATT_REQUEST_NOT_SUPPORTED";
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                return "GATT_INSUFFICIENT_ENCRYPTION";
            case BluetoothGatt.GATT_INVALID_OFFSET:
                return "GATT_INVALID_OFFSET";
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                return "GATT_INVALID_ATTRIBUTE_LENGTH";
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                return "GATT_CONNECTION_CONGESTED";
            case BluetoothGatt.GATT_FAILURE:
                return "GATT_FAILURE";
            default:
                return String.valueOf(state);
        }
    }

    /**
     * Log label for this channel's own state codes, not for the BluetoothProfile states.
     */
    private String getStateName(final int state) {
        switch (state) {
            case 0:
                return "STATE_NONE";
            case 3:
                return "STATE_CONNECTED";
            case 4:
                return "STATE_DISCONNECT";
            case 2:
                return "STATE_CONNECTING";
            case 6:
                return "STATE_STOPED";
            case 5:
                return "STATE_CONNECTFAILED";
            default:
                return StringConcat.concat("", state);
        }
    }

    /**
     * Fields are set only when a BleCharacteristic is configured; otherwise Failures.fail is
     * called and the listener, device, UUID, callback and NfcDataPack stay unset.
     */
    private void init(final Listener listener, final BluetoothDevice device, final UUID uuid) {
        BluetoothMagician magician = (BluetoothMagician) Doraemon.getArtifact("BLUETOOTH");
        mBleCharacteristic = magician.getBleCharacteristic();
        // 检测消息特征值
        if (mBleCharacteristic != null) {
            // Read once here, so changing the configuration later does not affect this channel.
            mContinuedNotification = mBleCharacteristic.isContinuedNotification();
            mConfirmed2Connect = device;
            mUUID = uuid;
            mListenerList.add(listener);
            mBleGattCallback = new BleGattClientCallback();
            mNfcDataPack = new NfcDataPack();
        } else {
            Failures.fail("to use ble, please set bleCharacteristic first");
        }
    }

    /**
     * Uses mState as read when the call runs, which addEventListener relies on to replay the
     * current state.
     */
    private void notifyCurrentState(final Listener listener, String failMessage) {
        notifyCurrentState(listener, mState, failMessage);
    }

    /**
     * Only states 3, 4 and 5 produce a callback; 0, 2 and 6 are silent. A null failMessage on
     * failure becomes the UNKNOWN code, and only the failure branch allows a null device or UUID.
     */
    private void notifyCurrentState(final Listener listener, int state, String failMessage) {
        if (listener != null) {
            if (state == 3) {
                listener.onDeviceConnected(this, mConfirmed2Connect.getName(), mUUID.toString());
            } else if (state == 4) {
                listener
                        .onDeviceDisconnected(this, mConfirmed2Connect.getName(), mUUID.toString());
            } else if (state == 5) {
                if (failMessage == null) {
                    failMessage = BleFailCode.UNKNOWN.getCode();
                }
                // device or uuid may be missing when the connection failed before starting
                listener.onDeviceConnectionFailed(this,
                        mConfirmed2Connect == null ? null : mConfirmed2Connect.getName(),
                        mUUID == null ? null : mUUID.toString(), failMessage);
            }
        }
    }

    /**
     * Removes items from the head until one can be sent: nulls are dropped, and providers with
     * nothing left are closed and dropped. Returns null once the queue is empty.
     */
    private Object pollWriteData() {
        do {
            if (mWait2Write.isEmpty()) {
                return null;
            }
            Object v = mWait2Write.remove(0);
            if (v == null) {
                BleTrace.log(TAG, "poll queue value null");
                continue;
            }
            // if is provider, check remaining
            if (v instanceof BluetoothDataProvider) {
                BluetoothDataProvider provider = (BluetoothDataProvider) v;
                if (provider.remaining() <= 0) {
                    provider.close();
                    BleTrace.log(TAG, "provider remaining <= 0");
                    continue;
                }
            }
            return v;
        } while (true);
    }

    /**
     * 刷新客户端的cache
     */
    private boolean refreshDeviceCache(final BluetoothGatt gatt) {
        // Calls the gatt's "refresh" method by reflection, returning its result; any exception is
        // logged and gives false.
        try {
            final Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                refresh.setAccessible(true);
                return (Boolean) refresh.invoke(gatt);
            }
        } catch (Exception e) {
            BleTrace.log(TAG, CommonUtils.getAppendString("refreshing device error,", Log.getStackTraceString(e)));
        }
        return false;
    }

    /**
     * Null check is needed because the runnable exists only after the first
     * watchDiscoverServicesTimeout.
     */
    private void removeDiscoverServicesTimeout() {
        if (mDiscoverServicesTimeOutRunnable != null) {
            mMainHandler.removeCallbacks(mDiscoverServicesTimeOutRunnable);
        }
    }

    /**
     * The retry runnable exists only after the first retryConnect that did not give up.
     */
    private void removeRetry() {
        if (mRetryRunnable != null) {
            mMainHandler.removeCallbacks(mRetryRunnable);
        }
    }

    /**
     * The timeout runnable exists only after the first connect().
     */
    private void removeTimeout() {
        if (mTimeOutRunnable != null) {
            mMainHandler.removeCallbacks(mTimeOutRunnable);
        }
    }

    /**
     * connect失败了，延迟一会儿retry
     */
    private void retryConnect() {
        // Once stopped, no reconnect is counted or scheduled.
        if (mState == 6) {
            return;
        }
        // With a limit of 8, calls one to seven post a reconnect after 1000 ms, and the eighth
        // reports state 5 with the TIMEOUT code and closes the gatt.
        mRetryTime++;
        if (mRetryTime >= MAX_CONNECT_RETRY) {
            BleTrace.log(TAG, "max retry time, close ble");
            setState(5, BleFailCode.TIMEOUT.getCode());
            close();
            return;
        }
        BleTrace.log(TAG, CommonUtils.getAppendString("retry connect, times:", mRetryTime));
        if (mRetryRunnable == null) {
            mRetryRunnable = new Runnable() {

                @Override
                public void run() {
                    // The state is checked again when the delay ends, because stop may have run
                    // while the retry was waiting.
                    if (mState != 6) {
                        connect();
                    }
                }
            };
        }
        mMainHandler.postDelayed(mRetryRunnable, RETRY_DELAY_TIME);
    }

    /**
     * @param gatt
     * @param characteristic
     * @param enabled        是否设置成enabled
     */
    private void setNotification(final BluetoothGatt gatt,
                                 final BluetoothGattCharacteristic characteristic,
                                 final boolean enabled) {
        // Marks an operation in flight so queued writes wait until onDescriptorWrite clears the
        // flag. Local notification routing is switched first, then the CCC descriptor write tells
        // the peer to start or stop sending.
        if (gatt == null) {
            return;
        }
        synchronized (mExecuteLock) {
            mCharacteristicOperationExecuting = true;
        }
        gatt.setCharacteristicNotification(characteristic, enabled);
        final BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(CCC);
        clientConfig.setValue(
                enabled
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(clientConfig);
    }

    /**
     * Same as the two-argument form with no failure message.
     */
    private synchronized void setState(final int state) {
        setState(state, null);
    }

    /**
     * Stopped (6) is terminal, and later calls only log. Listeners are notified on the main thread
     * with the state set by this call.
     */
    private synchronized void setState(final int state, final String msg) {
        // The transition is logged before the stopped check, so ignored calls still appear in the
        // trace.
        BleTrace.log(TAG, CommonUtils.getAppendString("update state ", getStateName(mState), " -> ",
                getStateName(state)));
        if (mState == 6) {
            return;
        }
        mState = state;
        // The posted task uses this call's state and msg, not mState, so each transition reaches
        // listeners even if mState changes again before the main thread runs it.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListenerList) {
                    notifyCurrentState(listener, state, msg);
                }
            }
        });
    }

    /**
     * Appends the chunk, flips to read mode, delivers every complete packet, then compacts so a
     * partial packet stays at the front for the next chunk. Overflow or a bad magic number reports
     * state 5 with the EXCEPTION code and stops the channel.
     */
    private void storeData(final byte[] data) {
        if (Doraemon.getDebugMode()) {
            Log.d(TAG, bytesToHex(data));
        }
        // mInBuffer is null until the first successful connect. With 10,230 undecoded bytes held
        // in the 10,240-byte buffer, only 10 bytes remain, so a 20-byte chunk is refused.
        if (mInBuffer == null || data.length > mInBuffer.remaining()) {
            BleTrace.log(TAG, "data illegal, exceeds buffer capacity");
            setState(5, BleFailCode.EXCEPTION.getCode());
            stop();
            return;
        }
        mInBuffer.put(data);
        ((Buffer) mInBuffer).flip();
        try {
            Packet value = null;
            // decode returns null once no complete packet is left, so one chunk can deliver zero,
            // one or several packets.
            while ((value = mNfcDataPack.decode(mInBuffer)) != null) {
                for (Listener listener : mListenerList) {
                    if (listener != null) {
                        listener.onRead(this, value);
                    }
                }
            }
        } catch (NotMagicNumberException e) {
            BleTrace.log(TAG, "data illegal, not magic number");
            setState(5, BleFailCode.EXCEPTION.getCode());
            stop();
            return;
        }
        // Moves the undecoded tail to the start and returns the buffer to write mode for the next
        // put.
        mInBuffer.compact();
    }

    /**
     * The timeout acts only while the state is still 2; it closes the gatt and goes through
     * retryConnect, like a connect timeout.
     */
    private void watchDiscoverServicesTimeout() {
        if (mDiscoverServicesTimeOutRunnable == null) {
            mDiscoverServicesTimeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    // Without this check a late timeout could tear down a channel that has already
                    // connected or stopped.
                    if (mState == 2) {
                        BleTrace.log(TAG, "discoverServices timeout, close ble");
                        close();
                        retryConnect();
                    }
                }
            };
        }
        mMainHandler.postDelayed(mDiscoverServicesTimeOutRunnable, DISCOVER_SERVICES_TIMEOUT);
    }

    /**
     * Armed by each connect() after removing the previous one; onConnectionStateChange cancels it
     * on any callback.
     */
    private void watchTimeout() {
        if (mTimeOutRunnable == null) {
            mTimeOutRunnable = new Runnable() {

                @Override
                public void run() {
                    // connecting时才会timeout
                    if (mState == 2) {
                        BleTrace.log(TAG, "connect timeout, close ble");
                        close();
                        retryConnect();
                    }
                }
            };
        }
        mMainHandler.postDelayed(mTimeOutRunnable, CONNECT_TIMEOUT);
    }

    /**
     * The new listener is added first, then the current state is replayed to it on the main
     * thread, read when that task runs.
     */
    @Override
    public void addEventListener(final Listener listener) {
        mListenerList.add(listener);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG, "stick status " + mState);
                }
                notifyCurrentState(listener, null);
            }
        });
    }

    @Override
    public void findAndConnectDevice() {
        BleTrace.log(TAG, "start findAndConnectDevice");
        if (mConfirmed2Connect != null && mUUID != null) {
            if (mState != 3 && mState != 2) {
                connect();
            }
        } else {
            BleTrace.log(TAG, CommonUtils.getAppendString("find fail, device is null ?", mConfirmed2Connect == null,
                    "; uuid is null ? ", mUUID == null));
            setState(5);
        }
    }

    @Override
    public UUID getUUID() {
        return mUUID;
    }

    /**
     * Requires both a live gatt and state 3; writes and reads are ignored otherwise.
     */
    public boolean isConnected() {
        return mConnectedGatt != null && mState == 3;
    }

    /**
     * Also true before the first connect and in the gap after close() during a retry, so callbacks
     * and write tasks stop early in those windows.
     */
    public boolean isStop() {
        return mConnectedGatt == null || mState == 6;
    }

    @Override
    public void removeEventListener(final Listener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public void stop() {
        BleTrace.log(TAG, "stop");
        if (mState == 6) {
            BleTrace.log(TAG, "already stopped");
            return;
        }
        if (mConnectedGatt != null) {
            if (mCustomCharacteristic != null) {
                setNotification(mConnectedGatt, mCustomCharacteristic, false);
            } else {
                if (mReadCharacteristic != null) {
                    setNotification(mConnectedGatt, mReadCharacteristic, false);
                }
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                removeTimeout();
                removeDiscoverServicesTimeout();
                removeRetry();
                // reset error count
                mErrorCount = 0;
                setState(6);
                close();
                synchronized (BleBluetoothChannel.this) {
                    mWait2Write.clear();
                }
            }
        });
    }

    @Override
    public void write(final Packet packet) {
        if (!isConnected()) {
            BleTrace.log(TAG, "write packet error, not connect");
            return;
        }
        if (packet == null) {
            BleTrace.log(TAG, "write packet error, null");
            return;
        }
        com.alibaba.doraemon.threadpool.Thread runnableThread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        runnableThread.addThread2Group(mCon2BluetoothMac + mUUID.toString());
        runnableThread.setGroupConcurrents(1);
        runnableThread.start(new Runnable() {
            @Override
            public void run() {
                ByteBuffer buffer = mNfcDataPack.encode(packet);
                List<byte[]> putInQueue = new ArrayList<byte[]>();
                int sum = 0;
                do {
                    sum = buffer.remaining();
                    // With 45 bytes left, each pass with 20 or more left copies a pooled
                    // fixed-length array, and the last pass with fewer than 20 left copies an
                    // exact-size array.
                    if (20 <= sum) {
                        // too long, use memory pool
                        if (Doraemon.getDebugMode()) {
                            Log.d(TAG, "write to pool len " + 20);
                        }
                        byte[] buf = MemoryPool.obtainFixedLenByteArray();
                        buffer.get(buf, 0, buf.length);
                        putInQueue.add(buf);
                    } else {
                        sum = buffer.remaining();
                        byte[] buf = new byte[sum];
                        buffer.get(buf, 0, buffer.remaining());
                        putInQueue.add(buf);
                        if (Doraemon.getDebugMode()) {
                            LogUtil2.logDebug("write to pool len ", sum, TAG);
                        }
                    }
                } while (buffer.remaining() > 0);
                // All bytes are copied into chunks by this point, so the encoded buffer goes back
                // to the pool.
                MemoryPool.recycleByteBuffer(buffer);
                // Checked after encoding because stop may have run meanwhile; the chunks are then
                // dropped.
                if (isStop()) {
                    return;
                }
                synchronized (BleBluetoothChannel.this) {
                    boolean doExecute = false;
                    if (mWait2Write.size() == 0) {
                        doExecute = true;
                    }
                    mWait2Write.addAll(putInQueue);
                    // A stream packet's provider is queued after its encoded chunks, and doWrite
                    // pulls its bytes one chunk at a time.
                    if (packet instanceof StreamPacket) {
                        BleTrace.log(TAG, "write stream packet");
                        StreamPacket sp = (StreamPacket) packet;
                        BluetoothDataProvider provider = sp.getProvider();
                        if (provider != null) {
                            mWait2Write.add(provider);
                        } else {
                            BleTrace.log(TAG, "write provider error, provider null");
                        }
                    }
                    if (doExecute) {
                        doExecute();
                    }
                }
            }
        });
    }

    /**
     * GATT callbacks for this channel. Each one first checks isStop and the gatt identity, so
     * events for a stopped channel or a replaced gatt change nothing.
     */
    public class BleGattClientCallback extends BluetoothGattCallback {

        private BleGattClientCallback() {
        }

        /**
         * Log label for BluetoothProfile connection states; other values print as their number.
         */
        private String getBleStateName(final int state) {
            switch (state) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    return "STATE_DISCONNECTED";
                case BluetoothProfile.STATE_CONNECTED:
                    return "STATE_CONNECTED";
                case BluetoothProfile.STATE_CONNECTING:
                    return "STATE_CONNECTING";
                case BluetoothProfile.STATE_DISCONNECTING:
                    return "STATE_DISCONNECTING";
                default:
                    return StringConcat.concat("", state);
            }
        }

        /**
         * A notification is not a requested operation, so the busy flag is left alone; the data is
         * stored, then doExecute sends a pending write or issues the next poll.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if (isStop() || mConnectedGatt != gatt) {
                BleTrace.log(TAG, CommonUtils.getAppendString("changed characteristic interrupt, isStop: ", isStop(),
                        "; newGatt:", mConnectedGatt != gatt));
                return;
            }
            byte[] data = characteristic.getValue();
            if (data == null || data.length == 0) {
                BleTrace.log(TAG, "characteristic changed illegal data");
                return;
            }
            storeData(data);
            doExecute();
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt,
                                         final BluetoothGattCharacteristic characteristic,
                                         final int status) {
            if (isStop() || mConnectedGatt != gatt) {
                BleTrace.log(TAG, CommonUtils.getAppendString("read characteristic interrupt, isStop: ", isStop(),
                        "; newGatt:", mConnectedGatt != gatt));
                return;
            }
            final byte[] data = mReadCharacteristic.getValue();
            // The flag is cleared before the data check, so an empty read still frees the channel
            // for the next operation.
            synchronized (mExecuteLock) {
                mCharacteristicOperationExecuting = false;
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG, "mCharacteristicOperationExecuting = false ++++ onCharacteristicRead");
                }
            }
            if (data == null || data.length == 0) {
                BleTrace.log(TAG, "characteristic read illegal data");
                return;
            }
            storeData(data);
            doExecute();
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic,
                                          final int status) {
            if (isStop() || mConnectedGatt != gatt) {
                BleTrace.log(TAG, CommonUtils.getAppendString("write characteristic interrupt, isStop: ", isStop(),
                        "; newGatt:", mConnectedGatt != gatt));
                return;
            }

            // The status is only logged; the next chunk is sent whether or not this write
            // succeeded.
            synchronized (mExecuteLock) {
                mCharacteristicOperationExecuting = false;
                BleTrace.log(TAG, CommonUtils.getAppendString("write characteristic, status=",
                        getGattStatusName(status), ", operationExecuting=false"));
            }

            doExecute();
        }

        /**
         * Called when the gatt connects to or disconnects from the device.
         *
         * @param gatt     bluetooth gatt.
         * @param status   status of the operation.
         * @param newState new state.
         */
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status,
                                            final int newState) {
            BleTrace.log(TAG, CommonUtils.getAppendString("connection state change, status:",
                    getGattStatusName(status), ";  newState:", getBleStateName(newState)));
            // Cancelled for every callback, even stale ones, before the identity check.
            removeTimeout();
            if (isStop() || mConnectedGatt != gatt) {
                return;
            }
            // On a successful connect the state stays 2, a fresh 10 KB input buffer and an empty
            // queue are set up, and discovery starts under its own timeout; state 3 comes from
            // onServicesDiscovered.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    mErrorCount = 0;
                    mInBuffer = ByteBuffer.allocate(10 * 1024);
                    synchronized (BleBluetoothChannel.this) {
                        mWait2Write.clear();
                    }
                    watchDiscoverServicesTimeout();
                    gatt.discoverServices();
                    return;
                }
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect while connecting reports state 4 and retries; while connected
                    // it reports failure with the status text, "0" for GATT_SUCCESS, and closes
                    // without retrying.
                    if (mState == 2) {
                        setState(4);
                        retryConnect();
                    } else if (mState == 3) {
                        mErrorCount = 0;
                        setState(5, String.valueOf(status));
                        close();
                        return;
                    }
                }
            } else {
                // An error while connected fails at once. Otherwise errors one to three close,
                // report state 4 and retry, and the fourth resets the count and reports state 5.
                if (mState == 3) {
                    mErrorCount = 0;
                    setState(5, String.valueOf(status));
                    close();
                } else {
                    mErrorCount++;
                    BleTrace.log(TAG, CommonUtils.getAppendString("connect fail, error count:", mErrorCount));
                    if (mErrorCount > MAX_ERROR_COUNT) {
                        BleTrace.log(TAG, "max error count");
                        mErrorCount = 0;
                        setState(5, String.valueOf(status));
                        close();
                    } else {
                        close();
                        setState(4);
                        retryConnect();
                    }
                }
            }
        }

        /**
         * Completes a setNotification request, freeing the busy flag and starting any writes
         * queued meanwhile.
         */
        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt,
                                      final BluetoothGattDescriptor descriptor, final int status) {
            if (isStop() || mConnectedGatt != gatt) {
                BleTrace.log(TAG, CommonUtils.getAppendString("descriptor write characteristic interrupt, isStop: ",
                        isStop(), "; newGatt:", mConnectedGatt != gatt));
                return;
            }
            synchronized (mExecuteLock) {
                mCharacteristicOperationExecuting = false;
            }
            doExecute();
        }

        /**
         * Callback for the result of discoverServices()
         *
         * @param gatt   bluetooth gatt.
         * @param status status of the operation.
         */
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            BleTrace.log(TAG, CommonUtils.getAppendString("service discovered, status: ", getGattStatusName(status)));
            // Cancelled before the identity check, so a stale callback also stops the pending
            // discovery timeout.
            removeDiscoverServicesTimeout();
            if (isStop() || mConnectedGatt != gatt) {
                BleTrace.log(TAG, CommonUtils.getAppendString("service discovered interrupt, isStop: ", isStop(),
                        "; newGatt:", mConnectedGatt != gatt));
                return;
            }

            // When a custom characteristic UUID is configured it wins; if that characteristic is
            // missing there is no fall back to the read/write pair.
            final BluetoothGattService service = gatt.getService(mUUID);
            if (service != null) {
                // process custom characteristic
                if (mBleCharacteristic.getCustomCharacteristicUUID() != null) {
                    mCustomCharacteristic = service.getCharacteristic(
                            UUID.fromString(mBleCharacteristic.getCustomCharacteristicUUID()));
                    if (mCustomCharacteristic != null) {
                        setNotification(gatt, mCustomCharacteristic, true);
                        setState(3);
                        return;
                    }
                    BleTrace.log(TAG, "can not get the customCharacteristic characteristic");
                } else {
                    mWriteCharacteristic = service.getCharacteristic(
                            UUID.fromString(mBleCharacteristic.getWriteCharacteristicUUID()));
                    mReadCharacteristic =
                            service.getCharacteristic(
                                    UUID.fromString(mBleCharacteristic.getReadCharacteristicUUID()));
                    // Both characteristics must exist; state 3 is set right after the descriptor
                    // write is issued, so early writes wait on the busy flag.
                    if (mReadCharacteristic != null && mWriteCharacteristic != null) {
                        setNotification(gatt, mReadCharacteristic, true);
                        setState(3);
                        return;
                    }
                    BleTrace.log(TAG, "can not get the read/write characteristic");
                }
            } else {
                BleTrace.log(TAG, "not found uuid from gatt");
            }
            // Reached when the service or any required characteristic is missing; the channel
            // fails with the DISCOVERED_CLOSE code and does not retry.
            setState(5, BleFailCode.DISCOVERED_CLOSE.getCode());
            BleTrace.log(TAG, " discovered close");
            close();
        }
    }
}
