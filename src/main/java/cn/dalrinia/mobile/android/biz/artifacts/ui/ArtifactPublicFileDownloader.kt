/*
 * Downloads chat artifact files and copies them into the device's public downloads, then shows a
 * success or error toast. A caller passes an entry to download. If resourceStarter gives a handle,
 * that starter supplies a local file. Otherwise requestStarter resolves a URL, and a
 * FileDownloader created on first use fetches it into a cache folder for this instance. Both paths
 * publish through PublicDownloadsPublisher and report through showResult. pendingIds rejects
 * duplicate ids and activeHandles keeps the starter handles that can be cancelled. close tears
 * everything down and deletes the cache folder once publishing work has ended.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.view.View
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.download.AndroidMimeTypeLookup
import cn.dalrinia.mobile.android.base.download.DownloadFailure
import cn.dalrinia.mobile.android.base.download.DownloadDestination
import cn.dalrinia.mobile.android.base.download.FileDownloader
import cn.dalrinia.mobile.android.base.download.HttpUrlConnectionTransport
import cn.dalrinia.mobile.android.base.download.InMemoryDownloadTaskRecords
import cn.dalrinia.mobile.android.base.download.PublicDownloadsPublisher
import cn.dalrinia.mobile.android.base.download.UrlConnectionMagicNumberSniffer
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DownloadCompletion
import unnamed.DownloadEntry
import unnamed.DownloadListener
import unnamed.DownloadProgress
import unnamed.DownloadRequest
import unnamed.FileExtensionResolver
import unnamed.FileNameResolver
import unnamed.FileSource
import unnamed.ContentTypeDetector
import unnamed.closeQuietly as closeSilently
import unnamed.deleteTempFileRecursively
import unnamed.show

/**
 * requestStarter reports a URL or null and returns a handle that cancels the request. If
 * resourceStarter returns null, download falls back to requestStarter.
 */
