/*
 * Shows each page of a PDF as an ImageView in a RecyclerView, rendering pages off the renderer
 * asynchronously on a main-thread coroutine scope. Binding or reattaching a holder starts a render
 * that first sizes the view from the page's aspect ratio and then sets the rendered bitmap.
 * Detaching or recycling a holder cancels its job, clears the image and closes its rendered page.
 * A per-holder generation counter lets late results from cancelled or superseded renders be
 * dropped. Detaching the adapter releases every bound holder and cancels the scope.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.PageHandle as RenderedPage

internal class PdfPagesAdapter(
    private val renderer: PdfPageRenderer,
    private val pageWidth: Int,
    private val onLoadFailed: () -> Unit,
) : RecyclerView.Adapter<PdfPagesAdapter.PageViewHolder>() {
    /**
     * A SupervisorJob keeps one failed page render from cancelling the other pages' jobs.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val boundHolders = mutableSetOf<PageViewHolder>()

    override fun getItemCount(): Int = renderer.pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            },
        )
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Cancels any earlier render and closes the previous page before this holder shows a new
        // position.
        release(holder)
        boundHolders.add(holder)
        holder.pageIndex = position
        // Gives the view a provisional height until the real ratio arrives; with pageWidth 1000
        // that is 1414 px.
        scaleHolder(holder, 1.414f)
        render(holder)
    }

    override fun onViewAttachedToWindow(holder: PageViewHolder) {
        // A detach releases the page, so a reattached holder that was not rebound has to render
        // again unless a job is already running.
        if (holder.renderedPage == null && holder.job == null) {
            render(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: PageViewHolder) {
        release(holder)
    }

    override fun onViewRecycled(holder: PageViewHolder) {
        release(holder)
        // Makes a later render call on this holder return early.
        holder.pageIndex = RecyclerView.NO_POSITION
        boundHolders.remove(holder)
    }

    private fun release(holder: PageViewHolder) {
        // Invalidates a render that resumes after this point even if it has not yet seen the
        // cancellation.
        holder.generation += 1
        holder.job?.cancel()
        holder.job = null
        holder.imageView.setImageBitmap(null)
        holder.renderedPage?.close()
        holder.renderedPage = null
    }

    private fun render(holder: PageViewHolder) {
        val position = holder.pageIndex
        if (position == RecyclerView.NO_POSITION) return
        val generation = ++holder.generation
        holder.job = scope.launch {
            try {
                val aspectRatio = renderer.pageAspectRatio(position)
                // The holder may have been released or rebound while the ratio was being fetched.
                if (generation != holder.generation) return@launch
                if (aspectRatio == null) {
                    onLoadFailed()
                    return@launch
                }
                scaleHolder(holder, aspectRatio)
                val renderedPage = renderer.renderPage(position, pageWidth)
                if (generation != holder.generation) {
                    // The result is stale, so it is closed here rather than kept by the holder.
                    renderedPage?.close()
                    return@launch
                }
                if (renderedPage == null) {
                    onLoadFailed()
                    return@launch
                }
                try {
                    holder.imageView.setImageBitmap(renderedPage.bitmap)
                    holder.renderedPage = renderedPage
                } catch (e: Throwable) {
                    renderedPage.close()
                    throw e
                }
            } finally {
                // A newer render may own holder.job by now; clearing it would lose that handle.
                if (generation == holder.generation) holder.job = null
            }
        }
    }

    private fun scaleHolder(holder: PageViewHolder, pageAspectRatio: Float) {
        // Example: width 1080 and ratio 1.5 give 1620; a zero, negative or huge ratio is clamped
        // to between 1 and Int.MAX_VALUE / 4.
        val scaledHeight = pageWidth
            .toDouble()
            .times(pageAspectRatio.toDouble())
            .coerceIn(1.0, Int.MAX_VALUE / 4.0)
            .toInt()
        holder.imageView.layoutParams = holder.imageView.layoutParams?.apply {
            height = scaledHeight
        } ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            scaledHeight,
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // After the scope is cancelled, this adapter cannot start new renders.
        boundHolders.forEach(::release)
        boundHolders.clear()
        scope.cancel()
    }

    class PageViewHolder(
        val imageView: ImageView,
    ) : RecyclerView.ViewHolder(imageView) {
        var pageIndex: Int = RecyclerView.NO_POSITION

        // Bumped on every release and render so results of stale renders are discarded.
        var generation: Long = 0
        var renderedPage: RenderedPage? = null
        var job: Job? = null
    }
}
