/*
 * Carries the device, file and account fields that identify one target together.
 */
package com.obtaren.qwnote.dinger

data class DingerCloudMinutesFileTarget(
    val deviceId: String,
    val fid: Long,
    val fileId: String,
    val accountType: Int,
    val accountId: String,
)
