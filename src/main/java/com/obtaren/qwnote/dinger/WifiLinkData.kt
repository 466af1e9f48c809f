package com.obtaren.qwnote.dinger

/**
 * The device's Wi-Fi access point as openAp reports it: the network to join and the url its files
 * are served from.
 */
data class WifiLinkData(
    val ssid: String,
    val password: String,
    val url: String,
    val ip: String,
    val port: Int,
)
