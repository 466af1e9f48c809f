/*
 * Describes a submission by its server task id and an async flag, with a minutes id and result URL
 * that default to empty strings.
 */
package com.obtaren.qwnote.paas.offline

data class OfflineMinutesReceipt(
    val serverTaskId: String,
    val async: Boolean,
    val minutesId: String = "",
    val resultUrl: String = ""
)
