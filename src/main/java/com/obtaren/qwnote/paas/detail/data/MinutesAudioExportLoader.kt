/*
 * Downloads an audio file for a uuid and reports progress and the outcome on the main thread.
 * First the gateway is asked for an export URL, with the caller's fallback URL used when none
 * comes back. The file is then streamed over HTTP on a shared background executor. A Task handle
 * carries the cancelled flag and the live connection. Every stage re-checks that flag, so after
 * cancel() no callback or progress update reaches the caller and the target file is deleted.
 */
package com.obtaren.qwnote.paas.detail.data

import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlRequest
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlResponse
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

internal class MinutesAudioExportLoader(
    private val gateway: MinutesDetailGateway,
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun load(
        uuid: String,
        fallbackUrl: String,
        targetFile: File,
        onProgress: (Int) -> Unit,
        callback: QNCallback<File>,
    ): MinutesAudioExportHandle {
        val task = Task()
        if (uuid.isBlank()) {
            // When load is called on the main thread, this error is delivered inline, before the
            // caller has received the returned handle.
            runOnMain {
                if (!task.cancelled) {
                    callback.onException(QNError(INVALID_ARGUMENT_CODE, "taskUuid is empty"))
                }
            }
            return task
        }

        gateway.queryDownloadUrl(
            request = QueryDownloadUrlRequest().also {
                it.uuid = uuid
                it.needSubTitle = false
            },
            callback = object : QNCallback<QueryDownloadUrlResponse> {
                override fun onSuccess(response: QueryDownloadUrlResponse) {
                    if (task.cancelled) return
                    // A null or blank exportUrl falls back to fallbackUrl. For example, exportUrl
                    // "" with fallbackUrl "u" downloads from "u". An error is raised only when
                    // both are blank.
                    val downloadUrl = response.exportUrl?.takeIf { it.isNotBlank() } ?: fallbackUrl
                    if (downloadUrl.isBlank()) {
                        runOnMain {
                            if (!task.cancelled) {
                                callback.onException(QNError(NETWORK_ERROR_CODE, "audio download url is empty"))
                            }
                        }
                        return
                    }
                    // This callback may arrive on the gateway's thread, so the blocking transfer
                    // is handed to the executor.
                    downloadFile(task, downloadUrl, targetFile, onProgress, callback)
                }

                override fun onException(e: QNError) {
                    runOnMain {
                        if (!task.cancelled) {
                            callback.onException(e)
                        }
                    }
                }
            },
        )
        return task
    }

    private fun downloadFile(
        task: Task,
        downloadUrl: String,
        targetFile: File,
        onProgress: (Int) -> Unit,
        callback: QNCallback<File>,
    ) {
        // The executor is a single thread held in the companion object, so downloads from every
        // loader run one at a time in queue order. A task cancelled while queued just deletes its
        // file and sends no callback.
        executor.execute {
            if (task.cancelled) {
                targetFile.delete()
                return@execute
            }
            val error = runCatching {
                writeFile(task, downloadUrl, targetFile, onProgress)
            }.exceptionOrNull()
            val errorMessage = if (error == null) {
                null
            } else {
                targetFile.delete()
                error.message ?: "download failed"
            }
            // Cancellation during the transfer wins over its result: even a completed file is
            // deleted and neither callback fires.
            if (task.cancelled) {
                targetFile.delete()
                return@execute
            }
            runOnMain {
                if (!task.cancelled) {
                    if (errorMessage == null) {
                        callback.onSuccess(targetFile)
                    } else {
                        callback.onException(QNError(NETWORK_ERROR_CODE, errorMessage))
                    }
                }
            }
        }
    }

    private fun writeFile(
        task: Task,
        downloadUrl: String,
        targetFile: File,
        onProgress: (Int) -> Unit,
    ) {
        val connection = (URL(downloadUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            requestMethod = "GET"
        }
        // The connection is published so that Task.cancel on another thread can disconnect it and
        // break a blocked read.
        task.connection = connection
        try {
            val responseCode = connection.responseCode
            // A non-2xx status becomes an exception, which downloadFile reports under
            // NETWORK_ERROR_CODE after deleting the file.
            if (responseCode !in HTTP_OK_RANGE) {
                throw IllegalStateException("http $responseCode")
            }
            targetFile.parentFile?.mkdirs()
            // contentLength is -1 when the server sends no length. In that case the totalBytes
            // check below skips every progress update.
            val totalBytes = connection.contentLength.toLong()
            var copiedBytes = 0L
            var lastPercent = -1
            connection.inputStream.use { input ->
                targetFile.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        if (task.cancelled) {
                            throw IllegalStateException("download cancelled")
                        }
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                        copiedBytes += read.toLong()
                        if (totalBytes <= 0L) {
                            continue
                        }
                        // For example, 8192 of 20000 bytes gives 819200 / 20000 = 40 percent.
                        // coerceIn caps the value at 100 if the body is longer than declared.
                        val percent = ((copiedBytes * 100) / totalBytes)
                            .toInt()
                            .coerceIn(0, 100)
                        // Progress is posted only when the whole percent changes, which limits it
                        // to at most 101 main-thread posts.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            runOnMain {
                                if (!task.cancelled) {
                                    onProgress(percent)
                                }
                            }
                        }
                    }
                }
            }
            // A 2xx response with an empty body still counts as a failure.
            if (targetFile.length() <= 0L) {
                throw IllegalStateException("audio file is empty")
            }
        } finally {
            // The field is cleared first, so a cancel that comes after completion finds no
            // connection to disconnect.
            task.connection = null
            connection.disconnect()
        }
    }

    private fun runOnMain(action: () -> Unit) {
        // On the main thread the action runs synchronously; from any other thread it is queued on
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    class Task : MinutesAudioExportHandle {
        /**
         * These fields are volatile because they are written on the caller and executor threads
         * and read on the executor and main threads.
         */
        @Volatile
        var cancelled: Boolean = false
            private set

        @Volatile
        var connection: HttpURLConnection? = null

        /**
         * The flag is set before the disconnect, so the copy loop and every pending callback see
         * the cancellation. The disconnect runs on a new thread, and any exception from it is
         * swallowed.
         */
        override fun cancel() {
            cancelled = true
            connection?.let { currentConnection ->
                Thread {
                    runCatching {
                        currentConnection.disconnect()
                    }
                }.start()
            }
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()

        const val INVALID_ARGUMENT_CODE = "-3"
        const val NETWORK_ERROR_CODE = "-2"
        /**
         * Each timeout applies separately to the connect and to every single read.
         */
        const val TIMEOUT_MS = 30_000
        const val BUFFER_SIZE = 8 * 1024
        val HTTP_OK_RANGE = 200..299
    }
}
