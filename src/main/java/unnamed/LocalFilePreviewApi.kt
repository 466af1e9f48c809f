/*
 * Declares what a local file preview offers its callers: suspend calls that page, seek, retry and
 * request office conversion, plain reads of the current Snapshot2 and LocalFileOfficeSnapshot, and
 * factories that build html, media and document previews from a DocumentFilePreviewer or a
 * playback handle.
 */
package unnamed

import com.alibaba.dalrinia.core.DocumentFilePreviewBridge
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFileExportBridge
import com.alibaba.dalrinia.core.MediaFilePreviewBridge
import com.alibaba.dalrinia.core.SvgPreviewPurpose

/**
 * The local file preview as the native bridge (core LocalFilePreviewBridge) serves it: paging,
 * office conversion and its token, SVG rendering, export, and the html/media/document previews
 * built over the same file.
 */
interface LocalFilePreviewApi {
    suspend fun start()
    /**
     * shutdown and the two snapshot reads are not suspend functions, so they can be called outside
     * a coroutine, unlike start.
     */
    fun shutdown()
    fun snapshot(): Snapshot2
    fun officeSnapshot(): LocalFileOfficeSnapshot
    suspend fun nextPage()
    suspend fun previousPage()
    /**
     * targetPage is a UShort, so a page number can only range from 0 to 65535.
     */
    suspend fun seek(targetPage: UShort)
    suspend fun retry()
    suspend fun requestOffice()
    suspend fun retryOffice()
    suspend fun renderSvg(purpose: SvgPreviewPurpose): SvgPreviewBitmap?
    suspend fun renderSvgSized(purpose: SvgPreviewPurpose, maxPixels: UInt): SvgPreviewBitmap?
    suspend fun exportFile(): LocalFileExportBridge
    fun createHtmlPreview(resource: DocumentFilePreviewer, rendering: HtmlFileRendering): HtmlFilePreviewBridge
    fun createMediaPreview(playback: MediaFilePlaybackHandle): MediaFilePreviewBridge
    fun createDocumentPreview(resource: DocumentFilePreviewer): DocumentFilePreviewBridge
    /**
     * Both token calls take a cancellation handle and may return null content; the refresh form
     * also passes the access and refresh tokens.
     */
    suspend fun officeToken(cancellation: FilePreviewRequestCancellation): FilePreviewContent?
    suspend fun refreshOfficeToken(accessToken: String, refreshToken: String, cancellation: FilePreviewRequestCancellation): FilePreviewContent?
    suspend fun nextSnapshot(after: ULong): Snapshot2?
    suspend fun nextOfficeSnapshot(after: ULong): LocalFileOfficeSnapshot?
}
