/*
 * Pairs a device id with an app key for GaeaConfig.appInfo; both strings stay null after the
 * no-argument constructor, and toString prints both.
 */
package com.dingtalk.gaea.jni;

public final class GaeaAppInfo {

    public String deviceId;

    public String appKey;

    public GaeaAppInfo() {
    }

    public GaeaAppInfo(String deviceId, String appKey) {
        this.deviceId = deviceId;
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "GaeaAppInfo{" +
                "deviceId=" + deviceId +
                ",appKey=" + appKey +
                '}';
    }
}
