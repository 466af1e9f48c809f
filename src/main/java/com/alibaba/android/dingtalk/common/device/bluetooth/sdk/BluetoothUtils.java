package com.alibaba.android.dingtalk.common.device.bluetooth.sdk;

import android.os.ParcelUuid;

import java.util.UUID;

/** Conversions the bluetooth SDK logs and matches with: bytes as hex, UUID strings as UUIDs. */
public class BluetoothUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex, two digits a byte; null for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /** A value as the GATT logs show it (hex). */
    public static String bytesToString(byte[] bytes) {
        return bytesToHexString(bytes);
    }

    /** The UUID of a "8-4-4-4-12" string; null when it is empty or not one. */
    public static UUID stringToUuid(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return null;
        }
        try {
            return UUID.fromString(uuid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static ParcelUuid toParcelUuid(String uuid) {
        UUID value = stringToUuid(uuid);
        return value == null ? null : new ParcelUuid(value);
    }
}
