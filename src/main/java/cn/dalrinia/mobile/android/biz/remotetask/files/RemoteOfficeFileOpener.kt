/*
 * Opens a remote transfer's file in an external viewer by borrowing a local copy through a
 * RemoteFileStore lease and passing it to CachedExternalFileOpener, which calls back into
 * borrowOriginal for the file and into the uri interceptor before sharing. Only one open runs at a
 * time, guarded by busy. The completion callback releases the lease, drops the pending handle and
 * clears busy. close() blocks further opens, closes any pending open and releases the current
 * lease.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.net.Uri
import android.view.View

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.download.AndroidMimeTypeLookup
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener

import java.io.File

import unnamed.Closeables
import unnamed.MimeTypeLookup

internal class RemoteOfficeFileOpener(
    view: View,
    private val fileStore: RemoteFileStore,
    private val availability: () -> Boolean,
    retainResourceShare: (file: File, uri: Uri) -> Boolean,
) : AutoCloseable {
    private val mimeTypeLookup = MimeTypeLookup(AndroidMimeTypeLookup())
    /**
     * The url requester resolves to null with a do-nothing handle. A uri may be shared only while
     * canOpen() holds and retainResourceShare agrees.
     */
    private val externalOpener =
        CachedExternalFileOpener(
            view = view,
            urlRequester = { _, onResolved ->
                onResolved(null)
                NoOpCloseable
            },
            cacheDirName = "artifact-file-preview",
            errorTextRes = R.string.chat_file_preview_download_failed,
            noViewerErrorRes = R.string.common_file_viewer_unavailable,
            chooserTitleRes = R.string.common_file_open_with,
            fileResourceOpener = ::borrowOriginal,
            uriInterceptor = { file, uri -> canOpen() && retainResourceShare(file, uri) },
        )
    /**
     * Lease from the latest borrow, cleared by releaseCurrent or when its BorrowedFile closes.
     */
    private var currentHandle: RemoteFileStore.Lease? = null
    private var pendingHandle: AutoCloseable? = null
    private var busy = false
    private var closed = false

    fun canOpen(): Boolean = !closed && availability()

    fun releaseCurrent() {
        currentHandle?.close()
        currentHandle = null
    }

    override fun close() {
        // A repeated close() does nothing.
        if (closed) return
        closed = true
        pendingHandle?.let { Closeables.closeQuietly(it) }
        pendingHandle = null
        externalOpener.close()
        releaseCurrent()
    }

    fun openFile(
        transferId: String,
        fileName: String,
        mimeType: String?,
        onFinished: () -> Unit = {},
    ): Boolean {
        // Refuses while closed, unavailable or already busy, or for a blank id. The transfer id is
        // passed as the url.
        if (!canOpen() || busy || transferId.isBlank()) return false
        busy = true
        var finishedSynchronously = false
        val remoteFileOpen =
            externalOpener.open(
                url = transferId,
                displayName = fileName,
                mimeType = mimeTypeLookup.resolve(null, mimeType, fileName, null),
            ) {
                finishedSynchronously = true
                pendingHandle = null
                releaseCurrent()
                busy = false
                onFinished()
            }
        // The completion callback may already have run; only keep the handle while still pending.
        if (!finishedSynchronously) {
            pendingHandle = remoteFileOpen
        }
        return true
    }

    private fun borrowOriginal(
        transferId: String,
        onReady: (File?) -> Unit,
    ): AutoCloseable {
        // When opening is not allowed, no lease is taken and onReady receives null.
        val handle = if (canOpen()) fileStore.borrow(transferId) else null
        currentHandle = handle
        onReady(handle?.file)
        return BorrowedFile(handle, this)
    }

    private class BorrowedFile(
        private val handle: RemoteFileStore.Lease?,
        private val opener: RemoteOfficeFileOpener,
    ) : AutoCloseable {
        override fun close() {
            handle?.close()
            // The identity check keeps an older BorrowedFile from clearing a newer lease.
            if (opener.currentHandle === handle) opener.currentHandle = null
        }
    }

    private object NoOpCloseable : AutoCloseable {
        override fun close() = Unit
    }
}
