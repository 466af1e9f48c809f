package unnamed

/**
 * A file picked for a scheduled task's draft, as ContentUriReader reads it from its content URI:
 * the display name, the size in bytes, the MIME type (application/octet-stream when the resolver
 * has none) and the file id made for it.
 */
data class ContentFileInfo(
    @JvmField val name: String,
    @JvmField val size: Long,
    @JvmField val mimeType: String,
    @JvmField val fileId: String,
)
