package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception;

/**
 * A GATT request that got no answer in time.
 */
public class TimeoutException extends Exception {
    public TimeoutException() {
    }

    public TimeoutException(String message) {
        super(message);
    }
}
