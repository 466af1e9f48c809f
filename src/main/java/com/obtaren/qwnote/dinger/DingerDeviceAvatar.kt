/*
 * Pairs an avatar type string with its URL; both are required.
 */
package com.obtaren.qwnote.dinger

data class DingerDeviceAvatar(
    val type: String,
    val url: String,
)
