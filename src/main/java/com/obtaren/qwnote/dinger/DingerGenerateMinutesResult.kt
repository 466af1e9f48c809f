/*
 * Holds a minutes id, result URL and async flag, each defaulting to empty or false.
 */
package com.obtaren.qwnote.dinger

data class DingerGenerateMinutesResult(
    val minutesId: String = "",
    val resultUrl: String = "",
    val async: Boolean = false,
)
