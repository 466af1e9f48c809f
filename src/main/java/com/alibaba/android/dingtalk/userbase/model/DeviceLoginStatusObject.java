/*
 * A serializable entry of DeviceLoginInfoObject.deviceList, holding the device's id and numeric
 * type.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * One logged-in device.
 */
public class DeviceLoginStatusObject implements Serializable {
    public String deviceId;
    public int deviceType;
}
