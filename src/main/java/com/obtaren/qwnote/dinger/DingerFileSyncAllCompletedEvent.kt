package com.obtaren.qwnote.dinger

/**
 * Reports a finished batch: one device's file ids, the transfer mode and an optional source.
 */
data class DingerFileSyncAllCompletedEvent(
    val deviceId: String,
    val files: List<Long>,
    val transferMode: DingerFileTransferMode,
    val source: DingerFileSyncSource? = null
)
