/*
 * Bundles a device id and fid with optional file id, options and account fields for one minutes
 * request.
 */
package com.obtaren.qwnote.dinger

data class DingerGenerateMinutesRequest(
    val deviceId: String,
    val fid: Long,
    val fileId: String = "",
    val options: DingerGenerateMinutesOptions = DingerGenerateMinutesOptions(),
    val accountType: Int = -1,
    val accountId: String = "",
)
