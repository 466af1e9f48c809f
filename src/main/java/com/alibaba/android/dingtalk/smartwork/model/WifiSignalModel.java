package com.alibaba.android.dingtalk.smartwork.model;

/**
 * One Wi-Fi signal as the runtime's getWifiSignals lists it; no caller reads a field.
 */
public class WifiSignalModel {
}
