/*
 * Immutable Wi-Fi access point details; the connector here reads only SSID and password.
 */
package com.obtaren.qwnote.dinger.ota

data class DingerOtaWifiAccessPoint(
    val ssid: String,
    val password: String,
    val ip: String,
    val port: Int
)
