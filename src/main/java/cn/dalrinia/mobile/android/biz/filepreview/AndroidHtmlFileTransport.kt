/*
 * Downloads an HTML preview artifact over HTTPS into memory, enforcing a byte limit and honouring
 * cancellation. fetchPreview wraps the core's cancellation in a DocumentPreviewCancelable and
 * passes it to downloadHtmlPreviewArtifact. That function runs the blocking fetch on the IO
 * dispatcher while a sibling coroutine waits on the same watch and disconnects the shared
 * connection to unblock it. fetchArtifactBytesWithDetail validates the URL, opens the connection,
 * rechecks the URL after redirects and the status, then copies the body under the limit. Failures
 * become DocumentFileTransportFailure subtypes, and a reason string recorded in a shared
 * TransportFailureDetail is used when logging.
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
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DocumentFilePreviewer
import unnamed.DocumentPreviewCancelable
import unnamed.SuspendReader
import unnamed.toLogAttributes

class AndroidHtmlFileTransport : DocumentFilePreviewer {

    override suspend fun fetchPreview(
        url: String,
        sizeLimit: Long,
        cancellation: DocumentFilePreviewCancellation,
    ): ByteArray {
        // The wrapper is closed on every exit path, whether the download returns or throws.
        val cancelable = DocumentPreviewCancelable(cancellation)
        return try {
            return downloadHtmlPreviewArtifact(
                temporaryUrl = url,
                maxBytes = sizeLimit,
                watch = cancelable,
            )
        } finally {
            // Failures while closing are ignored.
            runCatching { cancelable.close() }
        }
    }
}

private const val ConnectTimeoutMillis: Int = 15_000
private const val ReadTimeoutMillis: Int = 30_000
/**
 * Chunk size for each read from the response stream.
 */
private const val CopyBufferSize: Int = 16_384
/**
 * Upper bound on the output buffer's starting size; smaller limits shrink it further, see
 * initialCapacity.
 */
private const val InitialBufferSize: Int = 65_536

/**
 * Runs inside a coroutineScope so the cancellation watcher is a child that cannot outlive the
 * call, and turns each escaping exception into a DocumentFileTransportFailure.
 */
suspend fun downloadHtmlPreviewArtifact(
    temporaryUrl: String,
    maxBytes: Long,
    watch: SuspendReader
): ByteArray = coroutineScope {
    val detail = TransportFailureDetail()
    // The fetch stores the connection here once it is opened; the watcher and the finally block
    // read it from other threads, hence the atomic reference.
    val connection = AtomicReference<HttpURLConnection?>()
    // Disconnects the active connection as soon as the watch reports cancellation.
    val cancellationWatch = launch(Dispatchers.Default) {
        watch.read()
        // Disconnecting aborts a blocking connect or read on the IO thread, which then fails with
        // an IOException that is mapped to Cancelled below. If no connection is stored yet,
        // nothing is disconnected and the fetch relies on its own isCancelled checks.
        connection.get()?.disconnect()
    }
    try {
        withContext(Dispatchers.IO) {
            fetchArtifactBytesWithDetail(
                url = temporaryUrl,
                maxBytes = maxBytes,
                watch = watch,
                reference = connection,
                detail = detail
            )
        }
    } catch (failure: DocumentFileTransportFailure) {
        // Failures thrown deliberately by the fetch are logged with the classification it
        // recorded, then rethrown unchanged.
        logFailure(failure, detail.classification)
        throw failure
    } catch (e: CancellationException) {
        // Coroutine cancellation reaches the core as a Cancelled failure rather than as a
        // CancellationException.
        throw DocumentFileTransportFailure.Cancelled()
    } catch (e: SocketTimeoutException) {
        // SocketTimeoutException is an IOException, so this clause must stay before the generic
        // IOException one.
        throw loggedFailure("timeout", "socket_timeout", DocumentFileTransportFailure.TimedOut())
    } catch (e: IOException) {
        // An IOException after cancellation is most likely caused by the watcher's disconnect, so
        // it is reported as Cancelled and not logged.
        if (watch.isCancelled()) {
            throw DocumentFileTransportFailure.Cancelled()
        }
        throw loggedFailure("network", "io_error", DocumentFileTransportFailure.Network())
    } catch (failure: RuntimeException) {
        if (watch.isCancelled()) {
            throw DocumentFileTransportFailure.Cancelled()
        }
        // simpleName is empty for anonymous classes; the full binary name is used in that case.
        val reason = failure.javaClass.simpleName.ifBlank {
            failure.javaClass.name
        }
        throw loggedFailure(
            "transport_unavailable",
            "runtime:$reason",
            DocumentFileTransportFailure.Unavailable()
        )
    } finally {
        // Stops the watcher, then takes the connection out of the reference and disconnects it, on
        // success as well as on failure.
        cancellationWatch.cancel()
        connection.getAndSet(null)?.disconnect()
    }
}

