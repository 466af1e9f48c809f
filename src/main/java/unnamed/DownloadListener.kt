package unnamed

import cn.dalrinia.mobile.android.base.download.DownloadFailure

/** Hears one download of the file downloader, by its task id: progress, then completion or failure. */
interface DownloadListener {
    fun onProgress(taskId: String, progress: DownloadProgress)

    fun onCompleted(taskId: String, completion: DownloadCompletion)

    fun onFailed(taskId: String, failure: DownloadFailure)
}
