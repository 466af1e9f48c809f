package com.obtaren.qwnote.saas.detail.audio

/**
 * A1 音频文件的身份信息。
 */
data class MinutesA1AudioIdentity(
    val deviceId: String,
    val fid: Long,
    val fileId: String,
    val accountType: Int,
    val accountId: String,
)
