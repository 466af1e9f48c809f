/*
 * Downloads a file from a temporary HTTPS URL into a local store, under a byte cap and an external
 * cancellation signal. A watcher coroutine waits on the signal and cancels whichever OkHttp call
 * is current, while the IO block checks the URL, runs the request, turns HTTP status codes into
 * transport failures and streams the body into the store. Every exit cancels the watcher and the
 * call and closes the cancellation, and any thrown Exception is turned into a
 * DocumentFileTransportFailure. The shared client sends no cookies or credentials and does not
 * follow redirects.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.DesktopRemoteFileDownload
import com.alibaba.dalrinia.core.DocumentFileTransportFailure
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URI
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DataStream
import unnamed.RemoteFileTransport

internal class AndroidRemoteFileTransport(
  private val store: RemoteFileStore,
  private val client: OkHttpClient = obtainRemoteFileClient(),
) : RemoteFileTransport {
  override suspend fun downloadFile(
    temporaryUrl: String,
    maxBytes: Long,
    cancellation: DesktopRemoteCancellation,
  ): DesktopRemoteFileDownload = coroutineScope {
    // Set when waitCancelled throws something other than coroutine cancellation; it is checked
    // before the request and when mapping failures.
    val watchFailed = AtomicBoolean(false)
    // Lets the watcher on another thread cancel the call; exit paths clear it with
    // getAndSet(null).
    val active = AtomicReference<Call?>(null)
    var downloaded: DataStream? = null
    // Cancels the in-flight call once cancellation is signalled or waiting for it fails.
    val watch =
      launch(Dispatchers.IO) {
        try {
          cancellation.waitCancelled()
        } catch (failure: CancellationException) {
          // Rethrown so that watch.cancel() is not recorded as a watcher failure; the finally
          // block still cancels any published call.
          throw failure
        } catch (_: Exception) {
          watchFailed.set(true)
        } finally {
          active.get()?.cancel()
        }
      }
    try {
      val result =
        withContext(Dispatchers.IO) {
          currentCoroutineContext().ensureActive()
          if (watchFailed.get()) throw DocumentFileTransportFailure.Unavailable()
          if (cancellation.isCancelled()) throw DocumentFileTransportFailure.Cancelled()
          val uri = try {
            URI(temporaryUrl)
          } catch (_: Exception) {
            throw DocumentFileTransportFailure.Unavailable()
          }
          if (uri.scheme != "https" || uri.host.isNullOrBlank() || uri.userInfo != null || uri.fragment != null) {
            throw DocumentFileTransportFailure.Unavailable()
          }
          val call = client.newCall(Request.Builder().url(uri.toURL()).get().build())
          active.set(call)
          // Checked again after publishing the call, because a signal that arrived before
          // active.set found no call to cancel.
          currentCoroutineContext().ensureActive()
          if (watchFailed.get()) {
            throw DocumentFileTransportFailure.Unavailable()
          }
          if (cancellation.isCancelled()) throw DocumentFileTransportFailure.Cancelled()
          call.execute().use { response ->
            if (response.code !in 200..299) {
              throw when (response.code) {
                401, 403 -> DocumentFileTransportFailure.PermissionDenied()
                404 -> DocumentFileTransportFailure.NotFound()
                else -> DocumentFileTransportFailure.Network()
              }
            }
            val body = response.body ?: throw DocumentFileTransportFailure.Network()
            val contentLength = body.contentLength()
            // A length of -1 (unknown) skips this check, which leaves the cap to copyFrom.
            if (contentLength >= 0 && contentLength.toULong() > maxBytes.toULong()) {
              throw DocumentFileTransportFailure.TooLarge()
            }
            val coroutine = currentCoroutineContext()
            val file =
              body.byteStream().use { input ->
                store.copyFrom(input, maxBytes) {
                  coroutine.ensureActive()
                  cancellation.isCancelled()
                }
              }
            downloaded = file
            DesktopRemoteFileDownload(file)
          }
        }
      watch.cancel()
      active.getAndSet(null)?.cancel()
      cancellation.close()
      result
    } catch (failure: Throwable) {
      // Throwables that are not Exceptions get the same cleanup but are rethrown unmapped.
      if (failure !is Exception) {
        downloaded?.release()
        watch.cancel()
        active.getAndSet(null)?.cancel()
        cancellation.close()
        throw failure
      }
      val mapped =
        when {
          // Cancellation is tested first, so an IOException from a call that the watcher cancelled
          // reports Cancelled rather than Network.
          failure is CancellationException -> DocumentFileTransportFailure.Cancelled()
          !currentCoroutineContext().isActive || cancellation.isCancelled() -> DocumentFileTransportFailure.Cancelled()
          watchFailed.get() -> DocumentFileTransportFailure.Unavailable()
          failure is DocumentFileTransportFailure -> failure
          failure is SocketTimeoutException -> DocumentFileTransportFailure.TimedOut()
          failure is IOException -> DocumentFileTransportFailure.Network()
          else -> DocumentFileTransportFailure.Unavailable()
        }
      // A file that copyFrom finished is released if a later step throws.
      downloaded?.release()
      watch.cancel()
      active.getAndSet(null)?.cancel()
      cancellation.close()
      throw mapped
    }
  }
}

/**
 * Every transport built with the default shares one lazily created client and its connection pool.
 */
internal fun obtainRemoteFileClient(): OkHttpClient = anonymousRemoteFileClient

private val anonymousRemoteFileClient: OkHttpClient by lazy { createRemoteFileClient() }

fun createRemoteFileClient(): OkHttpClient = OkHttpClient.Builder().apply {
    cookieJar(CookieJar.NO_COOKIES)
    authenticator(Authenticator.NONE)
    proxyAuthenticator(Authenticator.NONE)
    // With redirects off, only the host checked above is contacted; a 3xx answer maps to Network.
    followRedirects(false)
    followSslRedirects(false)
    retryOnConnectionFailure(true)
    // A stalled connect or read raises SocketTimeoutException, which maps to TimedOut.
    connectTimeout(15, TimeUnit.SECONDS)
    readTimeout(30, TimeUnit.SECONDS)
}.build()
