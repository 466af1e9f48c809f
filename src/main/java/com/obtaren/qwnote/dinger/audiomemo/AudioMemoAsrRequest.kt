/*
 * Names a device; account type and id default to 0 and empty.
 */
package com.obtaren.qwnote.dinger.audiomemo

data class AudioMemoAsrRequest(
    val deviceId: String,
    val accountType: Int = 0,
    val accountId: String = ""
)
