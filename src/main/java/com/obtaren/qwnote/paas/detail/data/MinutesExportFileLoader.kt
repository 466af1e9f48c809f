/*
 * Asks the gateway for an export download URL for a minutes task, then saves that URL to a local
 * file on a background thread. load checks the task id and builds the request. On success it
 * passes the URL to downloadFile, which runs writeFile on the shared executor. Results, errors and
 * progress reach the caller through runOnMain. A failed download deletes the target file before it
 * reports the error.
 */
package com.obtaren.qwnote.paas.detail.data

import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalResponseModel
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * 通过 [MinutesDetailGateway] 获取导出下载地址并将文件落盘。
 */
class MinutesExportFileLoader(
    private val gateway: MinutesDetailGateway,
) {

    /**
     * Used by runOnMain to post work to the main thread when a call comes from another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun load(
        taskUuid: String,
        type: MinutesCopyContentType,
        exportFileType: String,
        targetFile: File,
        speaker: Boolean = true,
        timestamp: Boolean = true,
        targetLang: String? = null,
        supportBilingual: Boolean = false,
        onProgress: (Int) -> Unit = {},
        callback: QNCallback<File>,
    ) {
        // A blank id fails with INVALID_ARGUMENT_CODE before any gateway call is made.
        if (taskUuid.isBlank()) {
            runOnMain {
                callback.onException(QNError(INVALID_ARGUMENT_CODE, "taskUuid is empty"))
            }
            return
        }
        gateway.minutesExportLocal(
            MinutesExportLocalRequestModel().apply {
                this.taskUuid = taskUuid
                this.speaker = speaker
                this.timestamp = timestamp
                this.exportFileType = exportFileType
                this.targetLang = targetLang
                this.supportBilingual = supportBilingual
                exportContentType = type.serverValue
            },
            object : QNCallback<MinutesExportLocalResponseModel> {
                override fun onSuccess(model: MinutesExportLocalResponseModel) {
                    val downloadUrl = model.exportUrl.orEmpty()
                    // A null exportUrl becomes "" through orEmpty, so a missing URL and a blank
                    // URL both report NETWORK_ERROR_CODE.
                    if (downloadUrl.isBlank()) {
                        runOnMain {
                            callback.onException(QNError(NETWORK_ERROR_CODE, "export url is empty"))
                        }
                        return
                    }
                    downloadFile(downloadUrl, targetFile, onProgress, callback)
                }

                override fun onException(e: QNError) {
                    runOnMain { callback.onException(e) }
                }
            },
        )
    }

    private fun downloadFile(
        url: String,
        file: File,
        onProgress: (Int) -> Unit,
        callback: QNCallback<File>,
    ) {
        // The executor lives in the companion object and has one thread, so downloads from all
        // loaders run one after another.
        executor.execute {
            runCatching {
                writeFile(url, file, onProgress)
            }.onFailure { error ->
                file.delete()
                runOnMain {
                    callback.onException(
                        QNError(NETWORK_ERROR_CODE, error.message ?: "download failed"),
                    )
                }
                // Skips the onSuccess call below after a failure has been reported.
                return@execute
            }
            runOnMain { callback.onSuccess(file) }
        }
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs the block at once on the main thread; from any other thread it posts the block to
        // mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    private fun writeFile(url: String, file: File, onProgress: (Int) -> Unit) {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            requestMethod = "GET"
        }
        try {
            val code = connection.responseCode
            // A non-2xx status throws here, and downloadFile turns the message, for example "http
            // 404", into the QNError text.
            check(code in HTTP_OK_RANGE) { "http $code" }

            file.parentFile?.mkdirs()
            // The value is -1 when the server sends no length, and then no progress is reported.
            val total = connection.contentLengthLong
            var downloaded = 0L
            var lastProgress = -1
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        if (total <= 0L) continue
                        // For example, 4096 bytes read of 10000 gives 40. Progress is only posted
                        // when the percentage changes, so there are at most 101 updates.
                        val progress = ((downloaded * 100) / total)
                            .toInt()
                            .coerceIn(0, 100)
                        if (progress != lastProgress) {
                            lastProgress = progress
                            runOnMain { onProgress(progress) }
                        }
                    }
                }
            }
            // A successful response with no body still counts as a failure.
            check(file.length() > 0L) { "export file is empty" }
        } finally {
            // Runs whether the download succeeds or throws.
            connection.disconnect()
        }
    }

    private companion object {
        private const val NETWORK_ERROR_CODE = "-2"
        private const val INVALID_ARGUMENT_CODE = "-3"
        private const val TIMEOUT_MS = 30_000
        private const val BUFFER_SIZE = 8 * 1024
        private val HTTP_OK_RANGE = 200..299
        private val executor = Executors.newSingleThreadExecutor()
    }
}
