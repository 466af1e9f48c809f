/*
 * Reports whether joining the OTA access point succeeded, failed or was later dropped.
 */
package com.obtaren.qwnote.dinger.ota;

public interface DingerOtaWifiConnectionListener {
    void onConnected();

    void onConnectionFailed();

    void onDisconnected();
}
