/*
 * Downloads a list of recordings from the device over its own Wi-Fi hotspot and turns each one
 * into an Ogg file. `start` asks the session to open the access point, joins it through the
 * connector (falling back to a manual join if the listener agrees), then hands off to a worker
 * thread. The worker fetches files one at a time over HTTP and writes each to `saveDir`. It then
 * blocks on a latch until `handleConvertResult` delivers the conversion outcome from another
 * thread. The `cancelled` flag, `pendingConversion` and the listener callbacks tie these threads
 * together, and `cleanup` tears down both the Wi-Fi link and the hotspot.
 */
package com.obtaren.qwnote.dinger.wifi

import android.content.Context
import android.net.Network
import android.net.Uri
import com.android.dingersdk.nativeInterface.DingerAudioTools
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.WifiLinkData
import com.obtaren.qwnote.dinger.WifiTransferListener
import com.obtaren.qwnote.dinger.DingerKt.parseDingerEncryptionFlag
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Orchestrates Wi-Fi download of OPUS recordings: opens the dinger's on-device hotspot,
 * joins it, downloads each recording over plain HTTP, then converts it to Ogg.
 *
 * OPUS->OGG conversion is asynchronous: its result arrives through [handleConvertResult],
 * which may be called from any thread.
 */
class WifiTransfer(
    context: Context,
    private val session: DingerSession,
    private val saveDir: File,
    internal val listener: WifiTransferListener,
) {
    private companion object {
        private const val TAG = "WifiTransfer"

        /** AP type passed to openAp for file Wi-Fi transfer. */
        private const val WIFI_TYPE_TRANSFER = 0

        /**
         * Both timeouts are applied to each HTTP connection separately, so every retry attempt
         * gets a fresh connect window and a fresh read window.
         */
        private const val CONNECT_TIMEOUT_MS = 15_000
        private const val READ_TIMEOUT_MS = 30_000
        private const val BUFFER_SIZE = 8 * 1024
        /**
         * This counts the first try, so a file is requested at most three times.
         */
        private const val MAX_DOWNLOAD_ATTEMPTS = 3
        /**
         * This is the longest the worker waits on the conversion latch before treating the file as
         * failed.
         */
        private const val CONVERT_TIMEOUT_SECONDS = 30L

        /** nanoseconds per second, for converting bytes-per-nanosecond to bytes-per-second. */
        private const val NANOS_PER_SECOND = 1_000_000_000L

        private const val HTTP_REQUEST_TIMEOUT = 408
    }

    /**
     * Joins and leaves the device hotspot, and supplies the `Network` that downloads are bound to.
     */
    private val connector = DingerWifiConnector(context)

    /**
     * `stop` writes this on the caller's thread while the worker and the connector callbacks read
     * it, so it must stay volatile.
     */
    @Volatile
    internal var cancelled: Boolean = false

    private var worker: Thread? = null

    /**
     * One in-flight OPUS->OGG conversion. [handleConvertResult] may arrive on any thread
     * and will release [latch] (leaving [record] empty on a failed conversion).
     */
    @Volatile
    private var pendingConversion: PendingConversion? = null

    /**
     * One instance is created per file. The latch is counted down exactly once, by a matching
     * result or by `stop`, and a null `record` afterwards means the conversion produced nothing.
     */
    data class PendingConversion(
        val fid: Long,
        val latch: CountDownLatch = CountDownLatch(1),
        @Volatile var record: DingerSyncedFile? = null,
    )

    /** Asks the device to open its hotspot and reports the link data parsed from the reply. */
    private fun openAp(callback: Callback<WifiLinkData>) {
        /**
         * The reply is expected to carry a JSON object under "body", and any error from the
         * session is passed through unchanged.
         */
        session.openAp(
            WIFI_TYPE_TRANSFER,
            object : Callback<JSONObject> {
                override fun onSuccess(data: JSONObject) {
                    val body = data.optJSONObject("body")
                    val ssid = body?.optString("ssid").orEmpty()
                    val password = body?.optString("passwd").orEmpty()
                    val url = body?.optString("url").orEmpty()
                    // `ssid`, `passwd` and `url` are required, while `ip` and `port` fall back to
                    // the `optString`/`optInt` defaults ("" and 0) when absent.
                    if (body == null || ssid.isEmpty() || password.isEmpty() || url.isEmpty()) {
                        callback.onException("2", "openAp missing ssid/passwd/url")
                        return
                    }
                    callback.onSuccess(
                        WifiLinkData(
                            ssid = ssid,
                            password = password,
                            url = url,
                            ip = body.optString("ip"),
                            port = body.optInt("port"),
                        ),
                    )
                }

                override fun onException(
                    code: String,
                    message: String,
                ) = callback.onException(code, message)
            },
        )
    }

    /**
     * Starts a new thread each time it is called. Files are processed strictly in list order, and
     * `cleanup` plus exactly one terminal callback happen only if the run was not cancelled.
     */
    internal fun downloadAll(fids: List<Long>, linkData: WifiLinkData, network: Network?) {
        worker = Thread(
            {
                for (fid in fids) {
                    // Cancellation is checked only between files here; inside a file it is checked
                    // per buffer read.
                    if (cancelled) break
                    // Reports the start of each file with 0 percent and 0 speed before any bytes
                    // arrive.
                    listener.onFileProgress(fid, 0, 0L)
                    val record = try {
                        downloadOneWithRetry(fid, linkData, network)
                    } catch (e: IOException) {
                        DingerTraceUtils.i(TAG, "[downloadAll] fid=$fid failed: ${e.message}")
                        if (!cancelled) {
                            cleanup()
                            listener.onError("5", "download failed: ${e.message}")
                        }
                        return@Thread
                    }
                    if (!cancelled) listener.onFileComplete(record)
                }
                if (!cancelled) {
                    cleanup()
                    listener.onAllComplete()
                }
            },
            TAG,
        ).also { it.start() }
    }

    /**
     * Only `RetryableDownloadException` (HTTP 408 or 503) leads to another attempt. Any other
     * `IOException`, including conversion failures, propagates on the first occurrence. Example:
     * 503, 503, then 200 succeeds on the third attempt.
     */
    private fun downloadOneWithRetry(
        fid: Long,
        linkData: WifiLinkData,
        network: Network?,
    ): DingerSyncedFile {
        var lastError: IOException? = null
        repeat(MAX_DOWNLOAD_ATTEMPTS) { attempt ->
            try {
                return downloadOne(fid, linkData, network)
            } catch (error: RetryableDownloadException) {
                lastError = error
                DingerTraceUtils.i(
                    TAG,
                    "[downloadOneWithRetry] fid=$fid attempt=${attempt + 1}/$MAX_DOWNLOAD_ATTEMPTS code=${error.code}",
                )
            }
        }
        // Reaching this point means every attempt threw a retryable error, so the last HTTP code
        // is what the caller sees.
        throw lastError ?: IOException("download failed")
    }

    private fun downloadOne(
        fid: Long,
        linkData: WifiLinkData,
        network: Network?,
    ): DingerSyncedFile {
        // The fid is zero-padded to 14 digits: fid 42 becomes "00000000000042". This string is
        // both the URL path segment and the local file name.
        val padded = "%014d".format(fid)
        val fileUrl = Uri.parse(linkData.url)
            .buildUpon()
            .appendPath(padded)
            .build()
            .toString()
        DingerTraceUtils.i(TAG, "[downloadOne] fid=$fid url=$fileUrl")
        val url = URL(fileUrl)
        // When a `Network` is given the socket is bound to the hotspot network; otherwise it goes
        // through the default route.
        val connection = (network?.openConnection(url) ?: url.openConnection()) as HttpURLConnection
        connection.connectTimeout = CONNECT_TIMEOUT_MS
        connection.readTimeout = READ_TIMEOUT_MS
        connection.requestMethod = "GET"
        try {
            connection.connect()
            val code = connection.responseCode
            // This is checked before the 200 test so these two codes become retryable rather than
            // a plain failure.
            if (code == HTTP_REQUEST_TIMEOUT || code == HttpURLConnection.HTTP_UNAVAILABLE) {
                throw RetryableDownloadException(code)
            }
            if (code != HttpURLConnection.HTTP_OK) throw IOException("http $code")
            // `contentLength` is -1 when the server sends no length, which switches off percentage
            // progress below.
            val totalBytes = connection.contentLength.toLong()
            // An existing file with the same name is overwritten, and a cancelled or failed
            // transfer leaves a partial file here.
            val target = File(saveDir, "$padded.opus")
            var downloaded = 0L
            var lastProgressPercent = -1
            val transferStartNanos = System.nanoTime()
            connection.inputStream.use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    // On cancellation the loop exits early but still falls through to conversion.
                    while (!cancelled) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        if (totalBytes > 0) {
                            // Example: 4,096 of 16,384 bytes gives 25; the clamp guards against a
                            // server sending more than it announced.
                            val percent = (downloaded * 100 / totalBytes).toInt().coerceIn(0, 100)
                            // Progress is reported only when the whole-number percentage changes,
                            // so there are at most 101 callbacks per file.
                            if (percent != lastProgressPercent) {
                                lastProgressPercent = percent
                                listener.onFileProgress(fid, percent, calculateSpeed(downloaded, transferStartNanos))
                            }
                        }
                    }
                }
            }
            // With unknown length no percentage was ever sent, so a single 100 is reported once
            // the stream ends.
            if (!cancelled && totalBytes <= 0L) {
                listener.onFileProgress(fid, 100, calculateSpeed(downloaded, transferStartNanos))
            }
            return convertOpusToOgg(fid, padded)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Returns bytes per second averaged since the transfer began. Example: 2,000,000 bytes after
     * 500,000,000 ns gives 4,000,000.
     */
    private fun calculateSpeed(
        downloadedBytes: Long,
        transferStartNanos: Long,
    ): Long {
        val elapsedNanos = System.nanoTime() - transferStartNanos
        if (elapsedNanos <= 0L) return 0L
        return (downloadedBytes * NANOS_PER_SECOND.toDouble() / elapsedNanos).toLong().coerceAtLeast(0L)
    }

    /**
     * Blocks the calling worker thread until `handleConvertResult` or `stop` releases the latch,
     * or until the timeout expires.
     */
    private fun convertOpusToOgg(fid: Long, paddedName: String): DingerSyncedFile {
        val pending = PendingConversion(fid)
        // Published before the native call starts so a result that arrives immediately still finds
        // a matching pending entry.
        pendingConversion = pending
        return try {
            val convertResult = DingerAudioTools.OpusConvertToOgg(paddedName)
            // A non-zero return from the native starter is treated as failure to begin, and no
            // wait happens.
            if (convertResult != 0) throw IOException("convert start failed: $convertResult")
            if (!pending.latch.await(CONVERT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw IOException("convert timeout")
            }
            // A null record covers both a result without an `oggPath` and a latch released by
            // `stop`.
            pending.record ?: throw IOException("convert failed")
        } catch (error: InterruptedException) {
            // Restores the interrupt flag so code further up the stack can still see the
            // interruption after it is wrapped as an `IOException`.
            Thread.currentThread().interrupt()
            throw IOException("convert interrupted", error)
        } finally {
            // The field is cleared only if it still holds this conversion, so a newer pending
            // entry is never wiped.
            if (pendingConversion === pending) pendingConversion = null
        }
    }

    /**
     * Resolves the in-flight OPUS->OGG conversion from a convert-result message.
     * Returns true if the message matched — and completed — the in-flight conversion; false otherwise.
     */
    fun handleConvertResult(msg: String?): Boolean {
        // With nothing in flight every message is rejected, so late or stray results are ignored.
        val pending = pendingConversion ?: return false
        val body = try {
            // A null message becomes an empty string, which fails to parse and returns false.
            JSONObject(msg.orEmpty()).optJSONObject("body") ?: return false
        } catch (e: JSONException) {
            DingerTraceUtils.i(TAG, "[handleConvertResult] invalid json: ${e.message}")
            return false
        }
        // `optLong` yields 0 when "fid" is missing, so such a message matches only a pending fid
        // of 0.
        if (body.optLong("fid") != pending.fid) return false
        val oggPath = body.optString("oggPath")
        // A blank path still releases the latch below, which makes the waiting conversion fail
        // with "convert failed".
        if (oggPath.isNotBlank()) {
            pending.record = DingerSyncedFile(
                fid = pending.fid,
                audioPath = oggPath,
                durationMs = body.optLong("duration") * 1000L,
                isIncognito = body.optInt("isIncognitoMode", -1),
                isEncrypt = parseDingerEncryptionFlag(body.opt("isEncrypt")),
            )
        }
        pending.latch.countDown()
        return true
    }

    /**
     * The flow is open hotspot, then join it, then download. Every failure path calls `cleanup`
     * before `onError`, and each asynchronous step rechecks `cancelled` because `stop` may have
     * run in between.
     */
    fun start(fids: List<Long>) {
        openAp(
            object : Callback<WifiLinkData> {
                override fun onSuccess(data: WifiLinkData) {
                    DingerTraceUtils.i(TAG, "[start] ap opened ssid=${data.ssid} url=${data.url}")
                    // If `stop` ran while the hotspot was opening, only the access point needs
                    // closing, since no Wi-Fi join has happened yet.
                    if (cancelled) {
                        closeAp()
                        return
                    }
                    connector.connect(data.ssid, data.password) { connected, network ->
                        if (cancelled) {
                            cleanup()
                            return@connect
                        }
                        if (!connected) {
                            DingerTraceUtils.i(TAG, "[start] join ap failed")
                            // The listener decides whether to ask the user to join manually.
                            // Returning false ends the run with an error instead of waiting.
                            if (listener.onManualConnectionRequired(data.ssid, data.password)) {
                                connector.awaitManualConnection(data.ssid) { manuallyConnected, manualNetwork ->
                                    if (cancelled) {
                                        cleanup()
                                        return@awaitManualConnection
                                    }
                                    if (manuallyConnected) {
                                        listener.onConnected()
                                        // The manually joined network is used for binding, not the
                                        // one from the failed automatic attempt.
                                        downloadAll(fids, data, manualNetwork)
                                    } else {
                                        cleanup()
                                        listener.onError("2", "manual device hotspot connection timed out")
                                    }
                                }
                            } else {
                                cleanup()
                                listener.onError("2", "join device hotspot failed")
                            }
                            return@connect
                        }
                        listener.onConnected()
                        downloadAll(fids, data, network)
                    }
                }

                override fun onException(
                    errCode: String,
                    errMessage: String,
                ) {
                    DingerTraceUtils.i(TAG, "[start] openAp failed: $errCode $errMessage")
                    cleanup()
                    listener.onError(errCode, errMessage)
                }
            },
        )
    }

    /**
     * Counting down the latch wakes a worker blocked in `convertOpusToOgg` immediately instead of
     * after the 30-second timeout. Its null record then makes that file fail silently, because
     * `cancelled` is already set.
     */
    fun stop() {
        DingerTraceUtils.i(TAG, "[stop]")
        cancelled = true
        pendingConversion?.latch?.countDown()
        cleanup()
    }

    /**
     * The Wi-Fi link is dropped before the device is asked to close its hotspot.
     */
    internal fun cleanup() {
        connector.disconnect()
        closeAp()
    }

    /**
     * This call does not wait for the result: a failure to close is only logged and never reaches
     * the listener.
     */
    private fun closeAp() {
        session.closeAp(
            object : Callback<JSONObject> {
                override fun onSuccess(data: JSONObject) = Unit

                override fun onException(
                    errCode: String,
                    errMessage: String,
                ) = DingerTraceUtils.i(TAG, "[closeAp] failed: $errCode $errMessage")
            },
        )
    }

    /** Thrown for HTTP 408/503 responses, whose download is retried. */
    internal class RetryableDownloadException(val code: Int) : IOException("http $code")
}
