/*
 * Runs uploads one after another through a queue, so a new upload starts only after the previous
 * one reports back. uploadOss wraps each request in a task that checks the file and target and
 * then hands it to ossClient with a wrapping callback. Tasks wait in pendingUploads under
 * queueLock, and the uploadRunning flag decides whether a new task starts now or waits. When an
 * upload ends with success or failure, or fails a check, finishUpload posts runNextQueuedUpload to
 * queueExecutor, which starts the next task or marks the queue idle.
 */
package com.obtaren.qwnote.paas.upload

import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MinutesUploadServiceImpl(
    private val ossClient: OssUploadClient,
    private val queueExecutor: Executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "minutes-upload-queue").apply {
            isDaemon = true
        }
    }
) : MinutesUploadService {
    // Guards both pendingUploads and uploadRunning; read or change either only inside this lock.
    private val queueLock = Object()
    private val pendingUploads = ArrayDeque<() -> Unit>()

    // True from the moment a task is taken to run until runNextQueuedUpload finds the queue empty.
    private var uploadRunning = false

    override fun uploadOss(file: MinutesUploadFile, target: OssUploadTarget, callback: MinutesUploadCallback) {
        enqueueUpload {
            // A failed check must still go through failQueuedUpload; a plain return would leave
            // uploadRunning true and stall every later upload.
            validationError(file)?.let { message ->
                failQueuedUpload(callback, ERROR_INVALID_FILE, message)
                return@enqueueUpload
            }
            if (target.uploadAddress.isEmpty()) {
                failQueuedUpload(callback, ERROR_INVALID_TARGET, "OSS upload target is invalid")
                return@enqueueUpload
            }
            // The wrapping callback is what moves the queue on; passing callback directly would
            // never call finishUpload.
            ossClient.uploadOss(file, target, queuedCallback(callback))
        }
    }

    // Uploads run one at a time; the next one starts once the running one reports back.
    private fun enqueueUpload(task: () -> Unit) {
        queueExecutor.execute {
            queueUploadTask(task)
        }
    }

    private fun queueUploadTask(task: () -> Unit) {
        val runNow = synchronized(queueLock) {
            pendingUploads.addLast(task)
            // While idle the queue is already empty, so removeFirst returns the task just added.
            if (uploadRunning) {
                null
            } else {
                uploadRunning = true
                pendingUploads.removeFirst()
            }
        }
        // Runs outside the lock, so the lock is not held while the upload task runs.
        runNow?.invoke()
    }

    private fun finishUpload() {
        // Posted rather than run inline, so the callback that finished returns before the next
        // upload starts on the queue thread.
        queueExecutor.execute {
            runNextQueuedUpload()
        }
    }

    private fun runNextQueuedUpload() {
        val next = synchronized(queueLock) {
            if (pendingUploads.isEmpty()) {
                // Clearing the flag inside the same lock lets the next enqueue see an idle queue
                // and run its own task.
                uploadRunning = false
                null
            } else {
                pendingUploads.removeFirst()
            }
        }
        next?.invoke()
    }

    private fun failQueuedUpload(callback: MinutesUploadCallback, code: String, message: String) {
        try {
            callback.onFailure(code, message)
        } finally {
            finishUpload()
        }
    }

    private fun queuedCallback(callback: MinutesUploadCallback): MinutesUploadCallback = object : MinutesUploadCallback {
        // Progress does not end the upload, so it does not call finishUpload.
        override fun onProgress(progress: Int) {
            callback.onProgress(progress)
        }

        override fun onFailure(code: String, message: String) {
            try {
                callback.onFailure(code, message)
            } finally {
                finishUpload()
            }
        }

        override fun onSuccess(result: MinutesUploadResult) {
            try {
                callback.onSuccess(result)
            } finally {
                finishUpload()
            }
        }
    }

    private fun validationError(file: MinutesUploadFile): String? {
        if (file.path.isEmpty()) {
            return "upload file path is empty"
        }
        val uploadFile = File(file.path)
        // isFile is false both for missing paths and for directories.
        return if (!uploadFile.isFile) {
            "upload file is missing"
        } else {
            null
        }
    }

    private companion object {
        const val ERROR_INVALID_FILE = "minutes_upload_invalid_file"
        const val ERROR_INVALID_TARGET = "minutes_upload_invalid_target"
    }
}
