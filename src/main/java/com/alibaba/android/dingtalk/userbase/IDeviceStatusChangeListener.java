package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;

/**
 * Told when the login status of the user's other devices changes.
 */
public interface IDeviceStatusChangeListener {
    void onDeviceLoginStatusChanged(DeviceLoginInfoObject deviceLoginInfoObject);
}
