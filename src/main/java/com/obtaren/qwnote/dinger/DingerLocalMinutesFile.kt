/*
 * Holds a local file's numeric id, path and byte size; the other fields default to blank, -1 or
 * false.
 */
package com.obtaren.qwnote.dinger

data class DingerLocalMinutesFile(
    val fid: Long,
    val path: String,
    val sizeBytes: Long,
    val deviceId: String = "",
    val fileId: String = "",
    val accountType: Int = -1,
    val accountId: String = "",
    val isEncrypted: Boolean = false,
    val isIncognitoMode: Boolean = false
)
