/*
 * Manages one classic Bluetooth RFCOMM link to a single remote device, reached either through a
 * known device or by scanning for a device whose name matches. findAndConnectDevice either
 * connects at once or starts discovery, and BluetoothReceiver then calls connect on a name match.
 * ConnectThread opens the socket and hands it to connected, which starts ConnectedThread to decode
 * incoming bytes into packets for the listeners; write encodes packets and queues them for
 * sending. Every state change goes through setState, which posts listener callbacks to the main
 * thread. Failed attempts lead to retry, and stop ends the channel for good.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.nfcprotocol.MemoryPool;
import com.alibaba.doraemon.impl.nfcprotocol.NfcDataPack;
import com.alibaba.doraemon.impl.nfcprotocol.Packet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClassicBluetoothChannel implements BluetoothChannel {

    private static final String TAG = "BluetoothChannel";
    private BroadcastReceiver mReceiver;
    /**
     * Devices whose name matched during the current scan; only whether it is empty is checked,
     * when discovery finishes.
     */
    private List<BluetoothDevice> mFoundedDevices = new CopyOnWriteArrayList<>();
    private List<Listener> mListenerList = new CopyOnWriteArrayList<>();
    /**
     * Name matched against discovered devices, and the name passed to every listener callback.
     */
    private String mCon2BluetoothName;
    /**
     * Device chosen for connection; once set, connect ignores further devices and
     * findAndConnectDevice skips discovery.
     */
    private BluetoothDevice mConfirmed2Connect;
    private UUID mUUID;
    /**
     * State as stored by setState: 2 when a connect attempt starts, 3 connected, 4 disconnected, 5
     * failed and 6 after stop. It is volatile because ConnectedThread's loop polls it without the
     * lock.
     */
    private volatile int mState;
    private BluetoothAdapter mAdapter;
    private ConnectThread mConnectThread;
    private Handler mHandler;
    private ConnectedThread mConnectedThread;
    /**
     * Failed attempts since the last successful connection; connected resets it to 0.
     */
    private volatile int mRetryTime = 0;
    private static final int MAX_RETYR = 10;
    /**
     * Encodes outgoing packets and decodes incoming bytes; shared by write and ConnectedThread.
     */
    private NfcDataPack mNfcDataPack;

    /**
     * Gets the adapter from the system service and creates the main-thread handler used for all
     * listener notifications; with no device or name set, findAndConnectDevice reports failure.
     */
    public ClassicBluetoothChannel(Listener listener, UUID uuid) {
        mUUID = uuid;
        BluetoothManager bluetoothManager = (BluetoothManager) Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = bluetoothManager.getAdapter();
        mState = 0;
        mHandler = new Handler(Looper.getMainLooper());
        mListenerList.add(listener);
        mNfcDataPack = new NfcDataPack();
    }

    /**
     * A null device leaves the name unset as well.
     */
    public ClassicBluetoothChannel(Listener listener, BluetoothDevice device, UUID uuid) {
        this(listener, uuid);
        mConfirmed2Connect = device;
        if (device != null) {
            mCon2BluetoothName = device.getName();
        }
    }

    public ClassicBluetoothChannel(Listener listener, String bluetoothName, UUID uuidStr, String addressMode) {
        this(listener, uuidStr);
        // in MAC mode the given name is the device's hardware address
        if ("MAC_".equals(addressMode)) {
            // getRemoteDevice treats the string as a hardware address; the returned device's name
            // can still be null if the system has not seen it.
            BluetoothDevice newDevice = mAdapter.getRemoteDevice(bluetoothName);
            mConfirmed2Connect = newDevice;
            mCon2BluetoothName = newDevice.getName();
        } else {
            mCon2BluetoothName = bluetoothName;
        }
    }

    /**
     * Starts a fresh attempt, first closing a pending attempt (only while state is 2) and any live
     * connection, so at most one socket is in use; state becomes 2 once the thread has started.
     */
    private synchronized void connectInternal(BluetoothDevice device) {
        Log.d(TAG, "connect to: " + device.getName());

        if (mState == 2) {
            if (mConnectThread != null) {
                mConnectThread.cancel();
                mConnectThread = null;
            }
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(2);
    }

    private void notifyCurrentState(Listener listener) {
        notifyCurrentState(listener, mState);
    }

    /**
     * Maps a state to one listener callback; states 0, 2 and 6 produce none, so a listener added
     * while idle hears nothing.
     */
    private void notifyCurrentState(Listener listener, int state) {
        if (listener != null) {
            if (state == 3) {
                listener.onDeviceConnected(this, mCon2BluetoothName, mUUID.toString());
            } else if (state == 4) {
                listener.onDeviceDisconnected(this, mCon2BluetoothName, mUUID.toString());
            } else if (state == 5) {
                listener.onDeviceConnectionFailed(this, mCon2BluetoothName, mUUID.toString(), "connect failed");
            }
        }
    }

    /**
     * Runs on the worker thread whose attempt or link failed and sleeps one second there before
     * counting the failure. With MAX_RETYR at 10, failures 1 to 9 start a new findAndConnectDevice
     * and the tenth sets state 5, which makes ten attempts in all. After stop the state is 6, and
     * nothing is retried.
     */
    private void retry() {
        if (mState == 6) {
            return;
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mRetryTime++;
        Log.i(TAG, "retry:" + mRetryTime);
        if (mRetryTime < MAX_RETYR) {
            findAndConnectDevice();
        } else {
            setState(5);
        }
    }

    /**
     * The argument is captured for the posted runnable instead of reading mState later, so each
     * listener sees every transition in order even if the state changes again before the main
     * thread runs it.
     */
    private synchronized void setState(final int state) {
        Log.d(TAG, "setState() " + mState + " -> " + state);
        // once stopped, the state never changes again
        if (mState == 6) {
            return;
        }
        mState = state;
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

    /**
     * Sticky delivery: the new listener gets the state that is current when the posted runnable
     * runs, after any callbacks already queued.
     */
    @Override
    public void addEventListener(final Listener listener) {
        mListenerList.add(listener);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "stick status " + mState);
                notifyCurrentState(listener);
            }
        });
    }

    /**
     * Called by discovery for each matching device; once a device has been chosen, later non-null
     * devices are ignored, so only the first match starts a connection.
     */
    public synchronized void connect(BluetoothDevice device) {
        if ((mConfirmed2Connect != null) && (device != null)) {
            return;
        }
        mConfirmed2Connect = device;
        mCon2BluetoothName = mConfirmed2Connect.getName();
        connectInternal(mConfirmed2Connect);
    }

    /**
     * Takes over a connected socket; isServer false marks a link from ConnectThread, whose drop
     * leads to a retry. State 3 is set before the reader starts because ConnectedThread loops only
     * while the state is 3.
     */
    public synchronized void connected(BluetoothSocket socket, boolean isServer) {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        mRetryTime = 0;
        setState(3);
        mConnectedThread = new ConnectedThread(socket, isServer);
        mConnectedThread.start();
    }

    /**
     * Needs a UUID and either a chosen device or a name to match, otherwise it reports failure
     * with state 5. A chosen device is connected directly; otherwise discovery restarts and
     * BluetoothReceiver picks the device by name. The receiver is registered only once and removes
     * itself when discovery finishes.
     */
    @Override
    public void findAndConnectDevice() {
        if (((mCon2BluetoothName == null) && (mConfirmed2Connect == null)) || (mUUID == null)) {
            setState(5);
            return;
        }
        setState(2);
        // A running scan is cancelled first, so a new scan starts fresh or a direct connect does
        // not compete with it.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        if (mConfirmed2Connect != null) {
            connectInternal(mConfirmed2Connect);
        } else {
            mAdapter.startDiscovery();
            mFoundedDevices.clear();
            if (mReceiver == null) {
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                mReceiver = new BluetoothReceiver();
                Doraemon.getContext().registerReceiver(mReceiver, filter);
            }
        }
    }

    public String getName() {
        return mCon2BluetoothName;
    }

    public synchronized int getState() {
        return mState;
    }

    @Override
    public UUID getUUID() {
        return mUUID;
    }

    @Override
    public void removeEventListener(Listener listener) {
        mListenerList.remove(listener);
    }

    /**
     * Closes the pending attempt and the live socket, drops the receiver and sets the terminal
     * state 6; setState ignores every later change and retry returns at once, so the channel
     * cannot be reused.
     */
    @Override
    public synchronized void stop() {
        Log.d(TAG, "stop");

        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        if (mReceiver != null) {
            Doraemon.getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        setState(6);
    }

    /**
     * Packets are dropped without notice unless state is 3 with a live reader. The thread is read
     * under the lock, but encoding and queuing happen outside it so they do not hold up state
     * changes.
     */
    @Override
    public void write(Packet packet) {

        ConnectedThread connectedThread = null;
        synchronized (this) {
            if ((mState != 3) || (mConnectedThread == null)) {
                return;
            }
            connectedThread = mConnectedThread;
        }
        connectedThread.write(mNfcDataPack.encode(packet));
    }

    /**
     * Handles discovery broadcasts on the main thread: a found device with a matching name is
     * connected, and the end of discovery unregisters the receiver.
     */
    public class BluetoothReceiver extends BroadcastReceiver {
        @Override
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e(TAG, "device found " + this);
                if (device != null) {
                    device.getName();
                    if (mCon2BluetoothName != null) {
                        // Names are compared exactly; a device whose name is null never matches.
                        if (mCon2BluetoothName.equals(device.getName())) {
                            mFoundedDevices.add(device);
                            connect(device);
                            Log.e(TAG, "device matched");
                        }
                    }
                    Log.e(TAG, "device name" + device.getName() + "uuid " + mUUID.toString());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Clearing mReceiver lets the next findAndConnectDevice register a new receiver.
                Doraemon.getContext().unregisterReceiver(this);
                mReceiver = null;
                // With no match the listeners are called directly, without a state change, so the
                // state stays at 2.
                if ((mFoundedDevices.size() == 0) && (mListenerList != null)) {
                    for (Listener listener : mListenerList) {
                        if (listener != null) {
                            listener.onDeviceConnectionFailed(ClassicBluetoothChannel.this, mCon2BluetoothName, mUUID.toString(), "no device found");
                        }
                    }

                }
            }
        }
    }

    /**
     * Makes one connect attempt on its own thread and passes the result to connected or retry.
     */
    public class ConnectThread extends Thread {
        private BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        public ConnectThread(BluetoothDevice device) {
            mmDevice = device;
            BluetoothSocket tmp = null;
            try {
                // An insecure RFCOMM socket for the service UUID; if creation fails the socket
                // stays null and run goes straight to retry.
                tmp = device.createInsecureRfcommSocketToServiceRecord(mUUID);
            } catch (IOException e) {
                Log.e(TAG, "create() failed", e);
            }
            mmSocket = tmp;
        }

        public void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of failed socket", e);
            }
        }

        @Override
        public void run() {
            setName("ConnectThread");
            if (mAdapter != null) {
                // Discovery is stopped first because a running scan slows down a connect.
                mAdapter.cancelDiscovery();
            }
            try {
                if (mmSocket != null) {
                    // connect blocks until the link is made or fails; cancel from another thread
                    // closes the socket and makes it throw.
                    mmSocket.connect();
                    Log.i(TAG, "socket connect");
                }
            } catch (IOException e) { // io exception, may connect failed
                Log.e(TAG, "connect Exception " + e);
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                mmSocket = null;
            }
            // mConnectThread is cleared under the lock before calling connected, because connected
            // cancels mConnectThread, which would close this very socket.
            synchronized (ClassicBluetoothChannel.this) {
                mConnectThread = null;
            }
            if (mmSocket != null) {
                connected(mmSocket, false);
            } else {
                retry();
            }
        }
    }

    /**
     * Owns a connected socket: run reads and decodes until the state leaves 3 or an error occurs,
     * and write sends encoded packets.
     */
    public class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private ByteBuffer mInBuffer;
        private boolean mIsServer;

        public ConnectedThread(BluetoothSocket socket, boolean isServer) {
            Log.d(TAG, "create ConnectedThread: ");
            mmSocket = socket;
            mIsServer = isServer;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
            // Holds bytes across reads until a whole packet can be decoded; 10 KB is the most
            // undecoded data it can keep.
            mInBuffer = ByteBuffer.allocate(10 * 1024);
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }

        @Override
        public void run() {
            Log.i(TAG, "BEGIN mConnectedThread mState " + mState);
            byte[] buffer = new byte[1024];
            int bytes;
            // The loop also ends when another thread changes the state, though a blocked read
            // returns only when data arrives or the socket is closed.
            while (mState == 3) {
                try {
                    bytes = mmInStream.read(buffer);
                    Log.d(TAG, "get data " + bytes + "thread id" + Thread.currentThread());
                    // A read of -1 at end of stream makes put throw, as does overflowing the 10 KB
                    // buffer, so both end in the disconnect branch.
                    mInBuffer.put(buffer, 0, bytes);
                    // flip makes the gathered bytes readable from the start for the decoder.
                    mInBuffer.flip();
                    // decode every complete packet, keep the remainder for the next read
                    while (true) {
                        Log.d(TAG, "get data ");
                        Packet packet = mNfcDataPack.decode(mInBuffer);
                        if (packet == null) {
                            break;
                        }
                        Log.d(TAG, "get data 1");
                        for (Listener listener : mListenerList) {
                            if (listener != null) {
                                listener.onRead(ClassicBluetoothChannel.this, packet);
                            }
                        }
                    }
                    mInBuffer.compact();
                } catch (Exception e) {
                    Log.e(TAG, "disconnected ex ", e);
                    setState(4);
                    if (!mIsServer) {
                        retry();
                    }
                    break;
                }
            }
            Log.e(TAG, "disconnected");

            // Streams and socket are closed here whichever way the loop ended.
            if (mmInStream != null) {
                try {
                    mmInStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmOutStream != null) {
                try {
                    mmOutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * The send runs on a thread from the THREAD artifact instead of the caller's thread.
         */
        public void write(final ByteBuffer buffer) {
            com.alibaba.doraemon.threadpool.Thread artifact = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                    .getArtifact("THREAD");
            // one writer per device and service so packets stay in order
            artifact.addThread2Group(mCon2BluetoothName + mUUID.toString());
            artifact.setGroupConcurrents(1);
            artifact.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        mmOutStream.write(buffer.array(), buffer.position(), buffer.limit());
                        // The buffer goes back to the pool only after a successful write; a failed
                        // write is just logged.
                        MemoryPool.recycleByteBuffer(buffer);
                    } catch (IOException e) {
                        Log.e(TAG, "Exception during write", e);
                    }
                }
            });
        }
    }
}
