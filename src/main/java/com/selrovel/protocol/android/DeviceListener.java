/*
 * Hooks for device start, stop, binding and authentication outcome.
 */
package com.selrovel.protocol.android;

public interface DeviceListener {
    void onDeviceStart();

    void onDeviceStop();

    boolean isDeviceBound();

    void onDeviceAuthResult(DeviceAuthResult result);

    public static enum DeviceAuthResult {
        OK,
        SERVER_ERROR
    }
}
