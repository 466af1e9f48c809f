package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's devices that are logged in, with the version of that list.
 */
public class DeviceLoginInfoObject implements Serializable {
    public List<DeviceLoginStatusObject> deviceList;
    public long version;
}
