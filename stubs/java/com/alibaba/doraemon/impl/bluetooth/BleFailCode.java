/*
 * Stand-in for the Doraemon framework's BleFailCode (the maker's in-house Android library, not
 * served): why a BLE channel's connection failed, as the reason string its listener gets.
 */
package com.alibaba.doraemon.impl.bluetooth;

public enum BleFailCode {
    UNKNOWN("unknown"),
    TIMEOUT("timeout"),
    EXCEPTION("exception"),
    DISCOVERED_CLOSE("discovered_close");

    private final String mCode;

    BleFailCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
