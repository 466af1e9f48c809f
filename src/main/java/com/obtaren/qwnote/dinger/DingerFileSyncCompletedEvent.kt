package com.obtaren.qwnote.dinger

/**
 * Single-file form of the batch event, keyed by device and fid.
 */
data class DingerFileSyncCompletedEvent(
    val deviceId: String,
    val fid: Long,
    val transferMode: DingerFileTransferMode,
    val source: DingerFileSyncSource? = null
)
