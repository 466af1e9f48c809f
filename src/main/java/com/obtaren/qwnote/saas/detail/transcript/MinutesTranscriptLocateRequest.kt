package com.obtaren.qwnote.saas.detail.transcript

/**
 * 定位到段落的请求；requestId 区分同一段落的重复请求。
 */
data class MinutesTranscriptLocateRequest(
    val requestId: Long,
    val paragraphId: String?,
)
