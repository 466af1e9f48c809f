package unnamed

import java.io.File

/**
 * Where PdfPreviewSession gets its file: one download of the previewed PDF into a local file (PdfPreviewActivity
 * resolves the barn path's download address and fetches it with PdfPreviewFileFetcher).
 */
interface PdfDownloadSource {
    suspend fun download(): Result<File>
}
