package com.alibaba.android.dingtalk.common.device.bluetooth.model;

/**
 * The adapter's state as BluetoothHelper reports it.
 */
public enum BluetoothState {
    UNKNOWN,
    ON,
    RESETTING,
    OFF
}
