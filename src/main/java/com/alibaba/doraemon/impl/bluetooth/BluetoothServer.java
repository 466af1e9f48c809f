/*
 * Runs a Bluetooth server that accepts classic RFCOMM clients on a background thread and BLE
 * clients through a GATT server callback, and wraps each connection in a channel object that it
 * hands to the server listener. start stores the listeners, turns the adapter on if it is off,
 * launches the accept thread and publishes one primary GATT service under the given UUID. stop
 * sets a permanent flag that blocks any later start, closes the server socket and tears down the
 * GATT server. BLE channels live in a map keyed by device so that later read and write requests
 * reach the right channel; classic channels are not kept here. A listen or accept failure leads to
 * restart, which clears the started flag, tears down the GATT server and calls start again.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BluetoothServer {
    private static final String TAG = "BluetoothServer";
    private static final String NAME_INSECURE = "BluetoothChatInsecure";

    private BluetoothAdapter mAdapter;
    private AcceptThread mAcceptThread;
    private UUID mUUID;
    private String mName;
    private BluetoothManager mBluetoothManager;
    private BluetoothGattServer mGattServer;
    BluetoothGattService mBleServer;
    /**
     * Synchronized because it is touched from GATT callbacks and from stopBleServer, which also
     * runs on the accept thread during a restart.
     */
    private Map<BluetoothDevice, BleBluetoothServerChannel> mBleConnectedChannelMap;

    private BluetoothGattCharacteristic mCustomCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mReadCharacteristic;

    private BluetoothServerListener mServerListener;
    private BluetoothChannel.Listener mBluetoothChannelListener;
    /**
     * mIsStarted makes repeated start calls no-ops until restart clears it. mStoped is set only by
     * stop and never reset, so once stop runs, every later start, including restarts from the
     * accept thread, returns at once.
     */
    private volatile boolean mIsStarted;
    private volatile boolean mStoped = false;


    public static interface BluetoothServerListener {
        void onBluetoothListenerFailed(BluetoothServer server);
        void onBluetoothServerStoped(BluetoothServer server);
        void onBluetoothSocketConnected(BluetoothChannel channel);

    }
    public BluetoothServer(UUID mUUID) {
        this.mUUID = mUUID;
        mBleConnectedChannelMap = Collections.synchronizedMap(new HashMap<BluetoothDevice, BleBluetoothServerChannel>());
    }

    /**
     * Builds the GATT service in one of two shapes. If a custom characteristic UUID is configured,
     * the service holds only that read/notify characteristic. Otherwise it holds a read/notify
     * characteristic plus a read/write one. If openGattServer returns null, no service is
     * published, but start still marks the server as started.
     */
    private void initBleServer() {
        Log.d(TAG, "uuid: " + mUUID.toString() + " BLE START");
        mGattServer = mBluetoothManager.openGattServer(Doraemon.getContext(), new GattServerCallback());
        if (mGattServer == null) {
            Log.w(TAG, "openGattServer returned null");
            return;
        }
        mBleServer = new BluetoothGattService(mUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The characteristic UUIDs come from the registered BLUETOOTH artifact, which is cast to
        // BluetoothMagician.
        BluetoothMagician mBluetoothMagician = (BluetoothMagician) Doraemon.getArtifact("BLUETOOTH");
        BleCharacteristic bleCharacteristic = mBluetoothMagician.getBleCharacteristic();

        if (bleCharacteristic.getCustomCharacteristicUUID() != null) {
            mCustomCharacteristic = new BluetoothGattCharacteristic(
                    UUID.fromString(bleCharacteristic.getCustomCharacteristicUUID()),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        } else {
            mReadCharacteristic = new BluetoothGattCharacteristic(
                    UUID.fromString(bleCharacteristic.getReadCharacteristicUUID()),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
            mWriteCharacteristic = new BluetoothGattCharacteristic(
                    UUID.fromString(bleCharacteristic.getWriteCharacteristicUUID()),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        }


        if (mCustomCharacteristic != null) {
            mBleServer.addCharacteristic(mCustomCharacteristic);
        } else {
            mBleServer.addCharacteristic(mReadCharacteristic);
            mBleServer.addCharacteristic(mWriteCharacteristic);
        }
        mGattServer.addService(mBleServer);
    }

    public UUID getUUID() {
        return mUUID;
    }

    public String name() {
        return mName;
    }

    public void setBluetoothServerListener(BluetoothServerListener listener) {
        mServerListener = listener;
    }


    /**
     * The flag must be cleared first, or start would return immediately. The stored listeners are
     * reused, so callers keep receiving events after a restart.
     */
    private void restart() {
        this.mIsStarted = false;
        stopBleServer();
        start(mServerListener, mBluetoothChannelListener);
    }

    /**
     * Synchronized so that a restart from the accept thread and an outside call cannot both
     * initialise the adapter, thread and GATT server. Both early returns skip all setup, and
     * listeners passed in such a call are not stored.
     */
    public synchronized void start(BluetoothServerListener l, BluetoothChannel.Listener bl) {
        if (mIsStarted) {
            return;
        }
        if (mStoped) {
            return;
        }
        Log.d(TAG, "uuid: " + mUUID.toString() + "START");
        mServerListener = l;
        mBluetoothChannelListener = bl;
        mBluetoothManager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = mBluetoothManager.getAdapter();
        if (mAdapter != null) {
            this.mName = mAdapter.getName();
            if (!mAdapter.isEnabled()) {
                // BluetoothAdapter.enable only requests the change and returns before the radio is
                // on.
                mAdapter.enable();
            }
        }

        // A new accept thread is created only when none exists or the old one has ended. The
        // accept-failure path sets mAcceptThread to null before restarting, so a fresh thread is
        // made even though the failing one is still running.
        if (mAcceptThread == null || !mAcceptThread.isAlive()) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
        initBleServer();
        mIsStarted = true;
    }



    /**
     * mStoped is set before the socket is closed. Closing it makes the blocked accept throw, and
     * the resulting restart then stops at the mStoped check in start instead of starting the
     * server again.
     */
    public void stop() {
        mStoped = true;
        Log.d(TAG, "STOP" + mUUID.toString() );
        if (mAcceptThread != null) {
            mAcceptThread.cancel();
        }
        if (mServerListener != null) {
            mServerListener.onBluetoothServerStoped(this);
        }
        stopBleServer();
    }

    /**
     * Clearing the map means GATT requests still arriving for old devices find no channel and are
     * dropped.
     */
    private void stopBleServer() {
        if (mGattServer != null) {
            mGattServer.removeService(mBleServer);
            mGattServer.close();
        }
        mBleConnectedChannelMap.clear();
    }




    /**
     * Listens on one insecure RFCOMM server socket and loops on accept, so several clients can
     * connect one after another. Each client gets its own channel.
     */
    public class AcceptThread extends Thread {
        private BluetoothServerSocket mmServerSocket;

        public AcceptThread() {
            setName("Bluetooth-AcceptThread");
        }

        @Override
        public void run() {
            BluetoothSocket socket = null;

            try {
                // Registers an SDP record under NAME_INSECURE with mUUID, so a client connects by
                // that UUID without pairing-level security.
                mmServerSocket = mAdapter.listenUsingInsecureRfcommWithServiceRecord(NAME_INSECURE, mUUID);
            } catch (IOException e) {
                if (mServerListener != null) {
                    mServerListener.onBluetoothListenerFailed(BluetoothServer.this);
                }
                Log.w(TAG, "listen() failed", e);
                // Power-cycles the adapter before restart. On this path mAcceptThread is still
                // this live thread, so start does not create a new one.
                mAdapter.disable();
                mAdapter.enable();
                restart();
                return;
            }

            while (true) {
                try {
                    Log.d(TAG, "BEGIN mAcceptThread"+ this + "uuid: " + mUUID);
                    // This is a blocking call and will only return on a
                    // successful connection or an exception
                    Log.e(TAG, "ready to connect");
                    // Blocks until a client connects. A cancel from stop or restart unblocks it
                    // with an IOException.
                    socket = mmServerSocket.accept();
                    Log.e(TAG, "Socket connected " +socket.isConnected());
                } catch (IOException e) {
                    Log.e(TAG, "accept() failed", e);
                    cancel();
                    mAcceptThread = null;
                    restart();
                    break;
                }
                // Each accepted socket is wrapped as a server-side channel with fixed name
                // strings. The listener is told of the connection only after connected has been
                // called on the channel.
                ClassicBluetoothChannel mBluetoothServerChannel = new ClassicBluetoothChannel(mBluetoothChannelListener,"bluetooth_server",mUUID,"NAME_");
                mBluetoothServerChannel.connected(socket, true);
                if (mServerListener != null) {
                    mServerListener.onBluetoothSocketConnected(mBluetoothServerChannel);
                }

            }
        }

        /**
         * Closing the server socket is the only way the shown code ends the run loop. It causes
         * the blocked accept to fail, which the loop treats as a reason to restart.
         */
        public void cancel() {
            Log.d(TAG, "cancel " + this);
            try {
                if (mmServerSocket != null) {
                    mmServerSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of server failed", e);
            }
        }
    }

    /**
     * GATT server callbacks need API 18, where the BLE peripheral API was introduced.
     */
    @TargetApi(18)
    public class GattServerCallback extends BluetoothGattServerCallback {

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            Log.d(TAG, "onCharacteristicReadRequest " + " device " + device.getName() +
                    " characteristic " + characteristic.getUuid());
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            BleBluetoothServerChannel mChannel = mBleConnectedChannelMap.get(device);
            if (mChannel != null) {
                mChannel.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            Log.d(TAG, "onCharacteristicWriteRequest " + " device " + device.getName() +
                    " characteristic " + characteristic.getUuid());
            BleBluetoothServerChannel mChannel = mBleConnectedChannelMap.get(device);
            if (mChannel != null) {
                mChannel.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
            Log.d(TAG, "onConnectionStateChange "  + mUUID.toString() +" device "
                    + device.getName() + " new_status " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BleBluetoothServerChannel mChannel = new BleBluetoothServerChannel(mBluetoothChannelListener, mGattServer, device, mReadCharacteristic, mCustomCharacteristic, mUUID);
                if (mServerListener != null) {
                    // The listener receives the channel before it is added to the map, so requests
                    // that arrive while the listener callback runs are not routed yet.
                    mServerListener.onBluetoothSocketConnected(mChannel);
                }
                mBleConnectedChannelMap.put(device, mChannel);
                mChannel.onConnectionStateChange(device, status, newState);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // remove returns null for a device that was never mapped, or that was cleared by
                // stopBleServer, so such channels get no disconnect event.
                BleBluetoothServerChannel mChannel = mBleConnectedChannelMap.remove(device);
                if (mChannel != null) {
                    mChannel.onConnectionStateChange(device, status, newState);
                }
                if (mGattServer != null) {
                    // Also drops the link on the server side after the device reports that it has
                    // disconnected.
                    mGattServer.cancelConnection(device);
                }
            }
        }
    }


}
