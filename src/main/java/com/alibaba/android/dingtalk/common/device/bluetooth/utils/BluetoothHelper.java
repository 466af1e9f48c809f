/*
 * Static Bluetooth helpers for permission and location checks, adapter state and on/off switching,
 * hex and byte conversion, scan-record parsing and UUID parsing. The hex helpers build on each
 * other: hexStringToReversedBytes parses and then reverses, and reversedBytesToHex reverses and
 * then formats. parseUuid falls back on hexStringToReversedBytes when a string is not in canonical
 * UUID form.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.alibaba.android.dingtalk.common.device.bluetooth.model.BluetoothState;
import com.alibaba.android.dingtalk.common.device.bluetooth.model.BluetoothUuid;

import java.util.UUID;

import unnamed.ColorStateListLoader;

public class BluetoothHelper {

    /**
     * Either coarse or fine location being granted is enough.
     */
    public static boolean hasLocationPermission(Context context) {
        return ColorStateListLoader.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ColorStateListLoader.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when either the network or the GPS provider is on; false when no LocationManager is
     * available.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean useless = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return network_enabled || useless;
    }

    @TargetApi(21)
    public static boolean isBleAdvertisingSupported() {
        // Needs an adapter, a non-null advertiser and multiple-advertisement support; a device
        // with no adapter gives false.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.getBluetoothLeAdvertiser() != null && adapter
                .isMultipleAdvertisementSupported();
    }

    public static BluetoothState getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return BluetoothState.UNKNOWN;
        }
        // TURNING_ON maps to RESETTING, while STATE_OFF, TURNING_OFF and any other value map to
        // OFF.
        int state = adapter.getState();
        if (state == BluetoothAdapter.STATE_ON) {
            return BluetoothState.ON;
        } else if (state == BluetoothAdapter.STATE_TURNING_ON) {
            return BluetoothState.RESETTING;
        } else {
            return BluetoothState.OFF;
        }
    }

    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static byte[] hexStringToReversedBytes(String hexString) {
        return reverseBytes(hexStringToBytes(hexString));
    }

    /**
     * Returns a new array in reverse order, for example {01,02,03} becomes {03,02,01}; bytes must
     * not be null.
     */
    public static byte[] reverseBytes(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = bytes.length - 1; i >= 0; i--) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    /**
     * Null or empty input returns null. An odd trailing digit is dropped because length is halved
     * with integer division, for example "0x1A2" becomes "1A2" and gives {0x1A}.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing first lets mixed-case input like "0a1b" match the uppercase table in
        // hexCharToByte, giving {0x0A, 0x1B}.
        hexString = hexString.toUpperCase();
        if (hexString.startsWith("0X") || hexString.startsWith("0x")) {
            hexString = hexString.substring(2);
        }
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit is the high nibble and the second the low one, for example 'A','1'
            // gives 10<<4 | 1 = 0xA1.
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert a char of hexidecimal numbers to a char with value of 0 - 15
     *
     * @param c char of hexidecimal number to be converted to
     * @return byte value of the given char
     */
    public static byte hexCharToByte(char c) {
        // Only characters in this uppercase table are found; any other character gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String reversedBytesToHex(byte[] bytes) {
        return bytesToHex(reverseBytes(bytes));
    }


    /**
     * Convert an array of byte to an array of characters representing hexidecimal values of each byte in order. The returned array will be double the length of the passed
     * array, as it takes two characters to represent any given byte.
     *
     * @param bytes array of bytes to convert to hexidecimal characters
     * @return converted array of hexidecimal characters
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty input gives an empty string.
        if (null == bytes || bytes.length <= 0) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative bytes into 0–255, so -1 gives "ff", which is
            // uppercased to "FF"; 5 gives "5", padded to "05".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Throws if bytePos plus byteCount runs past the end of src.
     */
    public static byte[] copyBytes(byte[] src, int bytePos, int byteCount) {
        byte[] value = new byte[byteCount];
        System.arraycopy(src, bytePos, value, 0, byteCount);
        return value;
    }

    public static String parseDeviceName(byte[] scanRecord) {
        try {
            if (scanRecord == null) {
                return "";
            }
            // Walk the advertised length-type-value fields and return the
            // manufacturer specific data (type 0xFF) as hex.
            int index = 0;
            while (index < scanRecord.length) {
                // Each field's length byte counts the type byte plus the data, hence the minus one
                // below. For example {03,FF,12,34} has type 0xFF with two data bytes and returns
                // "1234".
                int length = scanRecord[index++] & 0xFF;
                // A zero length marks the end of the significant part of the record.
                if (length == 0) {
                    break;
                }
                length -= 1;
                int type = scanRecord[index++] & 0xFF;
                if (type == 0xFF) {
                    return BluetoothHelper.bytesToHex(BluetoothHelper.copyBytes(scanRecord, index, length));
                } else {
                    index = index + length;
                }
            }
        } catch (Exception e) {
        }
        // No manufacturer specific data found.
        return "";
    }

    public static boolean enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false when there is no adapter, otherwise whatever the adapter's call returns.
        return adapter != null && adapter.enable();
    }

    public static boolean disableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.disable();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ColorStateListLoader.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Tries canonical UUID text first. If that throws, the string is read as hex, reversed and
     * passed to BluetoothUuid.parseUuidFrom, and any failure there yields null.
     */
    public static UUID parseUuid(String uuid) {
        try {
            return UUID.fromString(uuid);
        } catch (Exception e) {
            UUID ret = null;
            try {
                byte[] bytes = BluetoothHelper.hexStringToReversedBytes(uuid);
                BluetoothUuid bluetoothUuid = BluetoothUuid.parseUuidFrom(bytes);
                ret = bluetoothUuid.getUuid();
            } catch (Exception e2) {
            }
            return ret;
        }
    }

}
