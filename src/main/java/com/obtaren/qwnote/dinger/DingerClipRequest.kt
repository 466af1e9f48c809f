/*
 * Immutable value holding a device id, fid, file name and smart-clipped flag.
 */
package com.obtaren.qwnote.dinger

data class DingerClipRequest(
    val deviceId: String,
    val fid: Long,
    val fileName: String,
    val isSmartClipped: Boolean,
)
