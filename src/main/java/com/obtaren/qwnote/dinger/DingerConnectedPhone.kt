/*
 * Holds a connected phone's identity; serial and app type default to empty.
 */
package com.obtaren.qwnote.dinger

data class DingerConnectedPhone(
    val deviceId: String,
    val phoneDeviceId: String,
    val phoneName: String,
    val deviceSn: String = "",
    val appType: String = "",
)
