/*
 * Binds one ImageView to at most one pending and one displayed request from QWImageLoader, using
 * identity checks so that callbacks from superseded requests are ignored. Each load replaces the
 * pending request. A ready result is promoted to displayed, and a failure drops the pending
 * request and may report emptiness. After close(), further loads are ignored and both requests are
 * released.
 */
package cn.dalrinia.mobile.android.base.imageloading

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

/** A started image load this binding owns (the loader's [LoadJob]). */
private typealias ImageRequest = LoadJob

internal class QWRoundedImageBinding(
    private val imageView: ImageView,
    private val width: Int,
    private val height: Int,
    private val onEmpty: () -> Unit,
    private val onLoaded: () -> Unit = {},
    private val onImageLoaded: (Drawable) -> Unit = {},
    private val onCleared: () -> Unit = {},
) : AutoCloseable {
    private val handler = Handler(Looper.getMainLooper())
    private var displayedRequest: ImageRequest? = null
    private var loadingRequest: ImageRequest? = null
    private var closed = false

    fun load(source: ImageSource, targetHeight: Int = height) {
        if (closed) return
        // Closing the old pending request here means its callbacks no longer match loadingRequest,
        // so they are ignored.
        loadingRequest?.close()
        loadingRequest =
            QWImageLoader.createResizedRequest(
                context = imageView.context,
                source = source,
                width = width,
                height = targetHeight,
                onFailed = { request ->
                    if (!closed && loadingRequest === request) {
                        // The failure is handled on the main looper. The outer check only avoids
                        // posting work for a request that is already stale.
                        handler.post {
                            // The request may have been replaced or the binding closed before this runs.
                            if (!closed && loadingRequest === request) {
                                loadingRequest = null
                                request.close()
                                notifyIfEmpty()
                            }
                        }
                    }
                },
                onReady = { request, drawable ->
                    // Accept the pending request, or a refresh of the one already shown when nothing is pending.
                    if (
                        !closed &&
                            (
                                loadingRequest === request ||
                                    (loadingRequest == null && displayedRequest === request)
                            )
                    ) {
                        val previousDisplayed = displayedRequest
                        displayedRequest = request
                        loadingRequest = null
                        imageView.setImageDrawable(drawable)
                        onImageLoaded(drawable)
                        onLoaded()
                        // A refresh of the request already shown keeps that request open. Only a
                        // different previous request is closed, and the close is posted so it runs
                        // after the new drawable is set.
                        if (previousDisplayed !== request) {
                            handler.post {
                                previousDisplayed?.close()
                            }
                        }
                    }
                },
                onCleared = { request ->
                    if (displayedRequest === request) {
                        imageView.setImageDrawable(null)
                        onCleared()
                    }
                },
            )
        (loadingRequest as QWImageLoader.GlideDrawableRequest).start()
    }

    // onEmpty fires only when nothing is shown and nothing is loading, for example after the very
    // first load fails.
    fun notifyIfEmpty() {
        if (!closed && displayedRequest == null && loadingRequest == null) {
            onEmpty()
        }
    }

    override fun close() {
        // Repeated calls return here, so onCleared and the request closes run only once.
        if (closed) return
        closed = true
        imageView.setImageDrawable(null)
        onCleared()
        loadingRequest?.close()
        displayedRequest?.close()
        loadingRequest = null
        displayedRequest = null
    }
}
