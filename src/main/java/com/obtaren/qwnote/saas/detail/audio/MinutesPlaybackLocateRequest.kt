package com.obtaren.qwnote.saas.detail.audio

/**
 * 显式定位请求。
 */
internal data class MinutesPlaybackLocateRequest(
    val requestId: Long,
    val positionMs: Long,
    val preferStartTimeEqualSeekTime: Boolean = false,
)
