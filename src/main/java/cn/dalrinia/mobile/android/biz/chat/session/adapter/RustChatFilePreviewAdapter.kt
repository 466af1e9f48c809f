/*
 * Each observeKey call launches a coroutine that asks the bridge for a path's preview state and
 * keeps its url only if validateDownloadUrl accepts it; otherwise the callback gets null. Pending
 * requests sit in a shared set so that shutdown can cancel all of them before closing the bridge,
 * while the returned handle cancels just one. A result reaches the callback only if, after the
 * bridge call, the adapter is not shut down, that request was not cancelled and enabledProvider
 * still returns true. Bridge failures and rejected addresses are logged and become null.
 */
package cn.dalrinia.mobile.android.biz.chat.session.adapter

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.FileFailure
import com.alibaba.dalrinia.core.FilePreviewBridge
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import java.net.URI
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ChangeWatcher

/**
 * Requests download addresses for file previews from the bridge and hands on only
 * HTTPS addresses that have a host and no user info.
 */
internal class RustChatFilePreviewAdapter(
    private val bridge: FilePreviewBridge,
    private val scope: CoroutineScope,
    private val enabledProvider: () -> Boolean,
) : ChangeWatcher {
    /**
     * Requests still in flight, removed when their coroutine finishes, when their handle is
     * closed, or at shutdown.
     */
    private val activeRequests = LinkedHashSet<Request>()
    private var shutDown = false

    // File observation is not offered here: the interface's default (no handle).
    override fun observeFile(path: String, callback: (java.io.File) -> Unit): AutoCloseable? =
        ChangeWatcher.ConstantFileSource.observeFile(this, path, callback)

    override fun observeKey(barnPath: String, result: (String?) -> Unit): AutoCloseable {
        // Callers still get a no-op handle here, so they can close whatever observeKey returns.
        if (shutDown || !enabledProvider() || barnPath.isBlank()) {
            result(null)
            return AutoCloseable { }
        }
        val cancellation = FilePreviewRequestCancellation()
        val request = Request(cancellation)
        activeRequests += request
        request.job = scope.launch {
            val downloadUrl = try {
                bridge.loadPreviewState(
                    barnPath,
                    cancellation,
                ).url.takeIf(::validateDownloadUrl)
            } catch (exception: CancellationException) {
                // This catch must stay ahead of the RuntimeException one, because this
                // CancellationException is a RuntimeException and would otherwise be logged and
                // turned into null.
                throw exception
            } catch (failure: FileFailure) {
                Log.warn("download access request failed", "file_preview", mapOf("cause" to "service_failure", "impact" to "download_access_unavailable", "recovery" to "retry_request"))
                null
            } catch (exception: RuntimeException) {
                Log.warn("download access request failed", "file_preview", mapOf("cause" to "unknown", "impact" to "download_access_unavailable", "recovery" to "retry_request"))
                null
            }
            activeRequests -= request
            request.closeCancellation()
            // Checked again after the suspending call, since shutdown, the handle or the enabled
            // flag may change while the bridge works; closing the handle mid-request sets
            // cancelled, so the callback is skipped.
            if (!shutDown && !request.cancelled.get() && enabledProvider()) {
                result(downloadUrl)
            }
        }
        return AutoCloseable {
            activeRequests -= request
            request.cancel()
        }
    }

    private fun validateDownloadUrl(value: String): Boolean =
        try {
            val uri = URI(value)
            val valid = "https".equals(uri.scheme, ignoreCase = true) &&
                !uri.host.isNullOrBlank() &&
                uri.userInfo == null
            if (!valid) {
                Log.warn(
                    "download address rejected",
                    "file_preview",
                    mapOf(
                        "cause" to "unsafe_address_shape",
                        "impact" to "download_access_unavailable",
                        "recovery" to "request_new_address",
                    ),
                )
            }
            valid
        } catch (exception: Exception) {
            Log.warn(
                "download address parsing failed",
                "file_preview",
                mapOf(
                    "cause" to "unknown",
                    "impact" to "download_access_unavailable",
                    "recovery" to "request_new_address",
                ),
            )
            false
        }

    override fun shutdown() {
        if (shutDown) return
        shutDown = true
        // Cancels a copy of the set, then clears it before the bridge is closed.
        activeRequests.toList().forEach(Request::cancel)
        activeRequests.clear()
        bridge.close()
    }

    private class Request(private val cancellation: FilePreviewRequestCancellation) {
        var job: Job? = null
        val cancelled = AtomicBoolean(false)

        fun cancel() {
            // Running the body only once keeps a handle close and a later shutdown from cancelling
            // the same request twice.
            if (!cancelled.compareAndSet(false, true)) return
            runCatching { cancellation.cancel() }
            job?.cancel()
            closeCancellation()
        }

        fun closeCancellation() {
            runCatching { cancellation.close() }
        }
    }
}
