/*
 * Downloads a file from a URL into a cache folder owned by this instance and returns it as a
 * Result from a suspending call, wrapping the callback-based FileDownloader in a coroutine. Each
 * fetcher creates a random subfolder under the app cache and builds its downloader lazily, so the
 * downloader's folders and every target file sit inside that one folder. download and close share
 * the closed flag and the last enqueued id. After close, new calls fail at once and finished
 * downloads are deleted rather than returned, while a background job shuts the downloader down and
 * removes the folder.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import cn.dalrinia.mobile.android.base.download.AndroidMimeTypeLookup
import cn.dalrinia.mobile.android.base.download.DownloadDestination
import cn.dalrinia.mobile.android.base.download.DownloadFailure
import cn.dalrinia.mobile.android.base.download.FileDownloader
import cn.dalrinia.mobile.android.base.download.HttpUrlConnectionTransport
import cn.dalrinia.mobile.android.base.download.InMemoryDownloadTaskRecords
import cn.dalrinia.mobile.android.base.download.UrlConnectionMagicNumberSniffer
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ContentTypeDetector
import unnamed.DownloadCompletion
import unnamed.DownloadListener
import unnamed.DownloadProgress
import unnamed.DownloadRequest
import unnamed.FileLocation
import unnamed.FileNameResolver
import unnamed.FileNameSanitizer

internal class PdfPreviewFileFetcher(context: Context) : AutoCloseable {
    /**
     * The random subfolder keeps this fetcher's files apart, so close can delete the whole folder
     * without touching other instances.
     */
    private val cacheDir = File(
        context.applicationContext.cacheDir,
        "$PREVIEW_DIR_NAME/${UUID.randomUUID()}"
    ).apply { mkdirs() }
    /**
     * Held as a Lazy so the downloader is built on first access; close also reads it, which builds
     * one if no download ever ran.
     */
    private val downloaderHolder = lazy { createDownloader() }
    private val downloader: FileDownloader
        get() = downloaderHolder.value
    /**
     * Used only by the shutdown job in close, and that job cancels this scope when it finishes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var closed = false
    /**
     * Id of the most recent enqueue: a later download call overwrites it, and close cancels only
     * this one.
     */
    private var downloadId: String? = null

    suspend fun download(url: String, displayName: String): Result<File> {
        if (closed) return Result.failure(IllegalStateException())
        // Each call gets its own random name, so the error paths delete only this download's file.
        val target = File(cacheDir, UUID.randomUUID().toString())
        return try {
            // Suspends until a listener callback resumes it or the coroutine is cancelled; each
            // callback checks isActive because a finished or cancelled continuation must not be
            // resumed again.
            val file = suspendCancellableCoroutine { continuation ->
                val activeId = downloader.enqueue(
                    request = DownloadRequest(
                        url = url,
                        fileName = displayName.takeIf { it.isNotBlank() },
                        destination = DownloadDestination.AppPrivateDestination(target.name),
                    ),
                    listener = object : DownloadListener {
                        // Ignored; only onCompleted delivers the file.
                        override fun onDownloadSuccess(downloadId: String, progress: DownloadProgress) = Unit

                        override fun onCompleted(downloadId: String, completion: DownloadCompletion) {
                            // Once the fetcher is closed or the coroutine is cancelled, the finished
                            // file is deleted instead of delivered, and a caller still waiting fails.
                            if (closed || !continuation.isActive) {
                                target.deleteRecursively()
                                if (continuation.isActive) continuation.resumeWithException(IllegalStateException())
                            } else {
                                // Resumes with the file the downloader reports, which is not
                                // necessarily target itself.
                                continuation.resume(completion.file)
                            }
                        }

                        override fun onFailed(downloadId: String, failure: DownloadFailure) {
                            // Deleted even when nobody is waiting any more, so a partial file is
                            // not left behind.
                            target.deleteRecursively()
                            if (!continuation.isActive) return
                            continuation.resumeWithException(IllegalStateException(failure.toString()))
                        }

                        override fun onDownloadCancel(downloadId: String) {
                            target.deleteRecursively()
                            if (continuation.isActive) continuation.resumeWithException(IllegalStateException())
                        }
                    },
                )
                // Recorded after enqueue returns so close can cancel this transfer.
                downloadId = activeId
                // On coroutine cancellation, the transfer is stopped and the partial file removed;
                // a later onDownloadCancel then finds the continuation inactive and only deletes.
                continuation.invokeOnCancellation {
                    downloader.cancel(activeId)
                    target.deleteRecursively()
                }
            }
            Result.success(file)
        } catch (throwable: Exception) {
            // Cancellation is rethrown so it reaches the caller instead of becoming a failed
            // Result; other errors, including the IllegalStateExceptions raised in the callbacks,
            // delete target and return a failure.
            if (throwable is CancellationException) throw throwable
            target.deleteRecursively()
            Result.failure(throwable)
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        downloadId?.let {
            downloadId = null
            downloader.cancel(it)
        }
        // Captured before launching so the job shuts down this exact downloader.
        val toShutdown = downloader
        // Runs off the caller's thread; runCatching lets the folder deletion happen even if
        // shutdown throws, and cancelling the scope afterwards ends all of the fetcher's
        // background work.
        scope.launch {
            runCatching { toShutdown.shutdown() }
            cacheDir.deleteRecursively()
            scope.cancel()
        }
    }

    /**
     * The same sanitizer serves as the mime resolver and feeds the name resolver, and both share
     * one mime lookup.
     */
    private fun createDownloader(): FileDownloader {
        val mimeTypeLookup = AndroidMimeTypeLookup()
        val fileNameSanitizer = FileNameSanitizer(mimeTypeLookup)
        return FileDownloader(
            fileSource = FixedFileLocation(cacheDir),
            transport = HttpUrlConnectionTransport(),
            taskStore = InMemoryDownloadTaskRecords(),
            mimeTypeResolver = fileNameSanitizer,
            fileNaming = FileNameResolver(
                fileNameSanitizer,
                mimeTypeLookup,
            ),
            contentSniffer = ContentTypeDetector(UrlConnectionMagicNumberSniffer()),
        )
    }

    /**
     * Answers every directory kind with the single cache folder, so any destination the downloader
     * picks stays inside what close deletes.
     */
    private class FixedFileLocation(private val directory: File) : FileLocation {
        override fun picturesDirectory(): File = directory

        override fun downloadsDirectory(): File = directory

        override fun filesDirectory(): File = directory
    }

    companion object {
        /**
         * Parent folder under the app cache shared by all fetchers; each instance adds its own
         * random subfolder.
         */
        const val PREVIEW_DIR_NAME = "pdf-preview"
    }
}
