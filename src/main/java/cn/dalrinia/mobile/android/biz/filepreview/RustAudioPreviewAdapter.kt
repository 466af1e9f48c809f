/*
 * Supplies audio preview addresses to a token provider by asking the bridge for preview state, and
 * accepts only https URLs that have a host and no user info. Each fetch goes through
 * fetchCancellable, which links coroutine cancellation to a bridge cancellation handle. Service or
 * runtime failures are logged and turned into an IllegalStateException result, while cancellation
 * is rethrown. Once close runs, fetches fail at once and the bridge is closed only the first time.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.FileFailure
import com.alibaba.dalrinia.core.FilePreviewBridge
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.TokenProvider
import kotlin.Result.Companion.failure

internal class RustAudioPreviewAdapter(
  private val bridge: FilePreviewBridge,
) : TokenProvider {
  private var closed = false

  override suspend fun fetchAccessToken(barnPath: String): Result<String> {
    // A blank path or a closed adapter fails without contacting the bridge.
    if (closed || barnPath.isBlank()) return failure(IllegalStateException())
    return try {
      val url = fetchCancellable { cancellation ->
        bridge.loadPreviewState(barnPath, cancellation).url
      }
      if (url.isValidHttpsUrl("save_unavailable")) Result.success(url) else {
        Result.failure(IllegalStateException())
      }
    } catch (exception: CancellationException) {
      throw exception
    } catch (exception: FileFailure) {
      Log.warn(
        "download url request failed", "audio_preview",
        mapOf("cause" to "service_failure", "impact" to "save_unavailable", "recovery" to "retry_request"),
      )
      failure(IllegalStateException())
    } catch (_: RuntimeException) {
      Log.warn(
        "download url request failed", "audio_preview",
        mapOf("cause" to "unknown", "impact" to "save_unavailable", "recovery" to "retry_request"),
      )
      failure(IllegalStateException())
    }
  }

  override suspend fun fetchRefreshToken(barnPath: String): Result<String> {
    if (closed || barnPath.isBlank()) return failure(IllegalStateException())
    return try {
      // Same flow as fetchAccessToken, but it waits through awaitPreviewState and logs playback
      // impact.
      val url = fetchCancellable { cancellation ->
        bridge.awaitPreviewState(barnPath, cancellation).url
      }
      if (url.isValidHttpsUrl("playback_unavailable")) Result.success(url) else {
        Result.failure(IllegalStateException())
      }
    } catch (exception: CancellationException) {
      throw exception
    } catch (exception: FileFailure) {
      Log.warn(
        "preview url request failed", "audio_preview",
        mapOf("cause" to "service_failure", "impact" to "playback_unavailable", "recovery" to "retry_request"),
      )
      failure(IllegalStateException())
    } catch (_: RuntimeException) {
      Log.warn(
        "preview url request failed", "audio_preview",
        mapOf("cause" to "unknown", "impact" to "playback_unavailable", "recovery" to "retry_request"),
      )
      failure(IllegalStateException())
    }
  }

  private suspend fun fetchCancellable(
    request: suspend (FilePreviewRequestCancellation) -> String,
  ): String {
    val cancellation = FilePreviewRequestCancellation()
    return try {
      // Checked before and after the request, so a cancel that lands while the request returns
      // still throws CancellationException rather than returning the url.
      coroutineContext.ensureActive()
      request(cancellation).also { coroutineContext.ensureActive() }
    } catch (error: Throwable) {
      // Only cancellation signals the bridge handle; other errors just propagate.
      if (error is CancellationException) {
        cancellation.cancel()
      }
      throw error
    } finally {
      // The handle is closed on every path, and a failure while closing is swallowed so it cannot
      // mask the original result or error.
      runCatching { cancellation.close() }
    }
  }

  override fun close() {
    // Guards against closing the bridge twice.
    if (closed) return
    closed = true
    bridge.close()
  }

  private fun String.isValidHttpsUrl(impact: String): Boolean = try {
    val uri = URI(this)
    // A relative string parses but has a null host, so it is rejected here; a malformed string
    // throws in URI and lands in the catch.
    val valid = "https".equals(uri.scheme, ignoreCase = true) &&
      !uri.host.isNullOrBlank() &&
      uri.userInfo == null
    if (!valid) {
      Log.warn(
        "preview address rejected", "audio_preview",
        mapOf("cause" to "unsafe_address_shape", "impact" to impact, "recovery" to "request_new_address"),
      )
    }
    valid
  } catch (_: Exception) {
    Log.warn(
      "preview address parsing failed", "audio_preview",
      mapOf("cause" to "unknown", "impact" to impact, "recovery" to "request_new_address"),
    )
    false
  }
}
