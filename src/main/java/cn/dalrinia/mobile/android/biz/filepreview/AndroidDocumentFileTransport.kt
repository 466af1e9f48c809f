/*
 * Downloads a document preview over HTTPS into memory with a byte cap and turns I/O, timeout and
 * runtime errors into DocumentFileTransportFailure values. fetchPreview runs downloadBytes on the
 * IO dispatcher next to a watcher coroutine. The two share an AtomicReference to the live
 * connection, so the watcher can disconnect it once cancellation.execute() returns. Each failure
 * except Cancelled is logged with a cause tag before it is thrown. The finally block stops the
 * watcher, disconnects and closes the cancellation object, whatever the outcome.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.DocumentFilePreviewCancellation
import com.alibaba.dalrinia.core.DocumentFileTransportFailure
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DocumentFilePreviewer

class AndroidDocumentFileTransport : DocumentFilePreviewer {
    override suspend fun fetchPreview(
        temporaryUrl: String,
        maxBytes: Long,
        cancellation: DocumentFilePreviewCancellation,
    ): ByteArray = coroutineScope {
        // Written by downloadBytes and read by the watcher on another thread; it stays null until
        // the connection opens, so an early cancellation disconnects nothing.
        val connection = AtomicReference<HttpURLConnection?>()
        // Disconnects the active connection as soon as the caller cancels the preview.
        val cancellationJob = launch(Dispatchers.IO) {
            cancellation.execute()
            connection.get()?.disconnect()
        }
        try {
            withContext(Dispatchers.IO) { downloadBytes(temporaryUrl, maxBytes, cancellation, connection) }
        } catch (failure: DocumentFileTransportFailure) {
            reportFailure(failure)
            throw failure
        } catch (error: CancellationException) {
            // Cancellation is rethrown as Cancelled without logging, like the Cancelled branch of
            // reportFailure.
            throw DocumentFileTransportFailure.Cancelled()
        } catch (error: SocketTimeoutException) {
            throw reportAndReturn("timeout", DocumentFileTransportFailure.TimedOut())
        } catch (error: IOException) {
            // A disconnect from the watcher can make a pending read throw, so the flag is checked
            // first to report Cancelled rather than Network.
            if (cancellation.isCancelled) throw DocumentFileTransportFailure.Cancelled()
            throw reportAndReturn("network", DocumentFileTransportFailure.Network())
        } catch (error: RuntimeException) {
            if (cancellation.isCancelled) throw DocumentFileTransportFailure.Cancelled()
            throw reportAndReturn("transport_unavailable", DocumentFileTransportFailure.Unavailable())
        } finally {
            // Clearing the reference with getAndSet means the watcher finds null if it runs after
            // this point.
            cancellationJob.cancel()
            connection.getAndSet(null)?.disconnect()
            runCatching { cancellation.close() }
        }
    }

    private fun isAllowedUri(uri: URI): Boolean {
        return uri.scheme.equals("https", ignoreCase = true) &&
            !uri.host.isNullOrBlank() &&
            uri.userInfo == null
    }

    private fun reportFailure(failure: DocumentFileTransportFailure) {
        when (failure) {
            is DocumentFileTransportFailure.Cancelled -> Unit
            is DocumentFileTransportFailure.Network -> logFailureCause("network")
            is DocumentFileTransportFailure.TimedOut -> logFailureCause("timeout")
            is DocumentFileTransportFailure.NotFound -> logFailureCause("not_found")
            is DocumentFileTransportFailure.PermissionDenied -> logFailureCause("permission_denied")
            is DocumentFileTransportFailure.TooLarge -> logFailureCause("too_large")
            is DocumentFileTransportFailure.InsufficientSpace -> logFailureCause("insufficient_space")
            is DocumentFileTransportFailure.Unavailable -> logFailureCause("transport_unavailable")
        }
    }

    private fun logFailureCause(cause: String) {
        Log.warn(
            "source preview transport failed",
            "source_preview",
            mapOf(
                "cause" to cause,
                "impact" to "preview_unavailable",
                "recovery" to "retry_preview",
            ),
        )
    }

    /**
     * The type parameter keeps the concrete failure type, so callers can throw the result
     * directly.
     */
    private fun <T : DocumentFileTransportFailure> reportAndReturn(cause: String, failure: T): T {
        logFailureCause(cause)
        return failure
    }

    private suspend fun downloadBytes(
        temporaryUrl: String,
        maxBytes: Long,
        cancellation: DocumentFilePreviewCancellation,
        connectionRef: AtomicReference<HttpURLConnection?>,
    ): ByteArray {
        // A malformed string becomes Unavailable instead of a URISyntaxException.
        val initialUri = runCatching { URI(temporaryUrl) }.getOrNull()
            ?: throw DocumentFileTransportFailure.Unavailable()
        if (!isAllowedUri(initialUri)) {
            throw DocumentFileTransportFailure.Unavailable()
        }
        if (cancellation.isCancelled) throw DocumentFileTransportFailure.Cancelled()
        // The limit is read as unsigned, so negative values mean "no practical limit".
        val limit = maxBytes.toULong().coerceAtMost(Long.MAX_VALUE.toULong()).toLong()
        val connection = (URL(temporaryUrl).openConnection() as? HttpURLConnection)
            ?: throw DocumentFileTransportFailure.Unavailable()
        connectionRef.set(connection)
        connection.connectTimeout = connectTimeoutMillis
        connection.readTimeout = readTimeoutMillis
        connection.requestMethod = "GET"
        connection.instanceFollowRedirects = true
        connection.useCaches = false
        if (cancellation.isCancelled) throw DocumentFileTransportFailure.Cancelled()
        // Reading responseCode sends the request and follows redirects, which is why the final URL
        // is checked only after it.
        val status = connection.responseCode
        val finalUri = runCatching { connection.url.toURI() }.getOrNull()
        if (finalUri == null || !isAllowedUri(finalUri)) {
            throw DocumentFileTransportFailure.Unavailable()
        }
        // For example, 401 or 403 gives PermissionDenied, 404 gives NotFound, and 500 gives
        // Network.
        if (status !in 200..299) {
            throw when (status) {
                403, 401 -> DocumentFileTransportFailure.PermissionDenied()
                404 -> DocumentFileTransportFailure.NotFound()
                else -> DocumentFileTransportFailure.Network()
            }
        }
        // When the length is unknown, contentLengthLong is -1, so the cap is enforced only while
        // reading.
        if (connection.contentLengthLong > limit) throw DocumentFileTransportFailure.TooLarge()
        // The initial capacity is min(limit, 65536), for example 1000 for a 1000-byte cap, so
        // toInt cannot overflow.
        val output = ByteArrayOutputStream(minOf(limit, maxChunkSize.toLong()).toInt())
        connection.inputStream.use { input ->
            val buffer = ByteArray(bufferSize)
            var total = 0L
            while (true) {
                // Lets coroutine cancellation end the loop between reads.
                coroutineContext.ensureActive()
                if (cancellation.isCancelled) throw DocumentFileTransportFailure.Cancelled()
                val read = input.read(buffer)
                if (read < 0) {
                    break
                }
                if (read == 0) continue
                // Written as a subtraction so the sum cannot overflow. With limit 1000 and total
                // 990, a read of 16 checks 990 > 984 and throws. With total 984, the check 984 >
                // 984 fails, so reaching exactly the limit is allowed.
                if (total > limit - read) throw DocumentFileTransportFailure.TooLarge()
                output.write(buffer, 0, read)
                total += read
            }
        }
        return output.toByteArray()
    }

    private companion object {
        /**
         * A SocketTimeoutException from either timeout surfaces as TimedOut; the read timeout
         * applies to each read, not the whole download.
         */
        const val connectTimeoutMillis = 15_000
        const val readTimeoutMillis = 30_000
        const val bufferSize = 16 * 1024
        const val maxChunkSize = 64 * 1024
    }
}
