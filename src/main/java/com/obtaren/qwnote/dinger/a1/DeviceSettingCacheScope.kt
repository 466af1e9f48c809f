package com.obtaren.qwnote.dinger.a1

/**
 * DeviceSettingCache 缓存作用域 — accountType + accountId + deviceId 三级隔离
 */
data class DeviceSettingCacheScope(
    val accountType: Int,
    val accountId: String,
    val deviceId: String
)
