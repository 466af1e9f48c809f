/*
 * Immutable firmware state: upgrade flag, current version string and integer offset.
 */
package com.obtaren.qwnote.dinger.ota

data class FirmwareInfo(
    val upgrade: Boolean,
    val curVersion: String,
    val offset: Int
)
