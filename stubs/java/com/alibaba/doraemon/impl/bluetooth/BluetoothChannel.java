/*
 * Stand-in for the Doraemon framework's BluetoothChannel (the maker's in-house Android library, not
 * served): one packet channel to a Bluetooth peer (BLE client, BLE server or classic socket), with
 * the listener its implementations tell of connection changes and each packet read.
 */
package com.alibaba.doraemon.impl.bluetooth;

import com.alibaba.doraemon.impl.nfcprotocol.Packet;

import java.util.UUID;

public interface BluetoothChannel {
    UUID getUUID();

    void findAndConnectDevice();

    void write(Packet packet);

    void stop();

    void addEventListener(Listener listener);

    void removeEventListener(Listener listener);

    interface Listener {
        void onDeviceConnected(BluetoothChannel channel, String deviceName, String uuid);

        void onDeviceDisconnected(BluetoothChannel channel, String deviceName, String uuid);

        void onDeviceConnectionFailed(BluetoothChannel channel, String deviceName, String uuid, String reason);

        void onRead(BluetoothChannel channel, Packet packet);
    }
}
