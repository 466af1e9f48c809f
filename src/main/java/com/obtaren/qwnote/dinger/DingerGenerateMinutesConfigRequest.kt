/*
 * Identifies a device and file for a minutes config request; account fields have defaults.
 */
package com.obtaren.qwnote.dinger

data class DingerGenerateMinutesConfigRequest(
    val deviceId: String,
    val fid: Long,
    val fileId: String,
    val accountType: Int = -1,
    val accountId: String = ""
)
