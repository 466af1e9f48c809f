/*
 * Groups the device, file and account fields that together identify one minutes generation target.
 */
package com.obtaren.qwnote.saas.detail

internal data class MinutesGenerationTarget(
    val deviceId: String,
    val fid: Long,
    val fileId: String,
    val accountType: Int,
    val accountId: String,
)
