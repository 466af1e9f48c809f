/*
 * Downloads a file's bytes over HTTPS with a size cap, turning every failure into a
 * MarkdownFileTransportFailure. readFileBytes starts a watcher coroutine that waits on the
 * cancellation handle, then runs downloadBytes on the IO dispatcher. Both share an AtomicReference
 * holding the live connection, so the watcher can disconnect it and unblock a pending read.
 * Afterwards the watcher is stopped, the connection is dropped and the cancellation handle is
 * closed.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import com.alibaba.dalrinia.core.MarkdownFilePreviewCancellation
import com.alibaba.dalrinia.core.MarkdownFileTransportFailure
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileByteLoader

internal class AndroidMarkdownFileTransport : FileByteLoader {
  override suspend fun readFileBytes(
    temporaryUrl: String,
    maxBytes: Long,
    cancellation: MarkdownFilePreviewCancellation
  ): ByteArray = coroutineScope {
    val connection = AtomicReference<HttpURLConnection>()
    // Disconnect as soon as cancellation fires so a blocking read is interrupted.
    val cancellationWatch = launch(Dispatchers.Default) {
      cancellation.awaitResult()
      connection.get()?.disconnect()
    }
    try {
      withContext(Dispatchers.IO) {
        downloadBytes(temporaryUrl, maxBytes, cancellation, connection)
      }
    } catch (error: CancellationException) {
      throw MarkdownFileTransportFailure.Cancelled()
    } catch (error: SocketTimeoutException) {
      throw MarkdownFileTransportFailure.TimedOut()
    } catch (error: IOException) {
      // A disconnect from the watcher surfaces here as an IOException, so the cancellation flag
      // decides between Cancelled and Network.
      throw if (cancellation.isCancelled) {
        MarkdownFileTransportFailure.Cancelled()
      } else {
        MarkdownFileTransportFailure.Network()
      }
    } catch (error: MarkdownFileTransportFailure) {
      // Typed failures from downloadBytes pass through unchanged instead of being remapped by the
      // broader catch below.
      throw error
    } catch (error: RuntimeException) {
      throw if (cancellation.isCancelled) {
        MarkdownFileTransportFailure.Cancelled()
      } else {
        MarkdownFileTransportFailure.Unavailable()
      }
    } finally {
      cancellationWatch.cancel()
      // getAndSet(null) leaves nothing for a late watcher to disconnect a second time.
      connection.getAndSet(null)?.disconnect()
      runCatching { cancellation.close() }
    }
  }

  private suspend fun downloadBytes(
    temporaryUrl: String,
    maxBytes: Long,
    cancellation: MarkdownFilePreviewCancellation,
    activeConnection: AtomicReference<HttpURLConnection>
  ): ByteArray {
    val initialUri = runCatching { URI(temporaryUrl) }.getOrNull()
      ?: throw MarkdownFileTransportFailure.Unavailable()
    // Rejects a URL that is not HTTPS, has a blank host or carries user info before any connection
    // is opened.
    if (!initialUri.scheme.equals("https", ignoreCase = true) || initialUri.host.isNullOrBlank() || initialUri.userInfo != null) {
      throw MarkdownFileTransportFailure.Unavailable()
    }
    val maximumBytes = maxBytes.coerceAtMost(Long.MAX_VALUE)
    val connection = (URL(temporaryUrl).openConnection() as? HttpURLConnection)
      ?: throw MarkdownFileTransportFailure.Unavailable()
    // Published before connecting, so a cancellation during connect can already disconnect it.
    activeConnection.set(connection)
    connection.connectTimeout = 15_000
    connection.readTimeout = 30_000
    connection.instanceFollowRedirects = true
    connection.useCaches = false
    if (cancellation.isCancelled) throw MarkdownFileTransportFailure.Cancelled()
    // Reading responseCode performs the connect and request.
    val statusCode = connection.responseCode
    if (statusCode !in 200..299) {
      throw when (statusCode) {
        401, 403 -> MarkdownFileTransportFailure.PermissionDenied()
        404 -> MarkdownFileTransportFailure.NotFound()
        else -> MarkdownFileTransportFailure.Network()
      }
    }
    // Redirects are followed, so the final URL must still be HTTPS with a host.
    val finalUri = runCatching { connection.url.toURI() }.getOrNull()
    if (finalUri == null || !finalUri.scheme.equals("https", ignoreCase = true) || finalUri.host.isNullOrBlank()) {
      throw MarkdownFileTransportFailure.Unavailable()
    }
    val declaredLength = connection.contentLengthLong
    // contentLengthLong is -1 when the length is unknown, so this passes and the read loop
    // enforces the cap instead.
    if (declaredLength > maximumBytes) throw MarkdownFileTransportFailure.TooLarge()
    val output = ByteArrayOutputStream(minOf(maximumBytes, 65_536L).toInt())
    val buffer = ByteArray(16_384)
    var downloadedBytes = 0L
    connection.inputStream.use { input ->
      while (true) {
        currentCoroutineContext().ensureActive()
        if (cancellation.isCancelled) throw MarkdownFileTransportFailure.Cancelled()
        val readCount = input.read(buffer)
        if (readCount < 0) break
        if (readCount == 0) continue
        // Written as a subtraction so the check cannot overflow: with a cap of 100 and 90 bytes
        // read, a 16-byte read fails because 90 > 84.
        if (downloadedBytes > maximumBytes - readCount) throw MarkdownFileTransportFailure.TooLarge()
        output.write(buffer, 0, readCount)
        downloadedBytes += readCount.toLong()
      }
    }
    return output.toByteArray()
  }
}