class ArtifactPublicFileDownloader(
    rootView: View,
    private val requestStarter: (requestId: String, result: (String?) -> Unit) -> AutoCloseable,
    private val resourceStarter: ((requestId: String, result: (File?) -> Unit) -> AutoCloseable?)? = null,
) : AutoCloseable {
    /**
     * Held weakly, so toasts are skipped once the view has been collected.
     */
    private val viewRef = WeakReference(rootView)
    /**
     * The application context is used for publishing, which can outlive the view.
     */
    private val appContext = rootView.context.applicationContext
    /**
     * add returns false for an id already in flight, which makes a repeated download call a no-op.
     */
    private val pendingIds = linkedSetOf<String>()
    private val activeHandles = linkedMapOf<String, AutoCloseable>()
    /**
     * The random subfolder keeps each instance's files apart, so close can delete the whole folder
     * without touching another instance.
     */
    private val downloadRoot = File(
        File(rootView.context.cacheDir, DOWNLOAD_DIR_NAME),
        UUID.randomUUID().toString(),
    )
    private val publisher = PublicDownloadsPublisher()
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * This job is completed rather than cancelled on close, so publish coroutines already launched
     * on ioScope still run to their end.
     */
    private val publishingJob: CompletableJob = SupervisorJob()
    private val ioScope = CoroutineScope(publishingJob + Dispatchers.IO)
    /**
     * Created lazily by enqueue and set back to null in close.
     */
    private var fileDownloader: FileDownloader? = null
    private var closed = false

    /**
     * Every directory the downloader asks for resolves to downloadRoot through ConstantFileSource.
     * Each call builds a new instance, and enqueue caches the first one.
     */
    fun createFileDownloader(): FileDownloader {
        val mimeTypeLookup = AndroidMimeTypeLookup()
        val extensionResolver = FileExtensionResolver(mimeTypeLookup)
        return FileDownloader(
            ConstantFileSource(downloadRoot),
            HttpUrlConnectionTransport(),
            InMemoryDownloadTaskRecords(),
            extensionResolver,
            FileNameResolver(extensionResolver, mimeTypeLookup),
            ContentTypeDetector(UrlConnectionMagicNumberSniffer()),
        )
    }

    fun download(entry: DownloadEntry) {
        // pendingIds.add is checked last, so an id is recorded only when every other guard passes.
        if (closed || entry.isDone || entry.id.isBlank() || !pendingIds.add(entry.id)) return
        // This flag is set only when a file arrives, so a second file callback cannot publish
        // twice.
        var resourceFinished = false
        val result: (File?) -> Unit = { file ->
            if (!closed && !resourceFinished) {
                if (file == null) {
                    pendingIds.remove(entry.id)
                    showFailure()
                } else {
                    resourceFinished = true
                    // Publishing runs on IO inside mainScope. Any exception becomes a null path,
                    // which shows the error toast.
                    mainScope.launch {
                        val path = try {
                            withContext(Dispatchers.IO) {
                                publisher.publish(
                                    context = appContext,
                                    file = file,
                                    displayName = entry.fileName,
                                    mimeType = entry.mimeType ?: "application/octet-stream",
                                )
                            }
                        } catch (e: Exception) {
                            null
                        }
                        pendingIds.remove(entry.id)
                        showResult(path)
                    }
                }
            }
        }
        // When resourceStarter returns a handle, the URL path is skipped entirely. Any earlier
        // handle stored under the same id is closed.
        val resourceHandle = resourceStarter?.invoke(entry.id, result)
        if (resourceHandle != null) {
            activeHandles.put(entry.id, resourceHandle)?.closeSilently()
            return
        }
        var authorizationFinished = false
        // The handle is removed and closed as soon as the callback fires. Results that arrive
        // after close, or after the id was dropped, are ignored.
        val startResult: (String?) -> Unit = startResult@{ url ->
            authorizationFinished = true
            activeHandles.remove(entry.id)?.closeSilently()
            if (closed || !pendingIds.contains(entry.id)) return@startResult
            if (url == null) {
                pendingIds.remove(entry.id)
                showFailure()
            } else {
                enqueue(entry, url)
            }
        }
        // 鉴权回调可能在返回 AutoCloseable 之前同步执行，此时不再保存句柄。
        val openedHandle = requestStarter(entry.id, startResult)
        // The handle is also closed at once if the instance was closed while the request was
        // starting.
        if (!authorizationFinished && !closed && pendingIds.contains(entry.id)) {
            activeHandles.put(entry.id, openedHandle)
        } else {
            openedHandle.closeSilently()
        }
    }

    private fun enqueue(entry: DownloadEntry, url: String) {
        val downloader = fileDownloader ?: createFileDownloader().also { fileDownloader = it }
        // Each task gets its own UUID-named folder. Its name is passed as the private destination,
        // and the folder is deleted after either outcome.
        val taskDir = File(downloadRoot, UUID.randomUUID().toString())
        downloader.enqueue(
            DownloadRequest(
                url = url,
                fileName = entry.fileName.ifBlank { null },
                mimeType = entry.mimeType?.takeIf(String::isNotBlank),
                destination = DownloadDestination.AppPrivateDestination(taskDir.name),
            ),
            object : DownloadListener {
                override fun onCompleted(requestUrl: String, completion: DownloadCompletion) {
                    // Launched on ioScope so that close waits for this work through publishingJob.
                    ioScope.launch {
                        try {
                            val path = publisher.publish(
                                context = appContext,
                                file = completion.file,
                                displayName = completion.file.name,
                                mimeType = completion.mimeType ?: "application/octet-stream",
                            )
                            // pendingIds and the toast are only touched on the main thread.
                            // showResult checks closed itself.
                            withContext(Dispatchers.Main) {
                                pendingIds.remove(entry.id)
                                showResult(path)
                            }
                        } catch (e: Exception) {
                            withContext(Dispatchers.Main) {
                                // remove is true only while the id is still pending, so the
                                // failure toast shows at most once and never after close.
                                if (!closed && pendingIds.remove(entry.id)) showFailure()
                            }
                        } finally {
                            taskDir.deleteTempFileRecursively()
                        }
                    }
                }

                override fun onDownloadSuccess(requestUrl: String, progress: DownloadProgress) {
                    // 进度事件无需处理。
                }

                override fun onFailed(requestUrl: String, error: DownloadFailure) {
                    // Even a failure goes through ioScope, so the folder cleanup is counted under
                    // publishingJob.
                    ioScope.launch {
                        try {
                            withContext(Dispatchers.Main) {
                                if (!closed && pendingIds.remove(entry.id)) showFailure()
                            }
                        } finally {
                            taskDir.deleteTempFileRecursively()
                        }
                    }
                }

                // Cancel events are ignored, and the id stays in pendingIds.
                override fun onDownloadCancel(requestUrl: String) = Unit
            },
        )
    }

    private fun showFailure() {
        showResult(null)
    }

    /**
     * A non-null path gives the success text formatted with that path, and null gives the failure
     * text. Nothing is shown once the instance is closed or the view is gone.
     */
    private fun showResult(path: String?) {
        if (closed) return
        val root = viewRef.get() ?: return
        val builder = QWToast.Builder(
            root,
            if (path != null) {
                root.context.getString(R.string.chat_artifact_download_succeeded, path)
            } else {
                root.context.getText(R.string.chat_file_preview_download_failed)
            },
        )
        builder.show(if (path != null) QWToast.Type.SUCCESS else QWToast.Type.ERROR, builder)
    }

    /**
     * Repeated calls return early.
     */
    override fun close() {
        if (closed) return
        closed = true
        // Cancelling mainScope stops any publishing started on the resource path.
        mainScope.cancel()
        pendingIds.clear()
        activeHandles.values.forEach(AutoCloseable::closeSilently)
        activeHandles.clear()
        val downloader = fileDownloader
        fileDownloader = null
        // With no downloader there is nothing to wait for, so the job is completed at once.
        if (downloader == null) {
            publishingJob.complete()
            return
        }
        val closingDirectory = downloadRoot
        // 下载器关闭后，等待公开化任务结束再清理缓存目录。
        downloader.shutdown {
            // complete lets the job finish only after its children end. For example, with two
            // publish coroutines still running, the folder is deleted after both finish.
            publishingJob.invokeOnCompletion { closingDirectory.deleteTempFileRecursively() }
            publishingJob.complete()
        }
    }

    /**
     * Pictures, downloads and files all map to the same folder.
     */
    private class ConstantFileSource(private val file: File) : FileSource {
        override fun picturesDirectory(): File = file

        override fun downloadsDirectory(): File = file

        override fun filesDirectory(): File = file
    }

    private companion object {
        /**
         * The cache subfolder that holds every instance's UUID folder.
         */
        const val DOWNLOAD_DIR_NAME = "artifact-public-download"
    }
}
