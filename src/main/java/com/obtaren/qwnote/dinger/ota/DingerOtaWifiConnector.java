/*
 * Joins a given OTA access point and leaves it again, reporting the outcome through a listener.
 */
package com.obtaren.qwnote.dinger.ota;

import android.annotation.NonNull;

public interface DingerOtaWifiConnector {

    void connect(@NonNull DingerOtaWifiAccessPoint ap, @NonNull DingerOtaWifiConnectionListener listener);

    void disconnect();
}
