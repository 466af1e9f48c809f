/*
 * Saves a byte array under a cleaned file name in public downloads and reports the outcome as a
 * PreviewState2: Content holding the published destination, or Idle after logging a cause. save
 * cleans the name and MIME type, then runs publish on the IO dispatcher. publish stages the bytes
 * in a per-call cache folder, publishes that file and deletes the folder whatever happens. IO and
 * security errors are caught and turned into distinct cause strings.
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
import unnamed.logAttributesOf

/**
 * Saves source preview bytes to the public downloads through
 * [PublicDownloadsPublisher]. The bytes are first written to a temporary
 * cache directory, which is deleted afterwards.
 */
internal object SourcePreviewFileSaver {

    private const val CacheDirName =
        "source-preview-save"

    private const val DefaultMimeType =
        "text/plain"

    suspend fun save(
        context: Context,
        bytes: ByteArray,
        name: String,
        mimeType: String?
    ): PreviewState2 {
        // If safeDownloadFileName yields null or blank text, save logs and returns Idle before any
        // disk work.
        val safeName =
            safeDownloadFileName(name).takeIf { fileName ->
                !fileName.isNullOrBlank()
            } ?: run {
                reportFailure("unsafe_file_name")
                return PreviewState2.Idle.INSTANCE
            }
        // Parameters are dropped, so "text/html; charset=utf-8" becomes "text/html"; null, blank
        // or "; x" input falls back to text/plain.
        val safeMimeType =
            mimeType?.substringBefore(';')
                ?.trim()
                ?.takeIf { value ->
                    value.isNotEmpty()
                }
                ?: DefaultMimeType

        return withContext(Dispatchers.IO) {
            publish(
                context =
                    context,
                bytes =
                    bytes,
                fileName =
                    safeName,
                mimeType =
                    safeMimeType
            )
        }
    }

    private suspend fun publish(
        context: Context,
        bytes: ByteArray,
        fileName: String,
        mimeType: String
    ): PreviewState2 {
        val stagingRoot = File(context.cacheDir, CacheDirName)
        // A random subfolder per call keeps two saves of the same file name from overwriting or
        // deleting each other's staged file.
        val previewId = UUID.randomUUID().toString()
        val stagingDirectory = File(stagingRoot, previewId)
        val stagingFile = File(stagingDirectory, fileName)

        return try {
            // A false result means the folder could not be made, so nothing is written.
            if (!stagingDirectory.mkdirs()) {
                reportFailure("cache_unavailable")
                PreviewState2.Idle.INSTANCE
            } else {
                stagingFile.writeBytes(bytes)

                val destination =
                    PublicDownloadsPublisher()
                        .publish(
                            context = context,
                            file = stagingFile,
                            displayName = fileName,
                            mimeType = mimeType
                        )
                // A null destination from the publisher is treated as a rejection rather than an
                // error.
                if (destination != null) {
                    PreviewState2.Content(destination)
                } else {
                    reportFailure("publish_rejected")
                    PreviewState2.Idle.INSTANCE
                }
            }
        } catch (error: IOException) {
            reportFailure("write_failed")
            PreviewState2.Idle.INSTANCE
        } catch (error: SecurityException) {
            reportFailure("permission_denied")
            PreviewState2.Idle.INSTANCE
        } finally {
            // Runs on success and on every failure, after publish has returned, so the staged copy
            // does not outlive the call.
            stagingDirectory.deleteRecursively()
        }
    }

    /**
     * Each failure logs the same message, impact and recovery, with only cause varying.
     */
    private fun reportFailure(cause: String) {
        Log.warn(
            message =
                "source preview save failed",
            target =
                "source_preview",
            fields =
                logAttributesOf(
                    "cause" to cause,
                    "impact" to "file_not_saved",
                    "recovery" to "retry_save"
                )
        )
    }
}
