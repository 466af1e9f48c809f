package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.onertc.OneRtcAccessInfo

/**
 * Parameters for one live translate task.
 */
data class RtcTranslateTaskDescriptor(
    val taskId: Long,
    val confId: String,
    val confStartTime: Long = 0L,
    val taskUuid: String = "",
    val keepAlivePeriodSecond: Long = 0L,
    val confToken: String = "",
    val confConfig: String = "",
    val is4GDevice: Boolean = false,
    val oneRtcAccessInfo: OneRtcAccessInfo? = null
)
