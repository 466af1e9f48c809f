/*
 * Saves preview bytes as a public download. `save` sanitizes the requested name, then moves to the
 * IO dispatcher. There `publish` writes the bytes into a fresh cache subdirectory, hands that file
 * to `PublicDownloadsPublisher`, and always deletes the subdirectory afterwards. Every failure
 * logs a cause and returns `PreviewStatus.Idle.IDLE`, while a non-null publisher result becomes a
 * `Notice`.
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

/** Stages bytes in the app cache, then publishes them into public Downloads. */
internal object MarkdownPreviewFileSaver {
    internal const val SAVE_DIR_NAME = "markdown-preview-save"
    internal const val MIME_TYPE_TEXT = "text/plain"

    /** Writes bytes under a sanitized file name, then publishes exactly that file. */
    suspend fun save(
        context: Context,
        content: ByteArray,
        name: String,
    ): PreviewStatus {
        // A null name and a blank sanitized name both count as unsafe, so nothing is written or
        // published.
        val safeName = safeDownloadFileName(name)?.takeIf { it.isNotBlank() }
        if (safeName == null) {
            logFailure(cause = "unsafe_file_name")
            return PreviewStatus.Idle.IDLE
        }
        return withContext(Dispatchers.IO) { publish(context, content, safeName) }
    }

    private suspend fun publish(
        context: Context,
        content: ByteArray,
        name: String,
    ): PreviewStatus {
        // A random UUID subdirectory per call stops two saves with the same name from overwriting
        // each other's staged file.
        val dir = File(File(context.cacheDir, SAVE_DIR_NAME), UUID.randomUUID().toString())
        val file = File(dir, name)
        return try {
            dir.mkdirs()
            file.writeBytes(content)
            PublicDownloadsPublisher()
                .publish(context, file, name, MIME_TYPE_TEXT)
                ?.let { PreviewStatus.Notice(it) }
                ?: run {
                    logFailure(cause = "publish_rejected")
                    PreviewStatus.Idle.IDLE
                }
        } catch (_: IOException) {
            logFailure(cause = "write_failed")
            PreviewStatus.Idle.IDLE
        } finally {
            // Runs whether publishing succeeded, was rejected or threw, so the staged copy never
            // outlives the call.
            dir.deleteRecursively()
        }
    }

    private fun logFailure(cause: String) =
        Log.warn(
            "markdown preview save failed",
            "markdown_preview",
            mapOf(
                "cause" to cause,
                "impact" to "file_not_saved",
                "recovery" to "retry_save",
            ),
        )
}
