package unnamed

/**
 * Keeps local copies of the images sent in chat turns, so the timeline can show a sent image
 * before (or without) the server's copy: the preview of a resource, and freezing a turn's images.
 */
interface ChatSentImageCache {
    suspend fun findPreview(resourceId: String, fileName: String): String?

    suspend fun freeze(clientTurnId: String, inputs: List<ImageAttachment>): List<String?>
}
