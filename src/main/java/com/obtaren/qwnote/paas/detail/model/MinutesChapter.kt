/*
 * Value type for one chapter: an id, a title and a Long start time.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesChapter(
    val chapterId: String,
    val title: String,
    val startMs: Long,
)
