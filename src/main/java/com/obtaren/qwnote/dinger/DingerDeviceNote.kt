/*
 * Carries one note's id, content, relativeTimeMs value and integer state and noteType codes.
 */
package com.obtaren.qwnote.dinger

data class DingerDeviceNote(
    val noteId: String,
    val relativeTimeMs: Long,
    val content: String,
    val state: Int,
    val noteType: Int
)
