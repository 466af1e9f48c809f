package unnamed

import com.alibaba.dalrinia.core.HtmlFileRenderingFailure

/**
 * Renders a local file for the HTML preview on the core's request: a file by path, or a document
 * by its MIME type, each under a request id; release drops what a request id holds.
 */
interface HtmlFileRendering : AutoCloseable {
    @Throws(HtmlFileRenderingFailure::class)
    suspend fun prepare(path: String, id: Long)

    @Throws(HtmlFileRenderingFailure::class)
    suspend fun prepareDocument(mimeType: String, id: Long)

    fun release(id: Long)
}
