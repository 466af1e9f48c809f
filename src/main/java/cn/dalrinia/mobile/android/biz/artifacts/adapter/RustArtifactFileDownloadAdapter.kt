/*
 * Turns a file token or path into an HTTPS address by launching one coroutine per request that
 * queries the bridge and then passes the address, or null, to the caller's callback. Each
 * in-flight request sits in a shared set, so the returned handle or shutdown can cancel it. Blank
 * input, shutdown or a stale session answers null at once. After shutdown the bridge is closed and
 * every later call gets null.
 */
package cn.dalrinia.mobile.android.biz.artifacts.adapter

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.FileFailure
import com.alibaba.dalrinia.core.FilePreviewBridge
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import java.net.URI
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.Watcher

internal class RustArtifactFileDownloadAdapter(
  private val bridge: FilePreviewBridge,
  private val scope: CoroutineScope,
  private val sessionCurrent: () -> Boolean,
) : Watcher {
  private val requests = linkedSetOf<Request>()
  private var isShutdown = false

  override fun requestDownload(token: String, callback: (String?) -> Unit): AutoCloseable = requestUrl(
    barnPath = token,
    result = callback,
    logPrefix = "download",
    impactField = "download_access_unavailable",
  ) { value, cancellation -> bridge.loadPreviewState(value, cancellation).url }

  override fun requestPreviewUrl(path: String, callback: (String?) -> Unit): AutoCloseable = requestUrl(
    barnPath = path,
    result = callback,
    logPrefix = "preview url",
    impactField = "preview_url_unavailable",
  ) { value, cancellation -> bridge.awaitPreviewState(value, cancellation).url }

  private fun requestUrl(
    barnPath: String,
    result: (String?) -> Unit,
    logPrefix: String,
    impactField: String,
    fetchUrl: suspend (String, FilePreviewRequestCancellation) -> String,
  ): AutoCloseable {
    // Work only starts when all three checks pass. Otherwise control falls through to the
    // synchronous null answer below.
    if (!isShutdown && sessionCurrent() && barnPath.isNotBlank()) {
      val cancellation = FilePreviewRequestCancellation()
      val request = Request(cancellation)
      requests += request
      request.job = scope.launch {
        val url = try {
          fetchUrl(barnPath, cancellation).takeIf(::isSafeAddress)
        } catch (e: CancellationException) {
          throw e
        } catch (_: FileFailure) {
          Log.warn(
            "$logPrefix request failed",
            "file_preview",
            mapOf(
              "cause" to "service_failure",
              "impact" to impactField,
              "recovery" to "retry_request",
            ),
          )
          // A failure is reported to the caller as null, the same as an unsafe address.
          null
        } catch (_: RuntimeException) {
          Log.warn(
            "$logPrefix request failed",
            "file_preview",
            mapOf(
              "cause" to "unknown",
              "impact" to impactField,
              "recovery" to "retry_request",
            ),
          )
          null
        }
        // The request leaves the set before the callback, so a later shutdown does not touch it.
        // Closing the handle afterwards only repeats idempotent work.
        requests -= request
        request.closeCancellation()
        // State is checked again because shutdown, handle close or a session change may have
        // happened while the fetch was suspended.
        if (!isShutdown && !request.cancelled.get() && sessionCurrent()) {
          result(url)
        }
      }
      return AutoCloseable {
        requests -= request
        request.cancel()
      }
    }
    // Only the stale-session case is logged. Blank input or a shut-down adapter returns null
    // silently.
    if (!isShutdown && !sessionCurrent()) {
      Log.debug(
        "$logPrefix request skipped",
        "file_preview",
        mapOf(
          "cause" to "session_not_current",
          "impact" to "request_not_started",
          "recovery" to "use_current_session",
        ),
      )
    }
    result(null)
    return AutoCloseable {}
  }

  private fun isSafeAddress(value: String): Boolean = try {
    val uri = URI(value)
    val safe = uri.scheme.equals("https", ignoreCase = true) &&
      !uri.host.isNullOrBlank() &&
      uri.userInfo == null
    if (!safe) {
      Log.warn(
        "address rejected",
        "file_preview",
        mapOf(
          "cause" to "unsafe_address_shape",
          "impact" to "address_unavailable",
          "recovery" to "request_new_address",
        ),
      )
    }
    safe
  } catch (_: Exception) {
    Log.warn(
      "address parsing failed",
      "file_preview",
      mapOf(
        "cause" to "unknown",
        "impact" to "address_unavailable",
        "recovery" to "request_new_address",
      ),
    )
    false
  }

  override fun shutdown() {
    if (isShutdown) return
    isShutdown = true
    // Iterates over a copy because cancelling goes through the live set.
    for (request in requests.toList()) request.cancel()
    requests.clear()
    bridge.close()
  }

  private class Request(
    private val cancel: FilePreviewRequestCancellation,
  ) {
    val cancelled = AtomicBoolean(false)
    var job: Job? = null

    fun cancel() {
      // The compareAndSet makes cancel run once, even when both the handle and shutdown call it.
      if (!cancelled.compareAndSet(false, true)) return
      // Failures from the cancellation object are ignored so the job is still cancelled.
      runCatching { cancel.cancel() }
      job?.cancel()
      closeCancellation()
    }

    /**
     * Also called after normal completion, so close may run twice; errors are swallowed.
     */
    fun closeCancellation() {
      runCatching { cancel.close() }
    }
  }
}
