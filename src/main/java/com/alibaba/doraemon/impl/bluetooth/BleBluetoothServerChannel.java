/*
 * Serves one connected BLE central as a packet channel on the GATT server side. Incoming
 * characteristic writes are added to a read buffer, decoded into packets by NfcDataPack and handed
 * to every listener. Outgoing packets are encoded, cut into chunks on the mWait2Read queue and
 * pushed one per notification, with onNotificationSent releasing the next chunk; read requests
 * also pull from that same queue. Connection changes set a numeric state whose listener callbacks
 * are posted to the main thread. stop() puts the channel in a final state that later changes
 * cannot leave.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.impl.nfcprotocol.MemoryPool;
import com.alibaba.doraemon.impl.nfcprotocol.NfcDataPack;
import com.alibaba.doraemon.impl.nfcprotocol.NotMagicNumberException;
import com.alibaba.doraemon.impl.nfcprotocol.Packet;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(18)
public class BleBluetoothServerChannel extends BluetoothGattServerCallback implements BluetoothChannel {

    private static final byte[] EMPTY_RESPONSE = new byte[0];

    /**
     * CopyOnWriteArrayList lets listeners be added or removed from any thread while main-thread
     * runnables and write callbacks iterate the list.
     */
    private List<BluetoothChannel.Listener> mListenerList = new CopyOnWriteArrayList<Listener>();

    private BluetoothGattServer mBluetoothGateServer;

    private BluetoothDevice mBluetoothDevice;

    private UUID mUUID;

    private BluetoothGattCharacteristic mReadCharacteristic;

    private BluetoothGattCharacteristic mCustomCharacteristic;

    /**
     * Channel state: 3 connected, 4 disconnected, 5 connection failed (each reported by
     * notifyCurrentState), 6 stopped; it starts at 0, which reports nothing. Volatile because the
     * addEventListener runnable reads it on the main thread outside the lock.
     */
    private volatile int mState;

    private static final String TAG = "BleServerChannel";

    /**
     * Holds bytes written by the central that do not yet form a whole packet; it is kept in write
     * mode between requests.
     */
    private ByteBuffer mReadBuffer;

    private ByteBuffer mWriteBuffer;

    private NfcDataPack mNfcDataPack;

    /**
     * Outgoing chunks waiting for delivery, shared by notifications and read requests and guarded
     * by this object's monitor.
     */
    private Queue<byte[]> mWait2Read = new LinkedList<byte[]>();

    private byte[] mWriteByte = new byte[20];

    private Handler mHandler;

    public BleBluetoothServerChannel(BluetoothChannel.Listener listener,
                                     BluetoothGattServer gattServer,
                                     BluetoothDevice device,
                                     BluetoothGattCharacteristic readCharacteristic,
                                     BluetoothGattCharacteristic customCharacteristic,
                                     UUID uuid) {
        mListenerList.add(listener);
        // 10 * 1024 = 10240 bytes caps how much undecoded input can pile up; see the overflow
        // handling in onCharacteristicWriteRequest.
        mReadBuffer = ByteBuffer.allocate(10 * 1024);
        mNfcDataPack = new NfcDataPack();
        mBluetoothGateServer = gattServer;
        mBluetoothDevice = device;
        mReadCharacteristic = readCharacteristic;
        mCustomCharacteristic = customCharacteristic;
        mUUID = uuid;
        // A main-looper handler, so every listener state callback runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addEventListener(final Listener listener) {
        mListenerList.add(listener);
        // replay the current state to the newly added listener
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,  "stick status " + mState);
                notifyCurrentState(listener);
            }
        });
    }

    private void notifyCurrentState(Listener listener) {
        notifyCurrentState(listener, mState);
    }

    /**
     * Maps a state to its single callback, tagging the channel as ble_server with the UUID; states
     * 0 and 6 give no callback, so a listener added after stop() hears nothing.
     */
    private void notifyCurrentState(Listener listener, int state) {
        if (listener != null) {
            if (state == 3) {
                listener.onDeviceConnected(this, "ble_server", mUUID.toString());
            } else if (state == 4) {
                listener.onDeviceDisconnected(this, "ble_server", mUUID.toString());
            } else if (state == 5) {
                listener.onDeviceConnectionFailed(this, "ble_server", mUUID.toString(), "connect failed");
            }
        }
    }

    @Override
    public void removeEventListener(Listener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public void findAndConnectDevice() {

    }

    @Override
    public UUID getUUID() {
        return mUUID;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
        Log.d(TAG, "onCharacteristicReadRequest");
        // Shares the lock with write() and doRead(), so each chunk is handed out once, either here
        // or by notification.
        synchronized (this) {
            // Each read request takes the next queued chunk whole at offset 0; with nothing
            // queued, the central gets an empty success value.
            if (!mWait2Read.isEmpty()) {
                byte[] bytes = mWait2Read.poll();
                Log.d(TAG, "onCharacteristicReadRequest " + (bytes == null ? "null" : bytes.length));
                mBluetoothGateServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                        0, bytes);
            } else {
                mBluetoothGateServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                        0, EMPTY_RESPONSE);
            }
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                             BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                             boolean responseNeeded, int offset, byte[] value) {
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite,
                responseNeeded, offset, value);
        Log.d(TAG, "onCharacteristicWriteRequest uuid " + characteristic.getUuid() + " "
            + System.currentTimeMillis());


        // The data characteristic is looked up from the global BLUETOOTH artifact on every write,
        // preferring the custom UUID over the write UUID; if no BleCharacteristic is set,
        // writeUUID stays null and no write is taken as data.
        BluetoothMagician magician = (BluetoothMagician)Doraemon
                .getArtifact("BLUETOOTH");

        BleCharacteristic bleCharacteristic = magician.getBleCharacteristic();

        UUID writeUUID = null;
        if (bleCharacteristic != null) {
            if (bleCharacteristic.getCustomCharacteristicUUID() != null) {
                writeUUID = UUID.fromString(bleCharacteristic.getCustomCharacteristicUUID());
            } else {
                writeUUID = UUID.fromString(bleCharacteristic.getWriteCharacteristicUUID());
            }
        }

        if (characteristic.getUuid().equals(writeUUID) &&
                value != null) {
            Log.d(TAG, "onCharacteristicWriteRequest len " + value.length);
            // Example: with 10230 bytes pending, remaining() is 10; a 20-byte write discards the
            // pending bytes and then stores the 20, so a partial packet is dropped instead of
            // overflowing.
            if (value.length > mReadBuffer.remaining()) {
                Log.w(TAG, "read buffer full, discard " + mReadBuffer.position() + " pending bytes");
                mReadBuffer.clear();
            }
            // Still false only when the value alone is larger than 10240 bytes.
            if (value.length <= mReadBuffer.remaining()) {
                mReadBuffer.put(value);
                // Flip to read mode so decode sees everything buffered, including leftovers from
                // earlier writes.
                mReadBuffer.flip();
                Packet packet = null;
                try {
                    // Decode in a loop because one write may complete several packets; null from
                    // decode means what is left is an incomplete packet.
                    while ((packet = mNfcDataPack.decode(mReadBuffer)) != null) {
                        for (Listener listener : mListenerList) {
                            listener.onRead(this, packet);
                        }
                    }
                } catch (NotMagicNumberException e) {
                    e.printStackTrace();
                }
                // compact() moves undecoded bytes to the front and returns the buffer to write
                // mode for the next request.
                mReadBuffer.compact();
            } else {
                Log.w(TAG, "write data too large, len " + value.length);
            }
        }
        // Every write request, matching or not, gets a success response with an empty value.
        mBluetoothGateServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0,
                EMPTY_RESPONSE);
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        super.onConnectionStateChange(device, status, newState);
        // Only connected and disconnected change the state; any other newState is ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            setState(3);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            setState(4);
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                        BluetoothGattDescriptor descriptor) {
        super.onDescriptorReadRequest(device, requestId, offset, descriptor);
        Log.d(TAG, "onDescriptorReadRequest");
        mBluetoothGateServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0,
                EMPTY_RESPONSE);
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                                         BluetoothGattDescriptor descriptor, boolean preparedWrite,
                                         boolean responseNeeded, int offset, byte[] value) {
        super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded,
                offset, value);
        Log.d(TAG, "onDescriptorWriteRequest");
        mBluetoothGateServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0,
                EMPTY_RESPONSE);
    }


    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
        super.onNotificationSent(device, status);
        Log.d(TAG, "onNotificationSent");
        // Each sent notification releases the next queued chunk, so the queue drains one chunk per
        // notification.
        doRead();
    }

    private synchronized void doRead() {
        if (mWait2Read.size() == 0) {
            return;
        }
        final byte[] bytes = mWait2Read.poll();
        Log.d(TAG, "do Read " + bytes.length);
        // Chunks go out on the custom characteristic when one was given, else on the read
        // characteristic; confirm true asks the central to acknowledge, that is an indication.
        if (mCustomCharacteristic != null) {
            mCustomCharacteristic.setValue(bytes);
            mBluetoothGateServer.notifyCharacteristicChanged(mBluetoothDevice,
                    mCustomCharacteristic, true);
        } else {
            mReadCharacteristic.setValue(bytes);
            mBluetoothGateServer.notifyCharacteristicChanged(mBluetoothDevice,
                    mReadCharacteristic, true);
        }

    }

    private synchronized void setState(final int state) {
        Log.d(TAG, "setState() " + mState + " -> " + state);
        // Once stopped, the state is frozen and no further callbacks are posted.
        if (mState == 6) {
            return;
        }
        mState = state;

        // The runnable reports the state set by this call, so rapid changes each report their own.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListenerList) {
                    Log.d(TAG, "status " + state);
                    notifyCurrentState(listener, state);
                }
            }
        });
    }

    @Override
    public void stop() {
        setState(6);
    }

    @Override
    public synchronized void write(Packet packet) {
        ByteBuffer byteBuffer = mNfcDataPack.encode(packet);

        // Delivery is kicked off here only if the queue was empty; otherwise earlier chunks are
        // still being drained by onNotificationSent or read requests, which will reach these too.
        boolean shouldExecute = mWait2Read.size() == 0;

        do {
            // A tail shorter than 20 bytes gets an exact-size array (7 leftover bytes become a
            // 7-byte chunk); otherwise a pooled fixed-length array is filled to its full length.
            if (20 > byteBuffer.remaining()) {
                byte[] newBytes = new byte[byteBuffer.remaining()];
                byteBuffer.get(newBytes, 0, byteBuffer.remaining());
                mWait2Read.add(newBytes);
                Log.d(TAG, "write to pool len " + newBytes.length);
            } else {
                Log.d(TAG, "write to pool len 20");
                byte[] bytes = MemoryPool.obtainFixedLenByteArray();
                byteBuffer.get(bytes, 0, bytes.length);
                mWait2Read.add(bytes);
            }
        } while (byteBuffer.remaining() > 0);

        // The encoded buffer goes back to MemoryPool once all its bytes are copied into chunks.
        MemoryPool.recycleByteBuffer(byteBuffer);

        if (shouldExecute) {
            doRead();
        }
    }

}
