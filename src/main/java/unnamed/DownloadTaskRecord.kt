package unnamed

import cn.dalrinia.mobile.android.base.download.DownloadStatus

/**
 * One download task as the file downloader's task records keep it (DownloadScheduler builds it when
 * a request is queued; InMemoryDownloadTaskRecords stores it by id): the request, the destination's
 * label, the bytes written so far and the total (-1 while unknown), the status and when it was queued.
 */
data class DownloadTaskRecord(
    @JvmField val id: String,
    val url: String,
    val fileName: String,
    val mimeType: String?,
    val destination: String,
    val downloadedBytes: Long,
    val totalBytes: Long,
    @JvmField val status: DownloadStatus,
    val createdAt: Long,
)
