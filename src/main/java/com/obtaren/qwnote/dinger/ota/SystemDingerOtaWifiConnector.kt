/*
 * Adapts DingerWifiConnector to the DingerOtaWifiConnector interface, handing it only the access
 * point's SSID and password and turning its callbacks into listener calls.
 */
package com.obtaren.qwnote.dinger.ota

import android.content.Context
import com.obtaren.qwnote.dinger.wifi.DingerWifiConnector

class SystemDingerOtaWifiConnector(
    context: Context
) : DingerOtaWifiConnector {
    private val delegate = DingerWifiConnector(context)

    override fun connect(point: DingerOtaWifiAccessPoint, listener: DingerOtaWifiConnectionListener) {
        delegate.connect(
            point.ssid,
            point.password,
            { success, _ ->
                if (success) {
                    listener.onConnected()
                } else {
                    listener.onConnectionFailed()
                }
            },
            listener::onDisconnected
        )
    }

    override fun disconnect() {
        delegate.disconnect()
    }
}
