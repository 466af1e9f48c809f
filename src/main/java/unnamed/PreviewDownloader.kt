package unnamed

/**
 * A file preview's addresses for one barn path (RustVideoPreviewAdapter over the session's file preview bridge):
 * the address to play/show the file, the address to download it for saving. Read by VideoPreviewSession and
 * GifPreviewSession; closed with its session.
 */
interface PreviewDownloader : AutoCloseable {
    suspend fun streamUrl(barnPath: String): Result<String>

    suspend fun downloadUrl(barnPath: String): Result<String>

    override fun close()
}
