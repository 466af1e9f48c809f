/*
 * Records one connection between a device and a phone, with an integer state.
 */
package com.obtaren.qwnote.dinger

data class DingerDeviceConnection(
    val deviceId: String,
    val phoneDeviceId: String,
    val phoneName: String,
    val state: Int,
    val connectionId: String = "",
    val accountType: Int = -1,
    val accountId: String = "",
    val connectUid: String = "",
    val appType: String = "",
)
