/*
 * Change events for cloud files: new files were created, a file's minutes info and transcription
 * state changed, or its file info changed.
 */
package com.obtaren.qwnote.dinger

internal sealed class CloudFileChangeEvent {
    data class Created(val files: List<DingerFileIdentity>) : CloudFileChangeEvent()
    data class MinutesInfoChanged(
        val file: DingerFileIdentity,
        val fileId: String,
        val minutesUrl: String,
        val state: CloudFileTranscriptionState
    ) : CloudFileChangeEvent()
    data class FileInfoChanged(
        val file: DingerFileIdentity,
        val fileId: String = ""
    ) : CloudFileChangeEvent()
}
