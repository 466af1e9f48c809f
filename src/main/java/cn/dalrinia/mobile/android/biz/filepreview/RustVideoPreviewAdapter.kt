/*
 * Turns a path into a playback or save address by asking the file preview bridge, and returns the
 * address as a Result, never as a thrown error, except for cancellation. Both public lookups
 * follow the same route: reject when closed or when the path is blank, fetch through
 * fetchCancellable, check the address with isSecureUrl, then map any bridge or runtime failure to
 * a logged failure. fetchCancellable ties each bridge request to a cancellation token that follows
 * the calling coroutine's Job. After close, both lookups fail at once without calling the bridge.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.FileFailure
import com.alibaba.dalrinia.core.FilePreviewBridge
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import unnamed.PreviewDownloader
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal class RustVideoPreviewAdapter(
    private val bridge: FilePreviewBridge,
) : PreviewDownloader {
    /**
     * Set once by close and checked at the start of each lookup; it is never reset, so a closed
     * adapter stays unusable.
     */
    private var closed = false

    override suspend fun streamUrl(barnPath: String): Result<String> =
        if (closed || barnPath.isBlank()) {
            // The failure carries no message; the cause of each failure is logged, not returned.
            Result.failure(IllegalStateException())
        } else {
            try {
                val url = fetchCancellable { cancellation ->
                    // The stream address is the bridge's preview address (native fetch_preview_url).
                    bridge.awaitPreviewState(
                        barnPath = barnPath,
                        cancellation = cancellation,
                    ).url
                }
                // The impact label only tags the rejection log entry; it does not change which
                // addresses pass.
                if (url.isSecureUrl("playback_unavailable")) {
                    Result.success(url)
                } else {
                    Result.failure(IllegalStateException())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: FileFailure) {
                Log.warn(
                    "preview url request failed",
                    "video_preview",
                    mapOf("cause" to "service_failure", "impact" to "playback_unavailable", "recovery" to "retry_request"),
                )
                Result.failure(IllegalStateException())
            } catch (e: RuntimeException) {
                Log.warn(
                    "preview url request failed",
                    "video_preview",
                    mapOf("cause" to "unknown", "impact" to "playback_unavailable", "recovery" to "retry_request"),
                )
                Result.failure(IllegalStateException())
            }
        }

    /**
     * Same steps as streamUrl, except the address comes from loadPreviewState and failures are
     * logged with the save_unavailable impact.
     */
    override suspend fun downloadUrl(barnPath: String): Result<String> =
        if (closed || barnPath.isBlank()) {
            Result.failure(IllegalStateException())
        } else {
            try {
                val url = fetchCancellable { cancellation ->
                    // The save address is the bridge's download address (native fetch_download).
                    bridge.loadPreviewState(
                        barnPath = barnPath,
                        cancellation = cancellation,
                    ).url
                }
                if (url.isSecureUrl("save_unavailable")) {
                    Result.success(url)
                } else {
                    Result.failure(IllegalStateException())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: FileFailure) {
                Log.warn(
                    "download url request failed",
                    "video_preview",
                    mapOf("cause" to "service_failure", "impact" to "save_unavailable", "recovery" to "retry_request"),
                )
                Result.failure(IllegalStateException())
            } catch (e: RuntimeException) {
                Log.warn(
                    "download url request failed",
                    "video_preview",
                    mapOf("cause" to "unknown", "impact" to "save_unavailable", "recovery" to "retry_request"),
                )
                Result.failure(IllegalStateException())
            }
        }

    /**
     * The guard makes repeated calls harmless, so the bridge is closed at most once.
     */
    override fun close() {
        if (!closed) {
            closed = true
            bridge.close()
        }
    }

    // Accepts only https addresses with a host and without embedded credentials.
    private fun String.isSecureUrl(impact: String): Boolean =
        try {
            val uri = URI(this)
            val secure = "https".equals(uri.scheme, ignoreCase = true) &&
                !uri.host.isNullOrBlank() &&
                uri.userInfo == null
            if (!secure) {
                Log.warn(
                    "preview address rejected",
                    "video_preview",
                    mapOf("cause" to "unsafe_address_shape", "impact" to impact, "recovery" to "request_new_address"),
                )
            }
            secure
        } catch (e: Exception) {
            Log.warn(
                "preview address parsing failed",
                "video_preview",
                mapOf("cause" to "unknown", "impact" to impact, "recovery" to "request_new_address"),
            )
            false
        }

    // Cancels the bridge request when the calling job starts cancelling or failing.
    @OptIn(InternalCoroutinesApi::class)
    private suspend fun fetchCancellable(
        block: suspend (FilePreviewRequestCancellation) -> String,
    ): String {
        val cancellation = FilePreviewRequestCancellation()
        // With onCancelling the token is cancelled as soon as the job starts cancelling, and
        // invokeImmediately cancels it before the block runs if the job is already cancelling;
        // with no Job in the context, the handler is null and nothing cancels the token.
        val handler = coroutineContext[Job]?.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
            if (cause != null) cancellation.cancel()
        }
        return try {
            block(cancellation)
        } finally {
            // Dispose first, so the job cancelling later never cancels a token that is already
            // closed. A failure in close is dropped so it cannot replace the block's result or
            // exception.
            handler?.dispose()
            runCatching { cancellation.close() }
        }
    }
}
