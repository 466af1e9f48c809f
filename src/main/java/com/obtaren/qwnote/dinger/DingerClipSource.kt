/*
 * Immutable value pairing a device's fid and file name with its local path, duration, encryption
 * flag and smart-clipped flag.
 */
package com.obtaren.qwnote.dinger

data class DingerClipSource(
    val deviceId: String,
    val fid: Long,
    val fileName: String,
    val localPath: String,
    val durationMs: Long,
    val isEncrypt: Boolean,
    val isSmartClipped: Boolean,
)
