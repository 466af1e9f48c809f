/*
 * Holds the account, device and phone fields that together key one block entry.
 */
package com.obtaren.qwnote.dinger

data class DeviceConnectionBlockKey(
    val accountType: Int,
    val accountId: String,
    val deviceId: String,
    val phoneDeviceId: String,
)
