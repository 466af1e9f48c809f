/*
 * Stand-in for the Doraemon framework's AdvertisingCallback (the maker's in-house Android library, not
 * served): how a BLE advertisement start ended (BleServerBroadcast): started, failed with the
 * platform's error code, or no advertiser on this device.
 */
package com.alibaba.doraemon.impl.bluetooth.advertise;

public interface AdvertisingCallback {
    void onSuccess();

    void onFailed(int errorCode);

    void notSupport();
}
