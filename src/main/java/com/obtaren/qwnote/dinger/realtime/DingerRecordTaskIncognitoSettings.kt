package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.dinger.location.DingerLocation

/**
 * Dinger 录音任务的隐身模式策略。
 * @property enabled 是否为设备侧隐身模式。
 * @property retainTranscript 开启隐身后是否保留在线转写数据。
 * @property location 开启隐身后可附带写入的定位。
 */
data class DingerRecordTaskIncognitoSettings(
    val enabled: Boolean,
    val retainTranscript: Boolean,
    val location: DingerLocation? = null
)
