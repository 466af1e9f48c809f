/*
 * Finds the iBeacon payload inside a raw BLE advertisement and copies its fields into a
 * BeaconDevice. parseBeacon tries a few candidate offsets for the type and length marker, then
 * reads the UUID, major, minor and signed txPower at fixed distances from that marker. parseUuid
 * regroups the UUID's hex text into dashed form before conversion. tryParseBeacon wraps
 * parseBeacon so callers such as scan callbacks get null instead of an exception.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.beacon;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.UUID;

/**
 * Ibeacon中类型字节2与长度字节21代表iBeacon
 * UUID表示uuid,16 byte
 * Major表示major,2 byte
 * Minor表示minor,2 byte
 * Power表示发射功率,1 byte
 */
public class BeaconParser {
    public static final String TAG = "Bluetooth#BeaconParser";

    public static BeaconDevice parseBeacon(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (scanRecord == null || scanRecord.length == 0) {
            return null;
        }

        // Tries the marker at indexes startByte+2 from 4 to 7 and returns the first match; the
        // last field read is at startByte+24, so a match at startByte 5 needs a record of at least
        // 30 bytes.
        for (int startByte = 2; startByte <= 5; startByte++) {

            // 实际上一个byte是有正负的，全部转换成大于0的int值。判断扫描到的蓝牙信息的命令位
            if ((scanRecord[startByte + 2] & 0xff) == 2 && (scanRecord[startByte + 3] & 0xff) == 21) {

                BeaconDevice beacon = new BeaconDevice();

                beacon.name = device.getName();
                beacon.address = device.getAddress();
                beacon.rssi = rssi;

                // 16个字节的UUID
                byte[] proxUUID = new byte[16];
                System.arraycopy(scanRecord, startByte + 4, proxUUID, 0, 16);
                beacon.uuid = parseUuid(BluetoothUtils.bytesToHexString(proxUUID));

                // UUID之后2个字节是major，再2个字节是minor，高8位+低8位
                beacon.major = (scanRecord[startByte + 20] & 0xff) * 0x100 + (scanRecord[startByte + 21] & 0xff);
                // Big-endian, as for major: bytes 0x27 then 0x10 give 39 * 256 + 16 = 10000.
                beacon.minor = (scanRecord[startByte + 22] & 0xff) * 0x100 + (scanRecord[startByte + 23] & 0xff);

                // 随后1个字节是signed power
                beacon.txPower = (scanRecord[startByte + 24]);

                return beacon;
            }
        }
        return null;
    }

    /**
     * Try to parse iBeacon.
     *
     * @return iBeacon if parsed successfully, {@code null} for otherwise.
     */
    public static BeaconDevice tryParseBeacon(BluetoothDevice device, int rssi, byte[] scanRecord) {
        try {
            return parseBeacon(device, rssi, scanRecord);
        } catch (Throwable t) {
            // Any Throwable thrown while parsing is traced with its stack trace and becomes a null
            // result.
            TraceUtils.trace2(TAG, "parse ", Log.getStackTraceString(t));
        }
        return null;
    }

    /**
     * Parses {@link UUID} from UUID string.
     *
     * <p>
     * UUID is consisted of 32 HEX numbers, in 8-4-4-4-12 format.
     */
    public static UUID parseUuid(String uuid) {
        StringBuilder hex = new StringBuilder(32);
        // Only a 32-character hex string is regrouped into 8-4-4-4-12 form; any other length
        // leaves the builder empty.
        if (uuid.length() == 32) {
            hex.append(uuid.substring(0, 8)).append("-");
            hex.append(uuid.substring(8, 12)).append("-");
            hex.append(uuid.substring(12, 16)).append("-");
            hex.append(uuid.substring(16, 20)).append("-");
            hex.append(uuid.substring(20));
        }
        return BluetoothUtils.stringToUuid(hex.toString());
    }
}
