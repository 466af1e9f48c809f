/*
 * One audio memo with its id and text; path, URL, duration and device id default to empty or zero.
 */
package com.obtaren.qwnote.dinger.audiomemo

data class AudioMemoItem(
    val audioMemoId: String,
    val content: String,
    val createdAtMs: Long,
    /** 本地音频文件路径 */
    val audioPath: String = "",
    val audioUrl: String = "",
    val durationMs: Long = 0,
    val deviceId: String = ""
)
