package com.alibaba.doraemon.bluetooth;

/**
 * A source of bytes the BLE channel sends in chunks as they are asked for (instead of one array):
 * how many bytes remain, the next ones copied out, and closing once drained.
 */
public interface BluetoothDataProvider {
    int remaining();

    /** Copies the next length bytes into buffer at offset; returns how many were copied. */
    int get(byte[] buffer, int offset, int length);

    void close();
}
