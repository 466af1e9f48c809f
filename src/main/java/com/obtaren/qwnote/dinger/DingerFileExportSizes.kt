/*
 * Optional MP3 and WAV byte sizes; each is null unless given.
 */
package com.obtaren.qwnote.dinger

data class DingerFileExportSizes(
    val mp3Bytes: Long? = null,
    val wavBytes: Long? = null,
)
