/*
 * Publishes a downloaded file to public storage from a suspend extension on QWImageViewer, using
 * one of three publishers. IO and runtime exceptions become a false result. A success or error
 * toast is shown only while the viewer still shows the same state. The finally block always closes
 * the lease; when a lease was given, it also clears the state's fetch handle if that handle is
 * this lease, and resets fromRemote and busy.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.download.PublicDownloadsPublisher
import cn.dalrinia.mobile.android.base.download.PublicPicturesPublisher
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers
import unnamed.PageEntry
import unnamed.PublishLeaseContext
import unnamed.closeQuietly

/**
 * 把已下载的 [file] 发布到公共目录：[isSvgSource] 命中的页面走 [PublicDownloadsPublisher]，
 * 没有 [sourceLease] 时走 [saveToGallery]，否则走 [PublicPicturesPublisher]。
 * IO 或运行时异常视为失败；viewer 仍停在 [active] 时提示结果。
 * 最后释放 [sourceLease]，并在有 lease 时复位相关状态。
 */
internal suspend fun QWImageViewer.publishDownloadedFile(
    sourceLease: AutoCloseable?,
    active: ViewerState,
    page: PageEntry,
    file: File,
    displayName: String,
    mimeType: String,
) {
    try {
        // 有 sourceLease 时额外加入 PublishLeaseContext。
        val context = if (sourceLease == null) {
            CoroutineDispatchers.io
        } else {
            PublishLeaseContext + CoroutineDispatchers.io
        }
        val saved = try {
            withContext(context) {
                val appCtx = active.overlay.context.applicationContext
                // The SVG check comes first, so an SVG page goes to the downloads publisher even
                // when a lease is present. A null return from that publisher counts as a failure.
                if (isSvgSource(page)) {
                    PublicDownloadsPublisher().publish(appCtx, file, displayName, mimeType) != null
                } else if (sourceLease == null) {
                    saveToGallery(appCtx, file, displayName, mimeType)
                } else {
                    PublicPicturesPublisher().publish(appCtx, file, displayName, mimeType)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of reporting a failed save;
            // the finally block still runs.
            throw e
        } catch (e: IOException) {
            false
        } catch (e: RuntimeException) {
            false
        }
        // When the state has changed, the busy reset and the toast are skipped here, but the
        // finally block still resets busy if a lease was given.
        if (active !== this.active) return // 已切换到其他页面
        busy = false
        showToast(
            active.overlay,
            if (saved) R.string.chat_image_viewer_download_succeeded else R.string.chat_image_viewer_download_failed,
            if (saved) QWToast.Type.SUCCESS else QWToast.Type.ERROR,
        )
    } finally {
        sourceLease.closeQuietly()
        if (sourceLease !== null) {
            // The handle is cleared only if it is this exact lease, so a newer fetch's handle is
            // left untouched.
            if (active.fetchHandle === sourceLease) active.fetchHandle = null
            fromRemote = false
            busy = false
        }
    }
}
