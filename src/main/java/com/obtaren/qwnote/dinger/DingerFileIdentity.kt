/*
 * Pairs a device id with a Long fid to name one file.
 */
package com.obtaren.qwnote.dinger

data class DingerFileIdentity(
    val deviceId: String,
    val fid: Long,
)
