/*
 * Reports one status check: only processing must be given, while the minutes id, result URL and
 * error details default to empty strings.
 */
package com.obtaren.qwnote.paas.offline

data class OfflineMinutesQueryResult(
    val processing: Boolean,
    val minutesId: String = "",
    val resultUrl: String = "",
    val errorCode: String = "",
    val errorMessage: String = ""
)
