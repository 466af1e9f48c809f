/*
 * Holds one scan sighting: name, address, signal strength, raw scan record and the time it was
 * converted. convert builds an instance from a platform BluetoothDevice. equals and hashCode use
 * only the address, so sets and maps keep one entry per device across repeated sightings.
 * compareTo ranks sightings within ten seconds of each other by signal and all others by recency.
 * The raw scan record is left out of fastjson output but stays in Java serialization.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.scan;

import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;

import android.annotation.NonNull;

/**
 * 蓝牙设备封装包装类，代替BluetoothDevice，提供更多的信息
 */
public class BluetoothLeDevice implements Comparable<BluetoothLeDevice>, Serializable {
    private static final long serialVersionUID = -3916407192821028284L;
    /** 蓝牙设备名称 */
    public String name;
    /** 蓝牙设备地址 */
    public String address;
    /** RSSI */
    public int rssi;
    /** 扫描记录 */
    @JSONField(serialize = false)
    public byte[] scanRecord;
    /** 发现时间 */
    public long timeStamp;

    public static BluetoothLeDevice convert(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        if (bluetoothDevice == null) {
            // A null device yields null rather than an empty wrapper, so callers must check the
            // result.
            return null;
        }

        BluetoothLeDevice bluetoothLeDevice = new BluetoothLeDevice();
        bluetoothLeDevice.address = bluetoothDevice.getAddress();
        bluetoothLeDevice.name = bluetoothDevice.getName();
        bluetoothLeDevice.rssi = rssi;
        // The timestamp is taken at conversion, not from the scan itself, and compareTo relies on
        // it.
        bluetoothLeDevice.timeStamp = System.currentTimeMillis();
        bluetoothLeDevice.scanRecord = scanRecord;
        return bluetoothLeDevice;
    }

    /**
     * 支持按照信号和时间差排序
     * @param otherBluetoothLeDevice 比较对象
     * @return 时间差不超过10秒且信号不同时按信号由强到弱排序，否则按发现时间由新到旧排序
     */
    @Override
    public int compareTo(@NonNull BluetoothLeDevice otherBluetoothLeDevice) {
        // Returns 0 only for equal timestamps. Example: this at 15000 ms with rssi -60 and
        // other at 8000 ms with rssi -70 gives a gap of 7000 ≤ 10000 and a stronger signal, so -1.
        if(Math.abs(timeStamp - otherBluetoothLeDevice.timeStamp) <= 10000 && rssi != otherBluetoothLeDevice.rssi) {
            // Arguments are swapped so the stronger, less negative value sorts first: rssi -60
            // against -70 gives Integer.compare(-70, -60) = -1.
            return Integer.compare(otherBluetoothLeDevice.rssi, rssi);
        }
        // Swapped arguments put the newer sighting first: 20000 against 5000 gives
        // Long.compare(5000, 20000) = -1.
        return Long.compare(otherBluetoothLeDevice.timeStamp, timeStamp);
    }

    @Override
    public boolean equals(Object obj) {
        // An instance with a null address is never equal to anything, itself included.
        if(address != null && obj instanceof BluetoothLeDevice) {
            BluetoothLeDevice u = (BluetoothLeDevice) obj;
            return (address.equals(u.address));
        }

        return false;
    }

    //通过判断地址相等来代替对象相等
    @Override
    public int hashCode() {
        // Matches equals: a null address hashes to 0, and all others hash by address.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        return "BluetoothLeDevice{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", rssi=" + rssi +
                ", scanRecord=" + Arrays.toString(scanRecord) +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
