/*
 * Saves HTML preview bytes to the public downloads area. save sanitises the name and switches to
 * the IO dispatcher, then publish stages the bytes in a unique cache subdirectory and hands that
 * file to PublicDownloadsPublisher. The staging directory is deleted afterwards. Each failure is
 * logged and returned as PreviewState.Empty, and success returns PreviewState.Message carrying the
 * published path.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import cn.dalrinia.mobile.android.base.download.PublicDownloadsPublisher
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.safeDownloadFileName
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object HtmlPreviewFileSaver {

    private const val mimeType = "text/html"
    private const val cacheDirName = "html-preview-save"

    private fun logSaveFailure(cause: String) {
        Log.warn(
            message = "html preview save failed",
            target = "html_preview",
            fields = mapOf(
                "cause" to cause,
                "impact" to "file_not_saved",
                "recovery" to "retry_save",
            ),
        )
    }

    private suspend fun publish(
        context: Context,
        bytes: ByteArray,
        fileName: String,
    ): PreviewState {
        // The random UUID subdirectory keeps concurrent saves of the same name from overwriting
        // each other's staging file.
        val dir = File(File(context.cacheDir, cacheDirName), UUID.randomUUID().toString())
        val file = File(dir, fileName)
        return try {
            dir.mkdirs()
            // If the directory could not be created, this write throws an IOException, which the
            // catch below turns into Empty.
            file.writeBytes(bytes)
            val savedPath = PublicDownloadsPublisher().publish(
                context = context,
                file = file,
                displayName = fileName,
                mimeType = mimeType,
            )
            if (savedPath != null) {
                PreviewState.Message(savedPath)
            } else {
                logSaveFailure("publish_rejected")
                PreviewState.Empty.INSTANCE
            }
        } catch (_: IOException) {
            logSaveFailure("write_failed")
            PreviewState.Empty.INSTANCE
        } finally {
            // The staging copy is removed whether publishing succeeded, was rejected, or threw.
            dir.deleteRecursively()
        }
    }

    suspend fun save(
        context: Context,
        bytes: ByteArray,
        fileName: String,
    ): PreviewState {
        val safeName = safeDownloadFileName(fileName)
        // Null or blank sanitised names are rejected before any file is written.
        if (safeName.isNullOrBlank()) {
            logSaveFailure("unsafe_file_name")
            return PreviewState.Empty.INSTANCE
        }
        return withContext(Dispatchers.IO) {
            publish(context, bytes, safeName)
        }
    }
}
