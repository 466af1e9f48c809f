package com.alibaba.android.dingtalk.common.device.bluetooth.model;

/**
 * The answer of a BLE call: whether it succeeded, whether that answer is final (syncReturn) or a
 * callback follows, the error code and message pair of ErrorConstants, and an optional payload.
 */
public class BleResult {
    public boolean success;
    public boolean syncReturn;
    public String[] error;
    public Object obj;

    public BleResult() {
    }

    public BleResult(boolean success, boolean syncReturn) {
        this.success = success;
        this.syncReturn = syncReturn;
    }

    public BleResult(boolean success, boolean syncReturn, String[] error) {
        this.success = success;
        this.syncReturn = syncReturn;
        this.error = error;
    }
}
