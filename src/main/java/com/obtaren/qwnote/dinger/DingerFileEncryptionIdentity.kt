/*
 * Identifies a device, with accountType -1 and empty accountId as defaults.
 */
package com.obtaren.qwnote.dinger

data class DingerFileEncryptionIdentity(
    val deviceId: String,
    val accountType: Int = -1,
    val accountId: String = "",
)
