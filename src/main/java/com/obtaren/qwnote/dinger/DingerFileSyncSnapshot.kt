package com.obtaren.qwnote.dinger

/**
 * Sync status of one file at one moment; progress and speed default to zero, and path and error to
 * null.
 */
data class DingerFileSyncSnapshot(
    val fid: Long,
    val state: DingerFileSyncTaskState,
    val progressPercent: Int = 0,
    val speedBytesPerSec: Long = 0L,
    val localPath: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null
)
