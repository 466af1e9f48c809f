package unnamed

/**
 * An office preview's access token, as the office page takes it (OfficePreviewSession builds its
 * initialize/refresh payload from it): the token, the file it opens, the web office URL (null when a
 * refresh keeps the page's) and how long the token lasts in milliseconds.
 */
data class MediaRequest(
    val accessToken: String,
    val fileId: String,
    val webOfficeURL: String?,
    val timeoutMilliseconds: Long,
)
