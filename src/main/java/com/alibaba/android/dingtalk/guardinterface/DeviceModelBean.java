package com.alibaba.android.dingtalk.guardinterface;

/**
 * A paired or nearby smart device as the light app runtime's device calls hand it around; no
 * caller reads a field.
 */
public class DeviceModelBean {
}
