/*
 * Adapts a preview bridge to PreviewAdapter, turning every bridge outcome into a Result that fails
 * with OfficePreviewUnavailable. Token calls share the request helper, while downloadUrl tracks
 * its own handle, so a new call cancels only the earlier call of the same kind. Each call checks
 * the closed flag and enabledSupplier before starting and again after the bridge returns. After
 * close, calls fail without reaching the bridge.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import com.alibaba.dalrinia.core.FilePreviewBridge
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import unnamed.FilePreviewContent
import unnamed.MediaRequest
import unnamed.OfficePreviewAccess as PreviewAdapter
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException

class RustOfficePreviewAdapter(
    private val bridge: FilePreviewBridge,
    private val enabledSupplier: () -> Boolean,
) : PreviewAdapter {
    class OfficePreviewUnavailable : RuntimeException()

    /**
     * In-flight handle shared by initialToken and refreshToken; a download never touches it.
     */
    private var currentRequest: FilePreviewRequestCancellation? = null
    private var currentDownload: FilePreviewRequestCancellation? = null
    private var closed: Boolean = false

    override suspend fun initialToken(barnPath: String): Result<MediaRequest> =
        request { cancellation -> bridge.fetchPreviewContent(barnPath, cancellation) }

    override suspend fun downloadUrl(barnPath: String): Result<String> {
        if (closed || !enabledSupplier.invoke() || barnPath.isBlank()) {
            return Result.failure(OfficePreviewUnavailable())
        }
        currentDownload?.cancel()
        val cancellation = FilePreviewRequestCancellation()
        currentDownload = cancellation
        return try {
            val state = bridge.loadPreviewState(barnPath, cancellation)
            // Rechecked after the await: a call that was closed, disabled or superseded meanwhile
            // returns failure. A URL rejected by isSafeUrl also returns failure.
            if (closed || !enabledSupplier.invoke() || currentDownload !== cancellation || !isSafeUrl(state.url)) {
                Result.failure(OfficePreviewUnavailable())
            } else {
                Result.success(state.url)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an
            // ordinary failure.
            throw e
        } catch (_: Exception) {
            Result.failure(OfficePreviewUnavailable())
        } finally {
            // Cleared only if no newer call has replaced it, so a newer handle stays cancellable
            // by close.
            if (currentDownload === cancellation) currentDownload = null
            runCatching { cancellation.close() }
        }
    }

    override suspend fun refreshToken(token: MediaRequest): Result<MediaRequest> =
        request { cancellation ->
            bridge.fetchFilePreview(token.fileId, token.accessToken, cancellation)
        }

    override fun close() {
        // Makes repeated close calls no-ops, so the bridge is closed only once from here.
        if (closed) return
        closed = true
        currentRequest?.cancel()
        currentRequest = null
        currentDownload?.cancel()
        currentDownload = null
        bridge.close()
    }

    // A new request cancels the previous one; results of superseded requests are discarded.
    private suspend fun request(block: suspend (FilePreviewRequestCancellation) -> FilePreviewContent): Result<MediaRequest> {
        if (closed || !enabledSupplier.invoke()) return Result.failure(OfficePreviewUnavailable())
        currentRequest?.cancel()
        val cancellation = FilePreviewRequestCancellation()
        currentRequest = cancellation
        return try {
            val content = block(cancellation)
            if (closed || !enabledSupplier.invoke() || currentRequest !== cancellation) {
                Result.failure(OfficePreviewUnavailable())
            } else {
                Result.success(content.toToken())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            Result.failure(OfficePreviewUnavailable())
        } finally {
            if (currentRequest === cancellation) currentRequest = null
            runCatching { cancellation.close() }
        }
    }

    private fun isSafeUrl(url: String): Boolean =
        try {
            val uri = URI(url)
            uri.scheme.equals("https", ignoreCase = true) &&
                !uri.host.isNullOrBlank() &&
                uri.userInfo == null
        } catch (_: Exception) {
            false
        }

    // The office token's slots as names mapped the converter (remotetask's token provider reads
    // them the same way).
    private fun FilePreviewContent.toToken(): MediaRequest = MediaRequest(
        accessToken = name,
        fileId = mimeType,
        webOfficeURL = textContent,
        timeoutMilliseconds = sizeBytes,
    )
}
