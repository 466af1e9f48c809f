package com.obtaren.qwnote.saas.detail.jsbridge

/**
 * 原生 Native 更新当前播放时间给 Web 时的事件数据。
 *
 * @param currentTimeMs 当前播放时间，单位毫秒
 * @param isJumpTranscribeText Web 侧处理跳转效果
 * @param preferStartTimeEqualSeekTime 为 true 表示 Web 应该让 playerStartTime = Seek To 的时间
 */
data class CurrentTimeChangeData(
    val currentTimeMs: Long?,
    val isJumpTranscribeText: Boolean,
    val preferStartTimeEqualSeekTime: Boolean,
)
