package unnamed

import cn.dalrinia.mobile.android.base.download.DownloadDestination

/**
 * One file for the file downloader: where to fetch it, the name and type to give it when known
 * (null: taken from the response) and the directory it lands in.
 */
data class DownloadRequest(
    val url: String,
    val fileName: String? = null,
    val mimeType: String? = null,
    val destination: DownloadDestination,
)
