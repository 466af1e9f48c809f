/*
 * Holds the account, device and file id needed to set a realtime file's title.
 */
package com.obtaren.qwnote.dinger.realtime

data class DingerRealtimeFileTitleRequest(
    val accountType: Int,
    val accountId: String,
    val deviceId: Long,
    val fid: Long,
    val fileName: String,
)
