/*
 * Module-internal snapshot of a task's uuid, status flags and content mode; nothing here stops
 * several flags being true together.
 */
package com.obtaren.qwnote.saas.detail.transcript

internal data class TranscriptTaskSignal(
    val taskUuid: String,
    val notGenerated: Boolean,
    val transcribing: Boolean,
    val completed: Boolean,
    val failed: Boolean,
    val contentMode: MinutesTranscriptContentMode,
)
