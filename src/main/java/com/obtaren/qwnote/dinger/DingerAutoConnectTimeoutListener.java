/*
 * Callback for when automatic connection finds no matching device.
 */
package com.obtaren.qwnote.dinger;

public interface DingerAutoConnectTimeoutListener {
    void onAutoConnectDeviceNotFound();
}
