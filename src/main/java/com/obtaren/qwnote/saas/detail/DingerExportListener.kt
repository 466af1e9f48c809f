/*
 * Handles a Dinger audio export from start to finish. Progress goes to the dialog, and a finished
 * export is copied from its device path into a cache file named after the title and format. A
 * failure shows a toast. Each result is posted to MAIN_HANDLER before the dialog is touched, and
 * the companion functions do that dialog work. The shared exporting flag is cleared on success and
 * on error, so another export can be started afterwards.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.dinger.DingerFileExportListener
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.MinutesViewActionHelper.MinutesExportAudioFormat
import com.obtaren.qwnote.ui.toast.QNToast
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Dinger 音频导出监听
 *
 * 监听器的 onSuccess / onError / onProgress 结果统一切回主线程处理。
 *
 * @see com.obtaren.qwnote.dinger.DingerFileExportListener
 */
internal class DingerExportListener(
    private val dialog: MinutesExportAudioDialog,
    private val exporting: AtomicBoolean,
    private val appContext: Context,
    private val safeTitle: String,
    private val format: MinutesExportAudioFormat,
) : DingerFileExportListener {
    override fun onStarted() = Unit


    /** 导出成功：把设备侧原始文件按友好名复制到缓存，再交给系统分享 */
    override fun onSuccess(path: String) {
        // The flag is cleared before the copy, so it drops even when the copy below fails.
        exporting.set(false)
        val exportDir = File(appContext.cacheDir, "qwennote_export")
        // For example, safeTitle "Weekly" with type "mp3" gives
        // cacheDir/qwennote_export/Weekly.mp3, and overwrite replaces an earlier export with the
        // same name.
        val targetFile = File(exportDir, "$safeTitle.${format.type}")
        val copyResult = runCatching {
            targetFile.parentFile?.mkdirs()
            File(path).copyTo(targetFile, overwrite = true)
            targetFile
        }
        // Only success matters here: a failed mkdirs or copy is caught by runCatching and later
        // shown as an export-failure toast.
        val copied = copyResult.isSuccess
        MinutesViewActionHelper.MAIN_HANDLER.post { finishExportAndShare(dialog, copied, appContext, targetFile, format) }
    }

    /** 导出进度透传给弹窗 */
    override fun onProgress(progress: Int, msg: String) {
        // msg is ignored, and only the number reaches the dialog.
        MinutesViewActionHelper.MAIN_HANDLER.post { updateExportProgress(dialog, progress) }
    }

    /** 导出失败：复位重试状态 + 提示失败 */
    override fun onError(code: String, msg: String) {
        exporting.set(false)
        MinutesViewActionHelper.MAIN_HANDLER.post { showExportFailure(dialog, appContext) }
    }

    companion object {
        /** 导出并分享文件 —— 按拷贝成败收起弹窗并提示分享或失败 */
        fun finishExportAndShare(
            dialog: MinutesExportAudioDialog,
            copied: Boolean,
            appContext: Context,
            targetFile: File,
            format: MinutesExportAudioFormat,
        ) {
            // If the dialog was closed in the meantime, the result is dropped: there is no share
            // and no toast.
            if (!dialog.isShowing) return
            dialog.dismiss()
            if (copied) {
                MinutesViewActionHelper.shareExportedFile(appContext, targetFile, format.mimeType)
            } else {
                QNToast.show(appContext, R.string.qwennote_detail_export_fail, 0)
            }
        }

        /** 展示导出失败并关闭弹窗 */
        fun showExportFailure(dialog: MinutesExportAudioDialog, appContext: Context) {
            if (!dialog.isShowing) return
            dialog.dismiss()
            QNToast.show(appContext, R.string.qwennote_detail_export_fail, 0)
        }

        /** 更新导出进度到弹窗 */
        fun updateExportProgress(dialog: MinutesExportAudioDialog, progress: Int) {
            if (dialog.isShowing) {
                dialog.updateProgress(progress)
            }
        }
    }
}
