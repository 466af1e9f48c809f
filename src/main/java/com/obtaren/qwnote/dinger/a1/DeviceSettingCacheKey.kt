/*
 * Identifies one cached setting by account type, account id, device id and setting key; scope()
 * drops the setting key.
 */
package com.obtaren.qwnote.dinger.a1

internal data class DeviceSettingCacheKey(
    val accountType: Int,
    val accountId: String,
    val deviceId: String,
    val settingKey: String,
) {
    fun scope(): DeviceSettingCacheScope {
        return DeviceSettingCacheScope(
            accountType = accountType,
            accountId = accountId,
            deviceId = deviceId,
        )
    }
}
