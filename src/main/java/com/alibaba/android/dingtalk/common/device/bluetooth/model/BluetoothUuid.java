/*
 * Parses advertisement UUID bytes into a java.util.UUID held in an immutable wrapper.
 * parseUuidFrom is the only path from bytes; the constructor takes a UUID that is already built.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.model;

import java.util.UUID;

/**
 * A Bluetooth UUID read from its little-endian bytes as advertisements carry it: 2 or 4 bytes are
 * a short UUID on the Bluetooth base UUID, 16 bytes a full one.
 */
public class BluetoothUuid {

    public static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    public final UUID uuid;

    public BluetoothUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public static BluetoothUuid parseUuidFrom(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("uuid bytes are null");
        }
        int length = bytes.length;
        if (length == 16) {
            long lsb = 0;
            long msb = 0;
            // Bytes 0 to 7 fill the low half and bytes 8 to 15 the high half. Each half is read
            // from its highest index down, so byte 0 ends up as the lowest byte of lsb.
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (bytes[i] & 0xff);
                msb = (msb << 8) | (bytes[i + 8] & 0xff);
            }
            return new BluetoothUuid(new UUID(msb, lsb));
        }
        // Any other length, 0 included, throws instead of guessing.
        if (length != 2 && length != 4) {
            throw new IllegalArgumentException("uuid length is " + length);
        }
        long shortUuid = 0;
        for (int i = length - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (bytes[i] & 0xff);
        }
        // The short value is shifted into the top 32 bits of the base's high half, which are zero
        // there. For example, bytes {0x0D, 0x18} give 0x180D, and the result is
        // 0000180d-0000-1000-8000-00805f9b34fb.
        return new BluetoothUuid(new UUID(BASE_UUID.getMostSignificantBits() + (shortUuid << 32),
                BASE_UUID.getLeastSignificantBits()));
    }
}
