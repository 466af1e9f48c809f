/*
 * Pairs a deviceId with a settingKey; as a data class, equality compares both strings.
 */
package com.obtaren.qwnote.dinger

data class DingerDeviceSettingChange(
    val deviceId: String,
    val settingKey: String
)
