/*
 * Holds one bound device's record as an immutable value, where only serial, ids, type, alias and
 * bind time are required and every other field has a default.
 */
package com.obtaren.qwnote.dinger

/**
 * Unless passed in, devServId is parsed from type.devServId as hexadecimal: "1A" gives 26, and
 * null or non-hex text gives null.
 */
data class BoundDevice(
    val sn: String,
    val devId: String,
    val type: DingerDeviceType,
    val alias: String,
    val boundAt: Long,
    val deviceSecret: String = "",
    val accountType: Int = -1,
    val accountId: String = "",
    val lastSyncFid: Long = 0L,
    val lastActiveAtMillis: Long = 0L,
    val avatar: String = "",
    val productionImage: String = "",
    val firmwareVersion: String = "",
    val deviceAvatars: List<DingerDeviceAvatar> = emptyList(),
    val devServId: Int? = type.devServId?.toIntOrNull(16),
    val onlineStatus: Int? = null,
    val batteryPercent: Int? = null,
    val recordingFid: Long = 0L,
    val shownName: String = "",
)
