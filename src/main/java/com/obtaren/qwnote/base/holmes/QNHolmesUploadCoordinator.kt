package com.obtaren.qwnote.base.holmes

import java.util.concurrent.Executor

/**
 * Runs Holmes uploads on [executor]: archives the day of the timestamp, hands the archive to the
 * current transport and reports the outcome. The archive copy is deleted after a successful upload
 * and handed back with the error otherwise.
 */
internal class QNHolmesUploadCoordinator(
    private val archiveDay: (Long) -> QNHolmesArchiveResult,
    private val executor: Executor,
    private val currentTransport: () -> QNHolmesUploadTransport?,
) {
    fun upload(timestamp: Long, callback: QNHolmesUploadCallback) {
        executor.execute { runUpload(timestamp, callback) }
    }

    private fun runUpload(timestamp: Long, callback: QNHolmesUploadCallback) {
        val transport = currentTransport()
        if (transport == null) {
            callback.onFailure(QNHolmesUploadError(CODE_NO_TRANSPORT, "Holmes upload transport is not installed"))
            return
        }
        val archive = when (val result = archiveDay(timestamp)) {
            is QNHolmesArchiveResult.Failure -> {
                callback.onFailure(QNHolmesUploadError(CODE_ARCHIVE_FAILED, result.reason))
                return
            }
            is QNHolmesArchiveResult.Success -> result
        }
        val uploaded = try {
            transport.upload(archive.file, archive.fromTime, archive.toTime)
        } catch (error: Exception) {
            callback.onFailure(
                QNHolmesUploadError(CODE_UPLOAD_FAILED, error.message.orEmpty(), archive.file)
            )
            return
        }
        archive.file.delete()
        callback.onSuccess(uploaded)
    }

    companion object {
        const val CODE_NO_TRANSPORT = "NO_TRANSPORT"
        const val CODE_ARCHIVE_FAILED = "ARCHIVE_FAILED"
        const val CODE_UPLOAD_FAILED = "UPLOAD_FAILED"
    }
}
