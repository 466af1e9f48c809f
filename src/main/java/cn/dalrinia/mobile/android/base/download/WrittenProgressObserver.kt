/*
 * Forwards each progress update to the optional listener through onDownloadSuccess under this task
 * id. It keeps the downloaded byte count but takes the total from the response's content length. A
 * null listener makes every call a no-op.
 */
package cn.dalrinia.mobile.android.base.download

import unnamed.DownloadListener2
import unnamed.DownloadProgress
import unnamed.HttpResponseStream

internal class WrittenProgressObserver(
    private val observer: DownloadListener2?,
    private val taskId: String,
    private val response: HttpResponseStream,
) : (DownloadProgress) -> Unit {
    override fun invoke(progress: DownloadProgress) {
        observer?.onDownloadSuccess(
            taskId,
            DownloadProgress(progress.downloadedBytes, response.contentLength),
        )
    }
}
