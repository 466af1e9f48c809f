/*
 * Server reply to creating an RTC translate task: ids, conference start time and token, keep-alive
 * period, and backend access details.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.paas.record.onertc.OneRtcAccessInfo

data class DingerRealtimeTaskReceipt(
    val taskId: Long,
    val confId: String,
    val confStartTime: Long,
    val keepAlivePeriodSecond: Long = 0L,
    val confToken: String = "",
    val confConfig: String = "",
    val oneRtcAccessInfo: OneRtcAccessInfo? = null
)
