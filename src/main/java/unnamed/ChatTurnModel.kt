package unnamed

/**
 * The artifacts of one turn of a chat as the screen pages through them: how many images and files
 * there are, where the next page of each starts, the ones loaded so far, and whether all are in.
 */
data class ChatTurnModel(
    val turnId: String,
    val actorPosition: Long,
    val totalImages: Long,
    val totalFiles: Long,
    val nextImageOffset: Long,
    val nextFileOffset: Long,
    val images: List<ChatMessageFile>,
    val files: List<ChatMessageFile>,
    val isComplete: Boolean,
)
