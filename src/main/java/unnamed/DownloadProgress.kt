package unnamed

/** How far a download is: the bytes written so far and the total, when the response gives one (null otherwise). */
data class DownloadProgress(
    val downloadedBytes: Long,
    val totalBytes: Long?,
)
