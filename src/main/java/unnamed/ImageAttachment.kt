package unnamed

/**
 * An image sent with a chat turn, as the sent-image cache keeps it (AndroidChatSentImageCache.freeze):
 * the resource id and file name the timeline later finds the preview by, the MIME type, and the local
 * url the image is read from (null when there is none to copy).
 */
data class ImageAttachment(
    val resourceId: String,
    val fileName: String,
    val mimeType: String,
    val url: String?,
)