/**
 * Records the classification in detail and returns, without throwing, an Unavailable failure for
 * the caller to throw.
 */
private fun unavailableWithReason(
    detail: TransportFailureDetail,
    classification: String
): DocumentFileTransportFailure {
    detail.classification = classification
    return DocumentFileTransportFailure.Unavailable()
}

/**
 * Logs before returning so callers can write throw loggedFailure(...); the type parameter keeps
 * the concrete failure type.
 */
private fun <T : DocumentFileTransportFailure> loggedFailure(
    cause: String,
    reason: String,
    failure: T
): T {
    logTransportFailure(cause, reason)
    return failure
}

/**
 * Maps each failure subtype to a cause label for the log; Cancelled is an expected outcome and is
 * never logged.
 */
private fun logFailure(
    failure: DocumentFileTransportFailure,
    classification: String = "unclassified"
) {
    if (failure is DocumentFileTransportFailure.Cancelled) {
        return
    }
    val cause = when (failure) {
        is DocumentFileTransportFailure.Network -> "network"
        is DocumentFileTransportFailure.TimedOut -> "timeout"
        is DocumentFileTransportFailure.NotFound -> "not_found"
        is DocumentFileTransportFailure.PermissionDenied -> "permission_denied"
        is DocumentFileTransportFailure.TooLarge -> "too_large"
        is DocumentFileTransportFailure.InsufficientSpace -> "insufficient_space"
        is DocumentFileTransportFailure.Cancelled -> return
        is DocumentFileTransportFailure.Unavailable -> "transport_unavailable"
    }
    logTransportFailure(cause = cause, reason = classification)
}

private fun logTransportFailure(cause: String, reason: String) {
    Log.warn(
        message = "html preview transport failed",
        target = "html_preview",
        fields = toLogAttributes(
            "cause" to cause,
            "reason" to reason,
            "impact" to "preview_unavailable",
            "recovery" to "retry_preview"
        )
    )
}

/**
 * Each path that throws Unavailable here first sets detail.classification, which the caller reads
 * when logging; the other failure types leave it unchanged.
 */
