/*
 * Opens a remote file in an external viewer through a system chooser, by one of two paths. If
 * fileResourceOpener is set and returns a handle, the file it delivers is copied into a cache
 * subdirectory on the IO dispatcher and then opened. Otherwise urlRequester resolves the URL, and
 * a lazily created FileDownloader fetches it into that same subdirectory before it is opened on
 * the main thread. openRequests, lifecycles and closeables hold the in-flight state that close()
 * tears down, and a closed opener ignores later calls and callbacks. When a caller passes
 * onFinished, UI actions go through the returned OpenLifecycle's defer instead of running
 * directly.
 */
package cn.dalrinia.mobile.android.base.download

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.logging.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Closeables
import unnamed.ContentTypeDetector
import unnamed.DownloadCompletion
import unnamed.DownloadListener
import unnamed.DownloadProgress
import unnamed.DownloadRequest
import unnamed.FileNameResolver
import unnamed.FileSource
import unnamed.MimeTypeResolver
import unnamed.OpenLifecycle
import unnamed.show

class CachedExternalFileOpener(
    private val view: View,
    private val urlRequester: (String, (String?) -> Unit) -> AutoCloseable,
    private val cacheDirName: String,
    @param:StringRes private val errorTextRes: Int,
    @param:StringRes private val noViewerErrorRes: Int,
    @param:StringRes private val chooserTitleRes: Int,
    private val fileResourceOpener: ((String, (File?) -> Unit) -> AutoCloseable?)? = null,
    private val uriInterceptor: ((File, Uri) -> Boolean)? = null,
) : AutoCloseable {
    /**
     * SupervisorJob keeps one failed copy job from cancelling the others. close() cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Maps each in-flight URL to a per-call identity token. A second open of the same URL is
     * rejected until the entry is released.
     */
    private val openRequests = linkedMapOf<String, Any>()
    /**
     * Keyed by the token from trackOpen. The callback built there removes its own entry.
     */
    private val lifecycles = linkedMapOf<Any, OpenLifecycle>()
    /**
     * Request handles whose callback has not arrived yet. close() closes them quietly.
     */
    private val closeables = mutableListOf<AutoCloseable>()
    /**
     * Created on the first download and shut down by close().
     */
    private var downloader: FileDownloader? = null
    private var closed = false

    /**
     * Returns the same directory for pictures, downloads and files, so every download lands in
     * cacheDir/cacheDirName.
     */
    private class CacheDirectories(
        private val directory: File,
    ) : FileSource {
        override fun picturesDirectory(): File = directory
        override fun downloadsDirectory(): File = directory
        override fun filesDirectory(): File = directory
    }

    /**
     * Returns an OpenLifecycle only when onFinished is given, otherwise null. A rejected call
     * (closed, blank URL, or the URL already pending) still hands back a lifecycle with an empty
     * defer.
     */
    fun open(
        url: String,
        displayName: String,
        mimeType: String?,
        onFinished: (() -> Unit)? = null,
    ): AutoCloseable? {
        val lifecycle = onFinished?.let(::trackOpen)
        // For example, open("u") called twice before "u" resolves: the second call returns at once
        // and starts nothing.
        if (closed || url.isBlank() || openRequests.containsKey(url)) {
            lifecycle?.defer {}
            return lifecycle
        }
        val requestId = Any()
        openRequests[url] = requestId
        // Removes the entry only if it still holds this call's token. A late release from an
        // earlier call therefore cannot drop a newer request for the same URL.
        val releaseRequest = {
            if (openRequests[url] === requestId) openRequests.remove(url)
            Unit
        }
        // Releasing the lifecycle frees the URL too, not only a callback.
        lifecycle?.onRelease(releaseRequest)
        try {
            prepareFile(url, displayName, mimeType, lifecycle, releaseRequest)
        } catch (exception: RuntimeException) {
            releaseRequest()
            if (lifecycle == null) throw exception
            lifecycle.defer { showErrorToast(errorTextRes) }
        }
        return lifecycle
    }

    /**
     * The lifecycle stays in lifecycles until its callback runs, so close() can still reach it.
     */
    private fun trackOpen(onFinished: () -> Unit): OpenLifecycle {
        val token = Any()
        val lifecycle = OpenLifecycle {
            lifecycles.remove(token)
            onFinished()
        }
        lifecycles[token] = lifecycle
        return lifecycle
    }

    private fun runOrDefer(
        lifecycle: OpenLifecycle?,
        action: () -> Unit,
    ) {
        if (lifecycle == null) action() else lifecycle.defer(action)
    }

    /**
     * Idempotent. Each collection is iterated as a copy because the lifecycle callbacks and the
     * handle bookkeeping modify the same collections.
     */
    override fun close() {
        if (closed) return
        closed = true
        lifecycles.values.toList().forEach(OpenLifecycle::close)
        openRequests.clear()
        scope.cancel()
        closeables.toList().forEach(Closeables::closeQuietly)
        closeables.clear()
        downloader?.shutdown()
        downloader = null
    }

    /**
     * fileResourceOpener takes priority. urlRequester is used only when that opener is absent or
     * returns no handle.
     */
    private fun prepareFile(
        url: String,
        displayName: String,
        mimeType: String?,
        lifecycle: OpenLifecycle?,
        releaseRequest: () -> Unit,
    ) {
        // These flags handle a callback that fires synchronously inside invoke, before fileRequest
        // is returned. fileSettled then stops a finished handle from being added to closeables,
        // and fileHandle is still null.
        var callbackHandled = false
        var fileSettled = false
        var fileHandle: AutoCloseable? = null
        val fileRequest = fileResourceOpener?.invoke(url) { resourceFile ->
            if (closed) return@invoke
            if (callbackHandled) return@invoke
            if (lifecycle != null && !lifecycle.isActive) return@invoke
            fileSettled = true
            fileHandle?.let { closeables.remove(it) }
            if (resourceFile == null) {
                releaseRequest()
                runOrDefer(lifecycle) { showErrorToast(errorTextRes) }
                return@invoke
            }
            callbackHandled = true
            releaseRequest()
            copyAndOpenResource(resourceFile, displayName, mimeType, lifecycle)
        }
        // A handle means the resource path owns this request, so the URL path is skipped.
        if (fileRequest != null) {
            if (!fileSettled) closeables.add(fileRequest)
            fileHandle = fileRequest
            lifecycle?.onRelease { Closeables.closeQuietly(fileRequest) }
            return
        }
        // A lifecycle that went inactive during a synchronous callback must not start a URL
        // request.
        if (lifecycle != null && !lifecycle.isActive) return
        var urlReceived = false
        var urlHandle: AutoCloseable? = null
        val requestHandle = urlRequester(url) { resolvedUrl ->
            if (closed) return@urlRequester
            if (lifecycle != null && !lifecycle.isActive) return@urlRequester
            // Only the first URL result is processed.
            if (urlReceived) return@urlRequester
            urlReceived = true
            urlHandle?.let { closeables.remove(it) }
            // The URL is freed once it resolves, so openRequests guards only the resolve stage and
            // not the download.
            releaseRequest()
            if (resolvedUrl == null) {
                runOrDefer(lifecycle) { showErrorToast(errorTextRes) }
                return@urlRequester
            }
            enqueueDownload(displayName, mimeType, resolvedUrl, lifecycle)
        }
        if (!urlReceived) closeables.add(requestHandle)
        urlHandle = requestHandle
        lifecycle?.onRelease { Closeables.closeQuietly(requestHandle) }
    }

    private fun copyAndOpenResource(
        resourceFile: File,
        displayName: String,
        mimeType: String?,
        lifecycle: OpenLifecycle?,
    ) {
        // The copy runs on IO, and the open and toasts run back on the main scope.
        val job = scope.launch {
            var tempFile: File? = null
            var handedOff = false
            try {
                withContext(Dispatchers.IO) {
                    val dir = File(view.context.cacheDir, cacheDirName)
                    if (!dir.isDirectory && !dir.mkdirs()) {
                        throw IOException("共享目录不可用")
                    }
                    // The temp name is generic. The name shown to the viewer comes from
                    // displayName through FileProvider.
                    tempFile = File.createTempFile("preview-", ".bin", dir)
                    FileInputStream(resourceFile).use { input ->
                        FileOutputStream(tempFile!!).use { output ->
                            input.copyTo(output, bufferSize = 256 * 1024)
                        }
                    }
                }
                // Re-checks closed, because close() may have run while the copy was on IO.
                tempFile?.takeIf { !closed }?.let { file ->
                    runOrDefer(lifecycle) { handedOff = openFile(file, mimeType, displayName) }
                }
            } catch (exception: CancellationException) {
                // Rethrown so that cancellation ends the coroutine instead of showing an error
                // toast.
                throw exception
            } catch (_: IOException) {
                runOrDefer(lifecycle) { showErrorToast(errorTextRes) }
            } catch (_: RuntimeException) {
                runOrDefer(lifecycle) { showErrorToast(errorTextRes) }
            } finally {
                // Signals the lifecycle on every exit, including success, failure and
                // cancellation.
                lifecycle?.defer { }
                // The copy is only kept once a viewer has been launched for it
                if (!handedOff) {
                    // NonCancellable lets the delete run even when the job is already cancelled.
                    withContext(NonCancellable) { tempFile?.delete() }
                }
            }
        }
        // Releasing the lifecycle cancels the copy job.
        lifecycle?.onRelease { job.cancel() }
    }

    /**
     * Applies the same error policy as open(): rethrow without a lifecycle, deferred toast with
     * one.
     */
    private fun enqueueDownload(
        displayName: String,
        mimeType: String?,
        url: String,
        lifecycle: OpenLifecycle?,
    ) {
        try {
            startDownload(displayName, mimeType, url, lifecycle)
        } catch (exception: RuntimeException) {
            if (lifecycle == null) throw exception
            lifecycle.defer { showErrorToast(errorTextRes) }
        }
    }

    private fun createFileDownloader(): FileDownloader {
        val mimeTypeLookup = AndroidMimeTypeLookup()
        val mimeTypeResolver = MimeTypeResolver(mimeTypeLookup)
        return FileDownloader(
            fileSource = CacheDirectories(File(view.context.cacheDir, cacheDirName)),
            transport = HttpUrlConnectionTransport(),
            taskStore = InMemoryDownloadTaskRecords(),
            mimeTypeResolver = mimeTypeResolver,
            fileNaming = FileNameResolver(
                mimeTypeResolver,
                mimeTypeLookup,
            ),
            contentSniffer = ContentTypeDetector(UrlConnectionMagicNumberSniffer()),
        )
    }

    private fun startDownload(
        displayName: String,
        mimeType: String?,
        url: String,
        lifecycle: OpenLifecycle?,
    ) {
        // One downloader is reused for every open until close().
        val activeDownloader = downloader ?: createFileDownloader().also { downloader = it }
        val taskId = activeDownloader.enqueue(
            request = DownloadRequest(
                url = url,
                fileName = displayName.takeIf(String::isNotBlank),
                mimeType = mimeType?.takeIf(String::isNotBlank),
                destination = DownloadDestination.AppPrivateDestination(null),
            ),
            listener = object : DownloadListener {
                override fun onCompleted(taskId: String, completion: DownloadCompletion) {
                    // Listener callbacks are posted to the view's thread. No displayName is
                    // passed, so uriInterceptor is skipped and FileProvider's default name is
                    // used.
                    view.post {
                        runOrDefer(lifecycle) { openFile(completion.file, completion.mimeType) }
                    }
                }

                // Only onCompleted and onFailed act; success-progress and cancel events are
                // ignored.
                override fun onDownloadSuccess(taskId: String, progress: DownloadProgress) = Unit

                override fun onFailed(taskId: String, failure: DownloadFailure) {
                    view.post {
                        runOrDefer(lifecycle) {
                            Log.instance.warn(
                                "cached file download failed",
                                "file_preview",
                                mapOf(
                                    "cause" to failure.name,
                                    "impact" to "file_not_opened",
                                    "recovery" to "retry_download",
                                ),
                            )
                            showErrorToast(errorTextRes)
                        }
                    }
                }

                override fun onDownloadCancel(taskId: String) = Unit
            },
        )
        // Releasing the lifecycle cancels this download task.
        lifecycle?.onRelease { activeDownloader.cancel(taskId) }
    }

    /**
     * Returns true only when the chooser was started. copyAndOpenResource relies on this to decide
     * whether to keep the temp copy.
     */
    private fun openFile(
        file: File,
        mimeType: String?,
        displayName: String? = null,
    ): Boolean {
        if (closed) return false
        val context = view.context
        return try {
            // FileProvider requires this authority to match a provider declared by the app.
            val authority = "${context.packageName}.chat.files"
            val uri = displayName?.let {
                FileProvider.getUriForFile(context, authority, file, it)
            } ?: FileProvider.getUriForFile(context, authority, file)
            // When a display name is given and a uriInterceptor is set, opening goes ahead only if
            // it returns true.
            if (displayName != null && uriInterceptor?.invoke(file, uri) == false) return false
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType ?: "*/*")
                // The URI is also placed in clipData, so the read grant covers it once the intent
                // is wrapped in a chooser.
                clipData = ClipData.newRawUri("", uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, context.getText(chooserTitleRes)))
            true
        } catch (_: ActivityNotFoundException) {
            showErrorToast(noViewerErrorRes)
            false
        } catch (_: RuntimeException) {
            Log.instance.warn(
                "opening downloaded file failed",
                "file_preview",
                mapOf(
                    "cause" to "unknown",
                    "impact" to "file_not_opened",
                    "recovery" to "retry_open",
                ),
            )
            showErrorToast(errorTextRes)
            false
        }
    }

    private fun showErrorToast(@StringRes messageRes: Int) {
        // No toast is shown after close(), so late callbacks stay silent.
        if (closed) return
        QWToast.Builder(view, view.context.getText(messageRes)).show(QWToast.Type.ERROR)
    }
}
