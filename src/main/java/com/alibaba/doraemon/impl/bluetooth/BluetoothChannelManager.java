/*
 * Keeps one shared, reference-counted channel per link so callers asking for the same connection
 * reuse it. Server channels are stored by UUID string. Client channels sit in a two-level map,
 * first by a key made from secure plus MAC (or "MAC_" plus the device address), then by UUID
 * string, each wrapped in a BluetoothClientRef that counts its users. A create call either reuses
 * an entry, adding the caller's listener and raising the count, or builds a BLE or classic channel
 * and starts connecting; stopClientChannel lowers the count and stops the channel at zero.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BluetoothChannelManager {

    private static volatile BluetoothChannelManager sBluetoothChannelManager;

    private static final String TAG = "BluetoothChannelManager";

    private Map<String, Map<String, BluetoothClientRef>> mClientChannel = new HashMap<String, Map<String, BluetoothClientRef>>();

    private Map<String, BluetoothServer> mServerChannel = new HashMap<String, BluetoothServer>();

    /**
     * mRef counts the callers sharing mChannel; it is 1 on creation and the channel is stopped
     * when releases bring it back to 0.
     */
    public class BluetoothClientRef {
        public BluetoothChannel mChannel;

        public int mRef;
    }

    /**
     * get instance
     */
    public static BluetoothChannelManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (sBluetoothChannelManager == null) {
            synchronized (BluetoothChannelManager.class) {
                if (sBluetoothChannelManager == null) {
                    sBluetoothChannelManager = new BluetoothChannelManager();
                }
            }
        }
        return sBluetoothChannelManager;
    }

    /**
     * create server side channel
     */
    public synchronized BluetoothServer createServerChanel(UUID uuid) {
        // An existing server for this UUID is returned, so a second call shares the same server
        // object.
        if (mServerChannel.containsKey(uuid.toString())) {
            return mServerChannel.get(uuid.toString());
        } else {
            BluetoothServer server = new BluetoothServer(uuid);
            mServerChannel.put(uuid.toString(), server);
            return server;
        }
    }

    /**
     * release server side bluetooth channel
     */
    public synchronized void stopServerChannel(UUID uuid) {
        // Removing before stopping means a later createServerChanel for this UUID builds a new
        // server; the listener is cleared after stop.
        BluetoothServer server = mServerChannel.remove(uuid.toString());
        if (server != null) {
            server.stop();
            server.setBluetoothServerListener(null);
        }
    }

    /**
     * create client side bluetooth channel
     */
    public synchronized BluetoothChannel createClientChannel(String mac, UUID uuid,
            BluetoothChannel.Listener channelListener, String secure, boolean connection) {
        // Plain string concatenation, so a null secure gives "null" plus the MAC;
        // stopClientChannel must rebuild the same string to find the entry.
        String key = secure + mac;
        if (mClientChannel.containsKey(key)) {
            Map<String, BluetoothClientRef> pool = mClientChannel.get(key);
            if (pool.containsKey(uuid.toString())) {
                BluetoothClientRef ref = pool.get(uuid.toString());
                // Reuse adds the caller's listener and raises the count: two calls for the same
                // key and UUID give mRef 2.
                ref.mChannel.addEventListener(channelListener);
                ref.mRef++;
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG,
                            CommonUtils.getAppendString("get channel ", key, "@", uuid, " ref ",
                                    ref.mRef));
                }
                return ref.mChannel;
            }
        }

        BluetoothChannel channel;

        // connection true picks BleBluetoothChannel, false picks ClassicBluetoothChannel with the
        // secure value.
        if (connection) {
            channel = new BleBluetoothChannel(channelListener, mac, uuid);
        } else {
            channel = new ClassicBluetoothChannel(channelListener, mac, uuid, secure);
        }
        // The connection attempt starts before the entry is stored; both happen under the lock, so
        // no other create call sees the channel half registered.
        channel.findAndConnectDevice();
        BluetoothClientRef ref = new BluetoothClientRef();
        ref.mChannel = channel;
        ref.mRef++;

        if (Doraemon.getDebugMode()) {
            Log.d(TAG,
                    CommonUtils.getAppendString("create channel ", key, "@", uuid, " ref ", ref.mRef,
                            "ble ", connection));
        }

        Map<String, BluetoothClientRef> pool = mClientChannel.get(key);
        if (pool == null) {
            pool = new HashMap<String, BluetoothClientRef>();
            mClientChannel.put(key, pool);
        }
        pool.put(uuid.toString(), ref);
        return channel;
    }

    /**
     * createClientChannel
     */
    public synchronized BluetoothChannel createClientChannel(BluetoothDevice device, UUID uuid,
            BluetoothChannel.Listener channelListener, boolean connection) {
        // Device-based channels use "MAC_" plus the address as the key; stopClientChannel finds
        // them only when secure and mac join to that same string.
        String key = "MAC_" + device.getAddress();
        if (mClientChannel.containsKey(key)) {
            Map<String, BluetoothClientRef> pool = mClientChannel.get(key);
            if (pool.containsKey(uuid.toString())) {
                BluetoothClientRef ref = pool.get(uuid.toString());
                ref.mChannel.addEventListener(channelListener);
                ref.mRef++;
                if (Doraemon.getDebugMode()) {
                    Log.d(TAG,
                            CommonUtils.getAppendString("get channel ", key, "@", uuid, " ref ",
                                    ref.mRef));
                }
                return ref.mChannel;
            }
        }

        BluetoothChannel channel;

        if (connection) {
            channel = new BleBluetoothChannel(channelListener, device, uuid);
        } else {
            channel = new ClassicBluetoothChannel(channelListener, device, uuid);
        }
        channel.findAndConnectDevice();
        BluetoothClientRef ref = new BluetoothClientRef();
        ref.mChannel = channel;
        ref.mRef++;

        if (Doraemon.getDebugMode()) {
            Log.d(TAG,
                    CommonUtils.getAppendString("create channel ", key, "@", uuid, " ref ", ref.mRef,
                            "ble ", connection));
        }

        Map<String, BluetoothClientRef> pool = mClientChannel.get(key);
        if (pool == null) {
            pool = new HashMap<String, BluetoothClientRef>();
            mClientChannel.put(key, pool);
        }
        pool.put(uuid.toString(), ref);
        return channel;
    }

    /**
     * stopClientChannel
     */
    public synchronized void stopClientChannel(BluetoothChannel channel, String mac, UUID uuid,
            BluetoothChannel.Listener channelListener, String secure) {
        mac = secure + mac;
        // An unknown key means the channel is not pooled, so it is stopped and its listener
        // removed directly.
        if (!mClientChannel.containsKey(mac)) {
            channel.stop();
            channel.removeEventListener(channelListener);
            return;
        }

        Map<String, BluetoothClientRef> pool = mClientChannel.get(mac);
        if (pool.containsKey(uuid.toString())) {
            BluetoothClientRef ref = pool.get(uuid.toString());
            ref.mChannel.removeEventListener(channelListener);
            ref.mRef--;

            if (Doraemon.getDebugMode()) {
                Log.d(TAG,
                        CommonUtils
                                .getAppendString("stop channel ", mac, "@", uuid, " ref ",
                                        ref.mRef));
            }

            // Example: after two creates mRef is 2; the first stop only removes that caller's
            // listener (mRef 1), the second stops the channel and drops its pool entry, while the
            // outer map keeps the now empty pool.
            if (ref.mRef == 0) {
                ref.mChannel.stop();
                pool.remove(uuid.toString());
            }
        } else {
            // An unknown UUID under a known key is handled like an unpooled channel: stopped and
            // detached directly.
            channel.stop();
            channel.removeEventListener(channelListener);
        }
    }


}
