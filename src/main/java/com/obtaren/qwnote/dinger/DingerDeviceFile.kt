/*
 * Describes one device file by id and duration in seconds; its flags default to false.
 */
package com.obtaren.qwnote.dinger

data class DingerDeviceFile(
    val fid: Long,
    val durationSec: Long,
    val hasSynced: Boolean,
    val isIncognitoMode: Boolean = false,
    val isEncrypt: Boolean = false,
)
