/*
 * Stand-in for the Doraemon framework's AdvertisingBeacon (the maker's in-house Android library, not
 * served): a beacon the BLE server advertises, as its manufacturer-specific payload (BleServerBroadcast).
 */
package com.alibaba.doraemon.impl.bluetooth.advertise;

public interface AdvertisingBeacon {
    byte[] toBytes();
}
