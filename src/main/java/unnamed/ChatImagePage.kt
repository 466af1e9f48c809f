package unnamed

/**
 * One page of the chat's image viewer: its key (unique within the conversation), its title, and
 * where the image comes from — a local file, a remote address, a barn path or a remote artifact —
 * with the file name and MIME type to save it under.
 */
data class ChatImagePage(
    val key: String,
    val title: String,
    val localPath: String? = null,
    val remoteUrl: String? = null,
    val barnPath: String? = null,
    val remoteArtifactId: String? = null,
    val saveName: String? = null,
    val mimeType: String? = null,
)
