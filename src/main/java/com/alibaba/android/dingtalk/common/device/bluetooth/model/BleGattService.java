package com.alibaba.android.dingtalk.common.device.bluetooth.model;

/**
 * One GATT service of a connected device: its uuid and whether it is primary.
 */
public class BleGattService {
    public String serviceId;
    public boolean isPrimary;
}
