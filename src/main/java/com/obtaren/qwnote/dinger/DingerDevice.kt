/*
 * Describes one device's identifiers, MAC and signal strength.
 */
package com.obtaren.qwnote.dinger

data class DingerDevice(
    val sn: String,
    val name: String,
    val type: DingerDeviceType,
    val devId: String,
    val mac: String,
    val rssi: Int,
) {
    /**
     * Computed from devId by DingerIds on each read, so it is not stored.
     */
    val isBound: Boolean
        get() = DingerIds.isBound(devId)
}
