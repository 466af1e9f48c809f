/*
 * Describes an audio source by audio and local paths; the other fields default to empty, zero, -1
 * or false.
 */
package com.obtaren.qwnote.dinger

data class DingerAudioSource(
    val audioPath: String,
    val localPath: String,
    val deviceId: String = "",
    val fileId: String = "",
    val fid: Long = 0L,
    val accountType: Int = -1,
    val accountId: String = "",
    val isEncrypted: Boolean = false,
    val publishChannelEvents: Boolean = false
)
