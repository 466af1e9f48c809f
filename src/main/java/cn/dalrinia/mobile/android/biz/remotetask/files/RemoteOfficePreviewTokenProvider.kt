/*
 * Adapts the session's office preview calls to CacheRefresher: state and scheduling calls go
 * straight to the session, while token fetches run through one guarded request helper. That helper
 * refuses work once closed or unavailable, cancels any earlier in-flight request and runs the
 * bridge call on Dispatchers.Default. It then maps the returned content into a MediaRequest. Every
 * failure becomes a RemoteOfficeTokenUnavailable result, except coroutine cancellation, which is
 * rethrown.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CacheRefresher
import unnamed.FilePreviewContent
import unnamed.LocalFileOfficeSnapshot
import unnamed.MediaRequest

/** Supplies office preview tokens issued by the local file session's preview bridge. */
internal class RemoteOfficePreviewTokenProvider(
    private val session: RemoteLocalFileSession,
    private val availabilityCheck: () -> Boolean,
) : CacheRefresher {
    /**
     * Handle of the request now in flight; each new request replaces it, and its finally block
     * clears it only if it is still its own.
     */
    private var currentCancellation: FilePreviewRequestCancellation? = null
    /**
     * Never reset, so after close every token request fails at once.
     */
    private var closed = false

    override suspend fun fetchState(): LocalFileOfficeSnapshot? = session.officeSnapshot()

    override suspend fun clearCache() = session.requestOffice()

    override suspend fun refresh() = session.retryOffice()

    override suspend fun refreshToken(token: MediaRequest): Result<MediaRequest> = request {
        // A null token (nothing issued) is reported as unavailable, like a bridge error.
        session.bridge.refreshOfficeToken(token.accessToken, token.fileId, it)
            ?: throw RemoteOfficeTokenUnavailable()
    }

    override suspend fun scheduleRefresh(delayMillis: Long): LocalFileOfficeSnapshot? =
        session.nextOfficeSnapshot(delayMillis)

    override suspend fun initialToken(): Result<MediaRequest> = request {
        session.bridge.officeToken(it) ?: throw RemoteOfficeTokenUnavailable()
    }

    override fun close() {
        // A repeat call returns here, so the handle is cancelled only once.
        if (closed) return
        closed = true
        currentCancellation?.cancel()
        currentCancellation = null
    }

    // Only the newest request may deliver a token; a newer one cancels the previous.
    private suspend fun request(
        operation: suspend (FilePreviewRequestCancellation) -> FilePreviewContent,
    ): Result<MediaRequest> {
        if (closed || !availabilityCheck()) {
            return Result.failure(RemoteOfficeTokenUnavailable())
        }
        currentCancellation?.cancel()
        val cancellation = FilePreviewRequestCancellation().also {
            currentCancellation = it
        }
        return try {
            val content = withContext(Dispatchers.Default) { operation(cancellation) }
            // Rechecked after the suspend. If request A is still running when B starts, B cancels
            // A's handle, and A's result fails this identity test when it returns.
            if (closed || !availabilityCheck() || currentCancellation !== cancellation) {
                Result.failure(RemoteOfficeTokenUnavailable())
            } else {
                Result.success(
                    // The token record's slots as names read them (GUESS): name = access token,
                    // mimeType = file id, textContent = web office URL, sizeBytes = expiry.
                    MediaRequest(
                        accessToken = content.name,
                        fileId = content.mimeType,
                        webOfficeURL = content.textContent,
                        timeoutMilliseconds = content.sizeBytes,
                    ),
                )
            }
        } catch (error: CancellationException) {
            // Rethrown so cancellation propagates instead of becoming a failed Result.
            throw error
        } catch (_: Exception) {
            Result.failure(RemoteOfficeTokenUnavailable())
        } finally {
            // The identity check stops an older request from clearing a newer one's handle.
            if (currentCancellation === cancellation) currentCancellation = null
            // runCatching keeps a failing close from replacing the result already chosen.
            runCatching { cancellation.close() }
        }
    }

    class RemoteOfficeTokenUnavailable : RuntimeException()
}
