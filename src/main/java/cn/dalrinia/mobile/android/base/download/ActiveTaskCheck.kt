/*
 * Answers, on each call, whether this task id is currently marked active in the downloader's
 * scheduler.
 */
package cn.dalrinia.mobile.android.base.download

internal class ActiveTaskCheck(
    private val downloader: FileDownloader,
    private val taskId: String,
) : () -> Boolean {
    override fun invoke(): Boolean = downloader.scheduler.isActive(taskId)
}