private suspend fun fetchArtifactBytesWithDetail(
    url: String,
    maxBytes: Long,
    watch: SuspendReader,
    reference: AtomicReference<HttpURLConnection?>,
    detail: TransportFailureDetail
): ByteArray {
    val uri = runCatching {
        URI(url)
    }.getOrNull() ?: run {
        detail.classification = "uri_invalid"
        throw DocumentFileTransportFailure.Unavailable()
    }
    if (!uri.isSafeHttpsUri()) {
        detail.classification = "url_not_safe_https"
        throw DocumentFileTransportFailure.Unavailable()
    }
    // Checked before any connection exists, because until then the watcher has nothing to
    // disconnect.
    if (watch.isCancelled()) {
        throw DocumentFileTransportFailure.Cancelled()
    }
    // A negative maxBytes means no limit. For example, -1 becomes 2^64-1 as an unsigned value,
    // which exceeds Long.MAX_VALUE, so the effective limit is Long.MAX_VALUE.
    val effectiveLimit = if (maxBytes.toULong() <= Long.MAX_VALUE.toULong()) {
        maxBytes
    } else {
        Long.MAX_VALUE
    }
    val httpConnection = uri.toURL().openConnection() as? HttpURLConnection ?: run {
        detail.classification = "not_http_connection"
        throw DocumentFileTransportFailure.Unavailable()
    }
    // Published before any network activity so the watcher can disconnect it from this point on.
    reference.set(httpConnection)
    httpConnection.connectTimeout = 15_000
    httpConnection.readTimeout = 30_000
    httpConnection.requestMethod = "GET"
    httpConnection.instanceFollowRedirects = true
    httpConnection.useCaches = false
    if (watch.isCancelled()) {
        throw DocumentFileTransportFailure.Cancelled()
    }
    // Reading responseCode sends the request and follows any redirects.
    val statusCode = httpConnection.responseCode
    // Redirects are followed, so the final URL must be checked again.
    val finalUri = runCatching { httpConnection.url.toURI() }.getOrNull()
    if (finalUri == null || !finalUri.isSafeHttpsUri()) {
        detail.classification = "redirect_not_safe_https"
        throw DocumentFileTransportFailure.Unavailable()
    }
    when {
        statusCode in 200..299 -> Unit
        statusCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
            statusCode == HttpURLConnection.HTTP_FORBIDDEN -> {
            throw DocumentFileTransportFailure.PermissionDenied()
        }
        statusCode == HttpURLConnection.HTTP_NOT_FOUND -> {
            throw DocumentFileTransportFailure.NotFound()
        }
        else -> throw DocumentFileTransportFailure.Network()
    }
    // contentLengthLong is -1 when the length is unknown, which passes this check; the copy loop
    // enforces the limit anyway.
    val contentLength = httpConnection.contentLengthLong
    if (contentLength > effectiveLimit) {
        throw DocumentFileTransportFailure.TooLarge()
    }
    // Never exceeds 65,536, so the cast to Int is in range; a limit of 1,000 gives a 1,000-byte
    // starting buffer.
    val initialCapacity = minOf(effectiveLimit, InitialBufferSize.toLong()).toInt()
    val output = ByteArrayOutputStream(initialCapacity)
    httpConnection.inputStream.use { input ->
        val buffer = ByteArray(CopyBufferSize)
        var totalBytes = 0L
        while (true) {
            // Both coroutine cancellation and the watch are checked before each blocking read.
            currentCoroutineContext().ensureActive()
            if (watch.isCancelled()) {
                throw DocumentFileTransportFailure.Cancelled()
            }
            val readCount = input.read(buffer)
            if (readCount < 0) {
                break
            }
            if (readCount == 0) {
                continue
            }
            // Written as a subtraction so it cannot overflow when the limit is Long.MAX_VALUE.
            // With a limit of 100, 90 bytes already read and 16 more arriving, 90 > 84 throws
            // TooLarge before the chunk is kept.
            if (totalBytes > effectiveLimit - readCount.toLong()) {
                throw DocumentFileTransportFailure.TooLarge()
            }
            output.write(buffer, 0, readCount)
            totalBytes += readCount.toLong()
        }
        // Checked again after the loop so that a cancellation which ended the stream is reported
        // as Cancelled before the length comparison.
        if (watch.isCancelled()) {
            throw DocumentFileTransportFailure.Cancelled()
        }
        // A body shorter or longer than the announced length means a broken transfer.
        if (contentLength >= 0 && totalBytes != contentLength) {
            throw DocumentFileTransportFailure.Network()
        }
    }
    return output.toByteArray()
}

/**
 * The scheme comparison ignores case, and a missing scheme is null and compares as false.
 */
private fun URI.isSafeHttpsUri(): Boolean {
    return scheme.equals("https", ignoreCase = true) &&
            !host.isNullOrBlank() &&
            userInfo == null
}
