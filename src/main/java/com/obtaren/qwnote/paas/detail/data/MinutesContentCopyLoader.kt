/*
 * Fetches the text of a minutes transcript or summary for copying in two steps: the gateway first
 * resolves an export URL, then a shared single-thread executor downloads that URL over HTTP and
 * decodes the body as UTF-8. Every outcome, success or error from either step, is delivered on the
 * main thread through runOnMain. The second load overload wraps the first for callers that want a
 * Result.
 */
package com.obtaren.qwnote.paas.detail.data

import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads the text of a minutes' transcript or summary for copying: the gateway's TXT export URL
 * ([MinutesDetailGateway.exportContentUrl]) is fetched and its body read as UTF-8 text. Results
 * arrive on the main thread.
 */
class MinutesContentCopyLoader(
    private val gateway: MinutesDetailGateway,
) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** targetLang null loads the original text, otherwise its translation. */
    fun load(
        taskUuid: String,
        type: MinutesCopyContentType,
        targetLang: String?,
        callback: QNCallback<String>,
    ) {
        gateway.exportContentUrl(taskUuid, type, targetLang, object : QNCallback<String> {
            override fun onSuccess(data: String) {
                // The download runs off the calling thread; the executor lives in the companion
                // and is shared by all loaders, so downloads run one at a time.
                executor.execute {
                    // Any throwable from readText, including a non-2xx status, becomes error code
                    // -2 carrying its message.
                    val text = runCatching { readText(data) }.getOrElse { error ->
                        runOnMain {
                            callback.onException(QNError(NETWORK_ERROR_CODE, error.message ?: "download failed"))
                        }
                        return@execute
                    }
                    runOnMain { callback.onSuccess(text) }
                }
            }

            override fun onException(e: QNError) {
                runOnMain { callback.onException(e) }
            }
        })
    }

    /** The original text, answered as a [Result] (a failure carries the [QNError] message). */
    fun load(
        minutesId: String,
        contentType: MinutesCopyContentType,
        callback: (Result<String>) -> Unit,
    ) {
        load(minutesId, contentType, null, object : QNCallback<String> {
            override fun onSuccess(data: String) = callback(Result.success(data))

            // Only the QNError reason is kept; its code is dropped.
            override fun onException(e: QNError) = callback(Result.failure(IllegalStateException(e.reason)))
        })
    }

    private fun readText(url: String): String {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            requestMethod = "GET"
        }
        try {
            val code = connection.responseCode
            // A status outside 200..299 throws IllegalStateException; for example, 404 gives the
            // message "http 404".
            check(code in 200..299) { "http $code" }
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs the block inline when already on the main thread, so a gateway error delivered
        // there reaches the callback synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    private companion object {
        private const val NETWORK_ERROR_CODE = "-2"
        private const val TIMEOUT_MS = 30_000
        private val executor = Executors.newSingleThreadExecutor()
    }
}
