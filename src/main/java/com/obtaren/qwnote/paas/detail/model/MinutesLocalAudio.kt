/*
 * Describes a task's audio file by path and size; the device, file and account fields and the
 * encryption flag are optional.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesLocalAudio(
    val taskUuid: String,
    val filePath: String,
    val sizeBytes: Long,
    val deviceId: String = "",
    val fileId: String = "",
    val fid: Long = 0L,
    val accountType: Int = -1,
    val accountId: String = "",
    val isEncrypted: Boolean = false,
)
