package com.alibaba.wukong.im;

/**
 * One of the signed-in user's devices as the IM status push reports it: its device type, its
 * status (online or not) and when that was reported.
 */
public class DeviceStatus {
    public int deviceType;
    public int status;
    public long time;

    public int deviceType() {
        return deviceType;
    }

    public int status() {
        return status;
    }

    public long time() {
        return time;
    }
}
