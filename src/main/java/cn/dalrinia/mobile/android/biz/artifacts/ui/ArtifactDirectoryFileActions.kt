package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import java.io.File
import unnamed.DirectoryEntry
import unnamed.ImageGalleryResolver
import unnamed.NativeFilePreviewDescriptor
import unnamed.PageEntry
import unnamed.QWImageViewerRequest
import unnamed.showToast

internal class ArtifactDirectoryFileActions(
    private val view: View,
    private val stateHolder: ArtifactDirectoryStateHolder,
    private val itemsSupplier: () -> List<DirectoryEntry>,
    private val storagePermissionRequester: ((Boolean) -> Unit) -> Unit,
) : AutoCloseable {
    private var isClosed = false
    private var pendingFile: DirectoryEntry? = null
    private val fileOpener =
        CachedExternalFileOpener(
            view = view,
            tag = FILE_PREVIEW_TAG,
            requestDownload = stateHolder::requestFileDownload,
            downloadFailureMessageRes = R.string.chat_file_preview_download_failed,
            openFailureMessageRes = R.string.common_file_viewer_unavailable,
            openWithChooserTitleRes = R.string.common_file_open_with,
            requestOriginalFile = stateHolder::requestOriginalFile,
            importOpenedFile = { file: File, uri: Uri ->
                (view.context.applicationContext as? DalriNiaApplication)
                    ?.dependencies
                    ?.importFileToWorkspace(file, uri)
                    ?: false
            },
        )
    private val imageViewer =
        QWImageViewer(
            requestSvgPreview = stateHolder::requestSvgPreview,
            requestSvgOriginal = stateHolder::requestSvgOriginal,
            requestFile = stateHolder::requestFilePreviewUrl,
            requestOriginalFile = stateHolder::requestOriginalFile,
        )
    private val fileNavigation =
        FilePreviewNavigation(
            view = view,
            onImage = ::showImage,
            dismissImageViewers = imageViewer::dismissActive,
            onUnsupported = { file, dismissSheets ->
                itemsSupplier().firstOrNull { entry -> entry.fullPath == file.path }
                    ?.let(stateHolder::handleUnsupported)
                dismissSheets()
                null
            },
        )
    private val publicFileDownloader =
        ArtifactPublicFileDownloader(
            view = view,
            requestDownload = stateHolder::requestFileDownload,
            requestOriginalFile = stateHolder::requestOriginalFile,
        )

    /**
     * close() may be called more than once; only the first call releases the helpers.
     */
    override fun close() {
        if (isClosed) {
            return
        }
        isClosed = true
        pendingFile = null
        fileNavigation.close()
        imageViewer.close()
        publicFileDownloader.close()
        fileOpener.close()
    }

    /**
     * Every public action is a no-op once closed.
     */
    fun download(file: DirectoryEntry) {
        if (isClosed) {
            return
        }
        // From Android 10 on, saving to public storage needs no write permission.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(
                view.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            publicFileDownloader.download(file)
            return
        }
        // Only one permission request runs at a time; a second download asked for while it is
        // pending is dropped, not queued.
        if (pendingFile != null) {
            return
        }
        pendingFile = file
        storagePermissionRequester(::onStoragePermissionResult)
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        // Clearing pendingFile before any check means a repeated or late callback finds nothing
        // and cannot start the same download twice.
        val file = pendingFile
        pendingFile = null
        // A result arriving after close() is ignored, since close() also clears pendingFile.
        if (isClosed || file == null) {
            return
        }
        if (granted) {
            publicFileDownloader.download(file)
            return
        }
        val builder = QWToast.Builder(view, view.context.getText(R.string.chat_file_preview_download_failed))
        showToast(builder, QWToast.Type.ERROR, builder)
    }

    fun openFile(file: DirectoryEntry) {
        if (isClosed) {
            return
        }
        // A blank MIME type is passed as null rather than as an empty string.
        fileOpener.enqueueDownloadFor(file.fullPath, file.name, file.mimeType?.takeIf(String::isNotBlank))
    }

    fun preview(file: DirectoryEntry) {
        // Directories have no preview and are ignored.
        if (isClosed || file.isDirectory) {
            return
        }
        fileNavigation.openFile(
            NativeFilePreviewDescriptor(file.name, file.mimeType, file.fullPath, file.size),
        )
    }

    private fun showImage(file: NativeFilePreviewDescriptor): Boolean {
        // The gallery is built from the current item list, so swiping covers the sibling images
        // around the tapped one.
        val selected = ImageGalleryResolver.resolve(itemsSupplier(), file.path)
        val request =
            if (selected != null) {
                val entries =
                    selected.images.map { image ->
                        PageEntry(
                            id = image.fullPath,
                            fileName = image.name,
                            fullPath = image.fullPath,
                            displayName = image.name,
                            contentType = image.mimeType,
                        )
                    }
                QWImageViewerRequest(entries, selected.legacyStartIndex)
            } else {
                // With no gallery match, the viewer gets just this one file, starting at index 0.
                QWImageViewerRequest(
                    listOf(
                        PageEntry(
                            id = file.path,
                            fileName = file.name,
                            fullPath = file.path,
                            displayName = file.name,
                            contentType = file.contentType,
                        ),
                    ),
                    0,
                )
            }
        return imageViewer.show(view, request)
    }

    private companion object {
        const val FILE_PREVIEW_TAG = "artifact-file-preview"
    }
}
