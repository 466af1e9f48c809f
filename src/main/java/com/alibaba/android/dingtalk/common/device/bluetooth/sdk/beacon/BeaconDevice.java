/*
 * Holds one parsed iBeacon sighting: the identity fields (uuid, major, minor), the signal
 * readings, and the name and address of the device that reported it. Equality depends on identity
 * alone, so two sightings of the same beacon with different rssi or timeStamp compare equal and
 * collapse into one entry in hash-based sets.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.beacon;

import java.io.Serializable;
import java.util.UUID;

import android.annotation.NonNull;

/**
 * 蓝牙beacon相关
 *
 */
public class BeaconDevice implements Serializable {
    private static final long serialVersionUID = -8083049959653514062L;

    /**
     * {@link UUID}
     */
    public UUID uuid;

    /**
     * beacon major
     */
    public int major;

    /**
     * beacon minor
     */
    public int minor;

    /**
     * 信号强度
     */
    public int rssi;

    /**
     * beacon txPower
     */
    public int txPower;

    //时间戳
    public long timeStamp;

    //设备名称
    public String name;

    //设备MAC地址
    public String address;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BeaconDevice)) {
            return false;
        }
        BeaconDevice device = (BeaconDevice) o;
        // Only uuid, major and minor are compared; rssi, txPower, timeStamp, name and address play
        // no part in equality.
        return uuid.equals(device.uuid) && major == device.major && minor == device.minor;
    }

    @Override
    public int hashCode() {
        // Built from uuid and minor only, which equals also compares, so beacons that are equal
        // always get the same hash.
        return (uuid + ":" + minor + ":" + minor).hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "BeaconDevice [uuid=" + uuid + ", major=" + major + ", minor=" + minor + ", rssi=" + rssi + ", txPower="
                + txPower + ", timeStamp=" + timeStamp + ", name=" + name + ", address=" + address + "]";
    }

}
