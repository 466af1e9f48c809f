package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception;

/**
 * A GATT request the system refused or failed.
 */
public class SystemException extends Exception {
    public SystemException(String message) {
        super(message);
    }
}
