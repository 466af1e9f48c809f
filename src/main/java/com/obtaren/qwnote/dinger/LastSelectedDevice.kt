/*
 * Records which device id was selected and when, in milliseconds.
 */
package com.obtaren.qwnote.dinger

data class LastSelectedDevice(
    val deviceId: String,
    val selectedAtMillis: Long
)
