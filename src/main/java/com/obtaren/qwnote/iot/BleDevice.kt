package com.obtaren.qwnote.iot

/**
 * A device seen in a BLE scan, decoded from its manufacturer data by ScanSession: the 4-character
 * sn, the device and service ids as 8 uppercase hex characters, and the link values of the result.
 */
data class BleDevice(
    val sn: String,
    val devId: String,
    val devServId: String,
    val mac: String,
    val rssi: Int,
    val name: String,
)
