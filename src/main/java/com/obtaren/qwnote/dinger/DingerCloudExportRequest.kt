/*
 * Immutable value naming a device file by fid and file id, plus an account and duration; file size
 * defaults to zero and encrypted to false when omitted.
 */
package com.obtaren.qwnote.dinger

data class DingerCloudExportRequest(
    val deviceId: String,
    val fid: Long,
    val fileId: String,
    val accountType: Int,
    val accountId: String,
    val durationMs: Long,
    val fileSize: Long = 0L,
    val encrypted: Boolean = false,
)
