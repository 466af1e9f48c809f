package unnamed

/**
 * A file a user sent with a message: its name, stored reference, type and size (null when
 * unknown), and, for a file from a listening task, how it is presented and where it came from.
 */
data class ChatItemEntryModel(
    val fileName: String,
    val fileRef: String,
    val contentType: String?,
    val sizeBytes: Long?,
    val presentation: ArtifactListeningPresentation?,
    val listeningSource: ArtifactListeningSource?,
)
