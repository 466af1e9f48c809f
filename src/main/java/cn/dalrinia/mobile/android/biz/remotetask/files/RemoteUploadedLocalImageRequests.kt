package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.Context
import cn.dalrinia.mobile.android.base.download.PublicPicturesPublisher
import cn.dalrinia.mobile.android.base.imageloading.ImageLoadState
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.LoginFlowController
import unnamed.PageEntry
import unnamed.localId

/**
 * The remote task page's uploaded images by their local id (the barn path they are stored under):
 * the original as a local file and the thumbnail, through the signed-in session's file preview
 * (RemoteUploadedImageRequests), and saving the original into the Pictures collection. Requests are
 * refused (one Failed/null result) once the page is disabled or the image left the page's gallery
 * ([pageFor] no longer finds it).
 */
internal class RemoteUploadedLocalImageRequests(
    client: LoginFlowController?,
    @Suppress("UNUSED_PARAMETER") fileStore: RemoteFileStore,
    private val scope: CoroutineScope,
    private val enabled: () -> Boolean,
    streamIdProvider: () -> String?,
    private val pageFor: (String) -> PageEntry?,
) : AutoCloseable {
    private val images: RemoteUploadedImageRequests? =
        client?.session?.let { RemoteUploadedImageRequests.create(it, scope, enabled, streamIdProvider) }

    /** The original of the image as a local file; nothing is reported when it cannot be had. */
    fun request(localId: String, result: (ImageSource.LocalFile) -> Unit): AutoCloseable =
        download(localId) { path -> if (path != null) result(ImageSource.LocalFile(File(path))) }

    fun loadOriginal(localId: String, onState: (ImageLoadState) -> Unit): AutoCloseable =
        download(localId) { path ->
            onState(if (path != null) ImageLoadState.Ready(ImageSource.LocalFile(File(path))) else ImageLoadState.Failed)
        }

    fun loadThumbnail(localId: String, onState: (ImageLoadState) -> Unit): AutoCloseable {
        val requests = images
        if (requests == null || pageFor(localId) == null) {
            onState(ImageLoadState.Failed)
            return RemoteUploadedImageRequests.EmptyCloseable
        }
        return requests.requestThumbnail(localId) { source ->
            onState(if (source != null) ImageLoadState.Ready(source) else ImageLoadState.Failed)
        }
    }

    /**
     * Starts saving the item's original into the Pictures collection; [onResult] tells whether it was
     * saved. False when it cannot start (no local id, page disabled).
     */
    fun save(context: Context, item: PageEntry, onResult: (Boolean) -> Unit): Boolean {
        val localId = item.localId
        if (localId == null || images == null || !enabled()) return false
        val appContext = context.applicationContext
        download(localId) { path ->
            if (path == null) {
                onResult(false)
                return@download
            }
            val file = File(path)
            scope.launch {
                val saved =
                    try {
                        PublicPicturesPublisher().publish(
                            appContext,
                            file,
                            item.saveName ?: item.title.ifBlank { file.name },
                            item.mimeType ?: "image/*",
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: IOException) {
                        false
                    } catch (_: RuntimeException) {
                        false
                    }
                onResult(saved)
            }
        }
        return true
    }

    private fun download(localId: String, result: (String?) -> Unit): AutoCloseable {
        val requests = images
        if (requests == null || pageFor(localId) == null) {
            result(null)
            return RemoteUploadedImageRequests.EmptyCloseable
        }
        return requests.requestDownload(localId, result)
    }

    /** Drops the pending requests (the page switched streams): their results are not reported. */
    fun clear() {
        images?.invalidatePending()
    }

    override fun close() {
        images?.close()
    }
}
