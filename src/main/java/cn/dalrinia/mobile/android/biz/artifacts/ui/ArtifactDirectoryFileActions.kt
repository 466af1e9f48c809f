/*
 * Routes user actions on artifact directory entries (saving to public storage, opening in an
 * external app, in-app preview) to helper components wired to the state holder's request
 * functions. A download runs at once when the platform or an existing grant makes storage
 * permission unnecessary. Otherwise one entry is parked in pendingFile while the injected
 * permission requester runs, and onStoragePermissionResult resumes it. Previews go through
 * FilePreviewNavigation, which can call back into showImage or into the unsupported-file handler.
 * After close, each public method returns early, and each helper is closed only once.
 */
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
import unnamed.ImageGalleryResolver
import unnamed.DownloadEntry
import unnamed.NativeFilePreviewDescriptor
import unnamed.PageEntry
import unnamed.QWImageViewerRequest
import unnamed.show

internal class ArtifactDirectoryFileActions(
    private val view: View,
    private val stateHolder: ArtifactDirectoryStateHolder,
    private val itemsSupplier: () -> List<DownloadEntry>,
    private val storagePermissionRequester: ((Boolean) -> Unit) -> Unit,
) : AutoCloseable {
    /**
     * Makes close idempotent and turns every later public call into a no-op.
     */
    private var isClosed = false
    /**
     * Holds the single entry awaiting a permission result; a non-null value means a request is
     * already in flight.
     */
    private var pendingFile: DownloadEntry? = null
    /**
     * The interceptor yields false when the application context is not a DalriNiaApplication or
     * its dependencies are null.
     */
    private val fileOpener =
        CachedExternalFileOpener(
            view = view,
            cacheDirName = FILE_PREVIEW_TAG,
            urlRequester = stateHolder::requestFileDownload,
            errorTextRes = R.string.chat_file_preview_download_failed,
            noViewerErrorRes = R.string.common_file_viewer_unavailable,
            chooserTitleRes = R.string.common_file_open_with,
            fileResourceOpener = stateHolder::requestOriginalFile,
            uriInterceptor = { file: File, uri: Uri ->
                (view.context.applicationContext as? DalriNiaApplication)
                    ?.dependencies
                    ?.importFileToWorkspace(file, uri)
                    ?: false
            },
        )
    private val imageViewer =
        QWImageViewer(
            requestSvgPreview = stateHolder::requestFullImage,
            requestSvgOriginal = stateHolder::requestImage,
            requestFile = stateHolder::requestFilePreviewUrl,
            requestOriginalFile = stateHolder::requestOriginalFile,
        )
    /**
     * Non-image files are matched to a current item by id equal to the descriptor's barnPath and
     * passed to handleUnsupported; if no item matches, nothing is handled, but sheets are still
     * dismissed either way.
     */
    private val fileNavigation =
        FilePreviewNavigation(
            anchorView = view,
            imageOpener = ::showImage,
            onHide = { imageViewer.dismissActive() },
            fileOpener = { file, dismissSheets ->
                itemsSupplier().firstOrNull { entry -> entry.id == file.barnPath }
                    ?.let(stateHolder::handleUnsupported)
                dismissSheets()
                null
            },
        )
    private val publicFileDownloader =
        ArtifactPublicFileDownloader(
            rootView = view,
            requestStarter = stateHolder::requestFileDownload,
            resourceStarter = stateHolder::requestOriginalFile,
        )

    override fun close() {
        if (isClosed) {
            return
        }
        isClosed = true
        // Clearing the parked entry means a permission callback that arrives late finds nothing to
        // download.
        pendingFile = null
        fileNavigation.close()
        imageViewer.close()
        publicFileDownloader.close()
        fileOpener.close()
    }

    fun download(file: DownloadEntry) {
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
        // Only one permission request runs at a time: a second download made while waiting is
        // dropped, not queued.
        if (pendingFile != null) {
            return
        }
        pendingFile = file
        storagePermissionRequester(::onStoragePermissionResult)
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        // The slot is taken and cleared before the checks, so it is freed even when the component
        // is closed or permission is denied.
        val file = pendingFile
        pendingFile = null
        if (isClosed || file == null) {
            return
        }
        if (granted) {
            publicFileDownloader.download(file)
            return
        }
        // A denial is reported with the same error text used for failed downloads.
        val builder = QWToast.Builder(view, view.context.getText(R.string.chat_file_preview_download_failed))
        builder.show(QWToast.Type.ERROR, builder)
    }

    fun openFile(file: DownloadEntry) {
        if (isClosed) {
            return
        }
        // Blank MIME types are passed as null, so an empty or whitespace-only value counts as
        // absent.
        fileOpener.open(file.id, file.name, file.mimeType?.takeIf(String::isNotBlank))
    }

    fun preview(file: DownloadEntry) {
        // Directories cannot be previewed, so they are ignored.
        if (isClosed || file.isDirectory) {
            return
        }
        fileNavigation.openFile(
            NativeFilePreviewDescriptor(file.name, file.mimeType, file.id, file.sizeBytes?.toULong()),
        )
    }

    private fun showImage(file: NativeFilePreviewDescriptor): Boolean {
        // Looks up an image gallery among the current items using the previewed file's barnPath.
        val selected = ImageGalleryResolver.resolve(itemsSupplier(), file.barnPath)
        val request =
            if (selected != null) {
                val entries =
                    selected.images.map { image ->
                        PageEntry(
                            image.id,
                            image.name,
                            remoteArtifactId = image.id,
                            saveName = image.name,
                            mimeType = image.mimeType,
                        )
                    }
                // With a gallery, every image becomes a page, and the viewer opens at the
                // gallery's legacyStartIndex.
                QWImageViewerRequest(entries, selected.legacyStartIndex, null)
            } else {
                // Without a gallery, the viewer shows only the previewed file, as one page at
                // index 0.
                QWImageViewerRequest(
                    listOf(
                        PageEntry(
                            file.barnPath,
                            file.displayName,
                            remoteArtifactId = file.barnPath,
                            saveName = file.displayName,
                            mimeType = file.mimeType,
                        ),
                    ),
                    0,
                    null,
                )
            }
        // The viewer's Boolean result is handed back to the navigation that called imageOpener.
        return imageViewer.show(view, request)
    }

    private companion object {
        const val FILE_PREVIEW_TAG = "artifact-file-preview"
    }
}
