package com.obtaren.qwnote.dinger.voiceprint

/**
 * 录音成功后返回的最终声纹注册结果.
 *
 * @property voicePrintId SDK 返回的声纹注册 ID.
 * @property interval 建议的查询间隔, 单位为毫秒.
 * @property maxCount 查询上限次数, 包含首次查询.
 */
data class VoicePrintRecordingResult(
    val voicePrintId: String,
    val interval: Int,
    val maxCount: Int,
)
