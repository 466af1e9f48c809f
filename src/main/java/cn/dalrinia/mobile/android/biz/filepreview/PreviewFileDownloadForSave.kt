/*
 * Saves a previewed remote file into the public Downloads folder, one round at a time. start
 * checks state, resolves the path into a download URL through fileFetcher on the caller's scope,
 * and hands it to a lazily built FileDownloader that writes under a per-instance UUID cache
 * directory. A completed download is published on IO, and its subdirectory is then deleted; the
 * outcome goes back through finish, which clears the started flag. close stops in-flight work,
 * cancels the pending task, and on a private scope shuts the downloader down and removes the whole
 * cache directory.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import cn.dalrinia.mobile.android.base.download.AndroidMimeTypeLookup
import cn.dalrinia.mobile.android.base.download.DownloadDestination
import cn.dalrinia.mobile.android.base.download.DownloadFailure
import cn.dalrinia.mobile.android.base.download.FileDownloader
import cn.dalrinia.mobile.android.base.download.HttpUrlConnectionTransport
import cn.dalrinia.mobile.android.base.download.InMemoryDownloadTaskRecords
import cn.dalrinia.mobile.android.base.download.PublicDownloadsPublisher
import cn.dalrinia.mobile.android.base.download.UrlConnectionMagicNumberSniffer
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ContentTypeDetector
import unnamed.DownloadCompletion
import unnamed.DownloadListener2
import unnamed.DownloadProgress
import unnamed.DownloadRequest
import unnamed.FileNameResolver
import unnamed.FileNameSanitizer
import unnamed.FileSource

/**
 * 预览「保存到本地」专用下载桥：将远端路径转为直链后经 [FileDownloader] 拉取
 * ，再经 [PublicDownloadsPublisher] 落到公共 Downloads。
 *
 * @param scope 协程作用域，用于调度异步任务与主线程回调。
 * @param fileFetcher 将 barnUrl 解析为可下载直链的函数。
 */
