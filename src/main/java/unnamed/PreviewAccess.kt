package unnamed

import com.alibaba.dalrinia.core.HtmlFileRenderingFailure

/**
 * One HTML file preview's source as HtmlPreviewSession drives it (remotetask's HtmlPreviewAccess
 * implements it over core HtmlFilePreviewBridge): the current snapshot, the original bytes, the
 * next snapshot after a revision, starting and retrying the render, reporting a render failure
 * under its render id, and closing.
 */
interface PreviewAccess : AutoCloseable {
    val snapshot: HtmlFilePreviewSnapshot

    /** The original file's bytes, or the failure reading them. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("loadPayload")
    val payload: Result<Any>

    suspend fun waitForChange(afterRevision: Long): HtmlFilePreviewSnapshot

    suspend fun start()

    suspend fun retry()

    fun reportFailure(requestId: Long, failure: HtmlFileRenderingFailure)
}
