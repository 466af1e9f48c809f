package unnamed

/**
 * A markdown file preview as the native bridge (core MarkdownFilePreviewBridge) serves it: start,
 * the original bytes, the current and the next snapshot, retry and shutdown.
 */
interface MarkdownFileSnapshotSource {
    fun shutdown()
    suspend fun start()
    fun originalBytes(): ByteArray
    fun snapshot(): MarkdownFilePreview
    suspend fun nextSnapshot(cursorVersion: Long): MarkdownFilePreview
    suspend fun retry()
}