class PreviewFileDownloadForSave(
    context: Context,
    private val scope: CoroutineScope,
    private val fileFetcher: suspend (barnUrl: String) -> Result<String>,
) : AutoCloseable {

    /**
     * Only the application context is kept; it is what publish receives on an IO thread long after
     * start returned.
     */
    private val appContext = context.applicationContext

    /**
     * UUID 子目录下存放 [FileDownloader] 的应用私有下载与缓存文件。
     * 释放时递归删除。
     */
    private val cacheDir: File = File(context.cacheDir, CACHE_SUBDIR_NAME + "/" + UUID.randomUUID()).also { it.mkdirs() }

    /**
     * All three roots map to the same directory, so whichever root the downloader resolves, its
     * files stay under this instance's UUID cache directory.
     */
    private class DirectoryPaths(private val directory: File) : FileSource {
        override fun picturesDirectory(): File = directory

        override fun downloadsDirectory(): File = directory

        override fun filesDirectory(): File = directory
    }

    /**
     * Built on first use only; close checks isInitialized so an instance that never downloaded
     * does not construct a downloader just to shut it down.
     */
    private val downloaderLazy = lazy { createDownloader() }

    val downloader: FileDownloader
        get() = downloaderLazy.value

    private fun createDownloader(): FileDownloader {
        val mimeTypeLookup = AndroidMimeTypeLookup()
        val fileNameSanitizer = FileNameSanitizer(mimeTypeLookup)
        return FileDownloader(
            DirectoryPaths(cacheDir),
            HttpUrlConnectionTransport(),
            InMemoryDownloadTaskRecords(),
            fileNameSanitizer,
            FileNameResolver(fileNameSanitizer, mimeTypeLookup),
            ContentTypeDetector(UrlConnectionMagicNumberSniffer()),
        )
    }

    /** 公共 Downloads 的写入，独立于预览会话。 */
    private val publisher = PublicDownloadsPublisher()

    /** 本实例内的下载任务句柄，释放时用于取消该任务。 */
    private var pendingPath: String? = null

    /**
     * Separate from the caller's scope and used only by close, which cancels it once cleanup
     * finishes.
     */
    private val ownScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var job: Job? = null
    /**
     * Allows one round at a time; finish, a blank path and close clear it.
     */
    internal val started = AtomicBoolean(false)
    private var closed = false

    /** 是否已由 [start] 发起过一轮保存。 */
    val isStarted: Boolean get() = started.get()

    /**
     * 启动一轮「解析链接 + 下载 + 发布到公共 Downloads」；
     * `onResult(path)` 为发布结果字符串，失败或取消为 null；结果在主线程投递。
     */
    fun start(
        barnPath: String,
        displayName: String,
        onResult: (String?) -> Unit,
    ) {
        if (closed) {
            onResult(null)
            return
        }
        // A second call while a round is running gets null at once and leaves the running round
        // untouched.
        if (!started.compareAndSet(false, true)) {
            onResult(null)
            return
        }
        // Checked after the flag is taken, so it must be released here or every later start would
        // be refused.
        if (barnPath.isBlank()) {
            started.set(false)
            onResult(null)
            return
        }
        job = scope.launch {
            val url = fileFetcher(barnPath).getOrNull()
            // A failed Result or a close during resolution ends the round with null; finish still
            // clears started.
            if (url == null || closed) {
                finish(onResult, null)
                return@launch
            }
            // Stores the task id from enqueue for close to cancel; the wrapping lambda routes the
            // outcome through finish.
            pendingPath = enqueueDownload(url, displayName) { path ->
                finish(onResult, path)
            }
        }
    }

    /**
     * With the wrapper from start, finish posts to Main again, so the caller's callback runs after
     * two main-thread hops.
     */
    private fun dispatchResult(onResult: (String?) -> Unit, path: String?) {
        scope.launch(Dispatchers.Main) {
            onResult(path)
        }
    }

    /**
     * 发起下载并返回任务 id；完成后发布到公共 Downloads，并删除私有子目录。
     */
    private fun enqueueDownload(
        url: String,
        displayName: String,
        onResult: (String?) -> Unit,
    ): String {
        // A fresh subdirectory for each download; its name is the private destination, and this
        // File is deleted after publishing or failure.
        val subDir = File(cacheDir, UUID.randomUUID().toString())
        // A blank name becomes null, which leaves naming to the downloader.
        val safeDisplayName = if (displayName.isBlank()) null else displayName
        return downloader.enqueue(
            DownloadRequest(
                url = url,
                fileName = safeDisplayName,
                destination = DownloadDestination.AppPrivateDestination(subDir.name),
            ),
            object : DownloadListener2 {
                override fun onCompleted(taskId: String, completion: DownloadCompletion) {
                    // After close, the file is discarded without publishing, and no result is
                    // delivered.
                    if (closed) {
                        subDir.deleteRecursively()
                        return
                    }
                    // A publish exception becomes a null result; the finally block removes the
                    // subdirectory either way.
                    scope.launch(Dispatchers.IO) {
                        try {
                            val name = completion.file.name
                            // A missing MIME type falls back to generic binary.
                            val mime = completion.mimeType ?: "application/octet-stream"
                            val uri = publisher.publish(appContext, completion.file, name, mime)
                            if (!closed) dispatchResult(onResult, uri)
                        } catch (e: Exception) {
                            if (!closed) dispatchResult(onResult, null)
                        } finally {
                            subDir.deleteRecursively()
                        }
                    }
                }

                // Results come only from onCompleted and onFailed, so a cancel from close reports
                // nothing.
                override fun onDownloadSuccess(taskId: String, progress: DownloadProgress) = Unit

                override fun onFailed(taskId: String, failure: DownloadFailure) {
                    subDir.deleteRecursively()
                    if (closed) return
                    dispatchResult(onResult, null)
                }

                override fun onDownloadCancel(taskId: String) = Unit
            },
        )
    }

    /**
     * Repeated calls do nothing. closed is set first so in-flight callbacks stop reporting, then
     * the job and the pending task are cancelled.
     */
    override fun close() {
        if (closed) return
        closed = true
        job?.cancel()
        job = null
        started.set(false)
        pendingPath?.let {
            pendingPath = null
            downloader.cancel(it)
        }
        val downloaderToDispose = if (downloaderLazy.isInitialized()) downloaderLazy.value else null
        // Disposal order is downloader shutdown, then the whole instance directory including
        // leftover subdirectories, then this scope itself.
        ownScope.launch {
            downloaderToDispose?.shutdown()
            cacheDir.deleteRecursively()
            ownScope.cancel()
        }
    }

    /**
     * started is cleared before the post, so a new start is accepted even before the caller's
     * callback runs.
     */
    private fun finish(onResult: (String?) -> Unit, path: String?) {
        started.set(false)
        scope.launch(Dispatchers.Main) {
            onResult(path)
        }
    }

    companion object {
        /** Preview 保存到本地在 app 私有下使用的子目录名。 */
        const val CACHE_SUBDIR_NAME = "preview-save-to-local"
    }
}
