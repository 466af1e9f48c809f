package com.obtaren.qwnote.dinger

/**
 * deviceSn, appType and appVersionCode default to empty strings when callers omit them.
 */
data class DingerConnectedPhone(
    val deviceId: String,
    val phoneDeviceId: String,
    val phoneName: String,
    val deviceSn: String = "",
    val appType: String = "",
    val appVersionCode: String = "",
)
