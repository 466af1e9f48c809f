/*
 * Binds a chat message file's image into an ImageView and returns an AutoCloseable that stops
 * everything the binding started. An existing local source file is loaded directly. Otherwise a
 * thumbnail is requested from the sized or local loader, and SVG-preview files are re-requested at
 * the view's size on layout changes. Failures go through recoverFromFailure, which may try a
 * preview once before reporting unavailable, and a static thumbnail may later be replaced by the
 * original image. All state lives in locals captured by the closures, so each bind call is
 * independent.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWRoundedImageBinding
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.isSvgPreviewSource
import java.io.File
import unnamed.AttachmentFiles
import unnamed.ChatMessageFile
import unnamed.Closeables
import unnamed.toLogAttributes

/**
 * Each loader starts a request, delivers the result to a callback and returns a handle that
 * cancels it; without sizedLoader or upgradeLoader, sized requests or the original upgrade are
 * unavailable.
 */
internal class ChatAttachmentImageBinder(
    private val localImageLoader: (String, (ImageSource?) -> Unit) -> AutoCloseable,
    private val previewLoader: (String, String, (String?) -> Unit) -> AutoCloseable,
    private val sizedLoader: ((ChatMessageFile, Int?, (ImageSource?) -> Unit) -> AutoCloseable?)? = null,
    private val upgradeLoader: ((String, (ImageSource?) -> Unit) -> AutoCloseable?)? = null,
) {
    fun bind(
        view: ImageView,
        file: ChatMessageFile,
        localSourcePath: String?,
        onContentReady: () -> Unit,
        unavailable: () -> Unit,
    ): AutoCloseable {
        view.contentDescription = file.displayName
        var closed = false
        var previewQueried = false
        var thumbnailRequest: AutoCloseable? = null
        var previewRequest: AutoCloseable? = null
        var originalRequested = false
        var originalRequest: AutoCloseable? = null
        var recoverFromFailure: () -> Unit = {}
        var upgradeOriginal: ((Drawable) -> Unit)? = null
        var lastRequestedTargetSize: Int? = null
        var generation = 0
        val displayDensity = view.resources.displayMetrics.density
        // Sized requests wait until the view has a nonzero side and skip a repeated size: a second
        // layout at 300x200 does nothing, while 400x200 requests size 400 and closes the old
        // request.
        val requestImage: (Boolean, (ImageSource?) -> Unit) -> Unit = requestImage@ { sized, receive ->
            if (closed) return@requestImage
            val targetSize = if (sized) {
                val viewportSize = maxOf(view.width, view.height)
                if (viewportSize <= 0) return@requestImage
                viewportSize
            } else {
                null
            }
            if (sized && lastRequestedTargetSize == targetSize) return@requestImage
            lastRequestedTargetSize = targetSize
            generation += 1
            val expected = generation
            val previous = thumbnailRequest
            val next = when {
                // Without a sizedLoader the result is reported missing at once, which leads into
                // failure recovery.
                file.remoteArtifactId != null || sized -> sizedLoader?.invoke(file, targetSize) { source ->
                    // Results of a closed binding or a superseded request are dropped.
                    if (closed || generation != expected) return@invoke
                    receive(source)
                } ?: run {
                    receive(null)
                    NoOpCloseable.EMPTY
                }
                else -> localImageLoader(file.barnPath, receive)
            }
            thumbnailRequest = next
            previous?.let(Closeables::closeQuietly)
            // closed may have become true while the loader ran its callback, so a handle created
            // after closing is released here.
            if (closed) Closeables.closeQuietly(next)
        }
        // The callbacks read the mutable vars, so the binding can exist before the handlers that
        // use it are assigned; 256 is scaled by density, e.g. 512 at density 2.0.
        val binding = QWRoundedImageBinding(
            view,
            0,
            (256f * displayDensity).toInt(),
            { recoverFromFailure() },
            onContentReady,
            { drawable: Drawable -> upgradeOriginal?.invoke(drawable) },
        )
        recoverFromFailure = {
            if (file.remoteArtifactId == null && !isSvgPreviewSource(file.displayName, file.mimeType.orEmpty())) {
                // The preview is tried only on the first failure; later failures report
                // unavailable directly.
                if (!previewQueried) {
                    previewQueried = true
                    Log.debug(
                        "sent preview fallback started",
                        "chat",
                        toLogAttributes(
                            "barn_path_length" to file.barnPath.length,
                            "file_name_length" to file.displayName.length,
                        ),
                    )
                    previewRequest = previewLoader(file.barnPath, file.displayName) { previewPath ->
                        Log.debug("sent preview fallback settled", "chat", toLogAttributes("preview_found" to (previewPath != null)))
                        if (previewPath != null) binding.load(ImageSource.LocalFile(File(previewPath)))
                        else unavailable()
                    }
                } else {
                    unavailable()
                }
            } else {
                // Remote and SVG-preview files have no preview fallback, so the binding and any
                // thumbnail request are closed before reporting.
                binding.close()
                thumbnailRequest?.let(Closeables::closeQuietly)
                unavailable()
            }
        }
        val local = localSourcePath
            ?.takeIf { file.remoteArtifactId == null }
            ?.let(::File)
            ?.takeIf { it.isFile }
        // Once a static thumbnail is shown, the original image is requested once to replace it.
        upgradeOriginal = { drawable ->
            val loader = upgradeLoader
            if (local == null && !originalRequested && !closed && loader != null) {
                // The flag is set before the request, so a later thumbnail callback cannot start a
                // second original load.
                if (file.remoteArtifactId == null && !file.barnPath.isBlank() && AttachmentFiles.isImageAttachment(file) && drawable !is Animatable) {
                    originalRequested = true
                    originalRequest = loader(file.barnPath) { source ->
                        if (!closed && source != null) binding.load(source)
                    }
                }
            }
        }
        if (local != null) {
            binding.load(ImageSource.LocalFile(local))
            // This path has no thumbnail request or layout listener, so only the binding, preview
            // and original requests are closed.
            return object : AutoCloseable {
                override fun close() {
                    closed = true
                    binding.close()
                    previewRequest?.let(Closeables::closeQuietly)
                    originalRequest?.let(Closeables::closeQuietly)
                }
            }
        }
        val receive: (ImageSource?) -> Unit = receive@ { source ->
            if (source == null) {
                Log.error("thumbnail source empty", "chat")
                recoverFromFailure()
                return@receive
            }
            // Byte sources also pass their larger dimension to the binding.
            if (source is ImageSource.Bytes) binding.load(source, maxOf(source.width, source.height)) else binding.load(source)
        }
        val bindAtViewportSize = sizedLoader != null && file.remoteArtifactId == null && isSvgPreviewSource(file.displayName, file.mimeType.orEmpty())
        val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> requestImage(bindAtViewportSize, receive) }
        if (bindAtViewportSize) view.addOnLayoutChangeListener(layoutListener)
        requestImage(bindAtViewportSize, receive)
        return object : AutoCloseable {
            override fun close() {
                closed = true
                // Bumping generation drops sized results still in flight.
                generation += 1
                view.removeOnLayoutChangeListener(layoutListener)
                binding.close()
                thumbnailRequest?.let(Closeables::closeQuietly)
                previewRequest?.let(Closeables::closeQuietly)
                originalRequest?.let(Closeables::closeQuietly)
            }
        }
    }
}
