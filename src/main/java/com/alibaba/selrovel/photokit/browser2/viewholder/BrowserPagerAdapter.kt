package com.alibaba.selrovel.photokit.browser2.viewholder

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import com.alibaba.laiwang.photokit.browser.VideoKitV2
import com.alibaba.laiwang.photokit.utils.PKLog
import com.alibaba.selrovel.photokit.PhotoGrayUtils
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.selrovel.photokit.browser2.viewmodel.BrowserViewModel
import com.alibaba.wukong.photokit.R
import unnamed.BrowserEvent
import unnamed.ChangePayload
import unnamed.MediaGestureController
import unnamed.MediaPageViewHolder
import unnamed.PageLoadState
import unnamed.PagerEvent
import unnamed.TouchGestureHandler
import unnamed.VideoSpeedUpController

/**
 * The photo browser v2's pages (BaseBrowserFragment2 sets it on its ViewPager2): one page a
 * MediaState, diffed by MediaDiffCallback. Item ids are the photo ids (stable), so the fragment
 * finds a page's holder by id. A page still Empty asks the view model to build its state
 * (PagerEvent.BindEvent, which the fragment hands to BrowserViewModel.onBind).
 */
class BrowserPagerAdapter(
    private val context: Context,
    private val viewModel: BrowserViewModel?,
) : ListAdapter<MediaState, MediaPageViewHolder<*>>(MediaDiffCallback()) {

    /** The selected (shallow) page's id; its holder is the one playing. */
    var selectedId: Long? = null

    /** Drawn under each picture's area. */
    var tileBackgroundColor: Int = 0

    /** The page's background, faded while a picture is dragged away. */
    var overlayView: View? = null

    var isSwipeToDismissEnabled: Boolean = false

    private val pendingBlocks = HashMap<Long, MutableList<(MediaPageViewHolder<*>) -> Unit>>()

    private val boundHolders = LinkedHashSet<MediaPageViewHolder<*>>()

    init {
        setHasStableIds(true)
    }

    public override fun getItem(position: Int): MediaState = super.getItem(position)

    override fun getItemId(position: Int): Long = getItem(position).id

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is MediaState.VideoUiState) TYPE_VIDEO else TYPE_IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaPageViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_VIDEO) {
            VideoViewHolder(inflater.inflate(R.layout.pic_gallery_video_v2, parent, false), findActivity(context))
        } else {
            ImageViewHolder(inflater.inflate(R.layout.pic_gallery_pager, parent, false))
        }
    }

    override fun onBindViewHolder(holder: MediaPageViewHolder<*>, position: Int) {
        bindPage(holder, getItem(position))
    }

    override fun onBindViewHolder(holder: MediaPageViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        // Only the OCR text changed (MediaDiffCallback's payload): it is the picture's spoken text.
        val payload = payloads.lastOrNull() as? ChangePayload
        if (payload != null && payload.type == ChangePayload.TYPE_OCR_TEXT) {
            holder.pageImageView.contentDescription = payload.value as? String
            return
        }
        bindPage(holder, getItem(position))
    }

    override fun onViewRecycled(holder: MediaPageViewHolder<*>) {
        boundHolders.remove(holder)
        holder.onDetach()
    }

    /**
     * Runs block on the holder of id once that page is bound (the fragment calls this when the
     * holder is not bound yet).
     */
    fun runWhenBound(id: Long, block: (MediaPageViewHolder<*>) -> Unit) {
        pendingBlocks.getOrPut(id) { ArrayList() }.add(block)
    }

    /** Every bound page back to its fitted picture. */
    fun resetAllZoom() {
        for (holder in boundHolders) {
            holder.pageImageView.resetZoom()
        }
    }

    private fun bindPage(holder: MediaPageViewHolder<*>, state: MediaState) {
        holder.pageImageView.setTileBackgroundColor(tileBackgroundColor)
        holder.pageImageView.setSwipeToDismissTouchListener(
            if (isSwipeToDismissEnabled) swipeHandler(holder) else null
        )
        // A tap on the picture shows or hides the tool bar.
        holder.pageImageView.setOnClickListener { viewModel?.toggleToolBar() }
        when (state) {
            is MediaState.ImageUiState -> {
                (holder as? ImageViewHolder)?.bindState(state)
            }

            is MediaState.VideoUiState -> {
                (holder as? VideoViewHolder)?.bindState(state, state.id == selectedId)
            }

            else -> {
                // Not built yet: the view model builds it when asked.
                holder.waitingView.visibility = View.VISIBLE
                holder.pageImageView.recycle()
                viewModel?.sendEvent(PagerEvent.BindEvent(state.id))
            }
        }
        boundHolders.add(holder)
        pendingBlocks.remove(state.id)?.forEach { it(holder) }
    }

    private fun swipeHandler(holder: MediaPageViewHolder<*>): TouchGestureHandler {
        return TouchGestureHandler(holder.itemView.context, object : TouchGestureHandler.TouchCallback {
            override fun canHandleTouch(): Boolean = isSwipeToDismissEnabled

            override fun onDismiss() {
                viewModel?.sendEvent(BrowserEvent.Close)
            }

            override fun onDrag(dx: Float, dy: Float) {
                holder.itemView.translationY = dy
                val height = holder.itemView.height
                overlayView?.alpha = if (height > 0) 1f - minOf(1f, Math.abs(dy) / height) else 1f
            }
        })
    }

    /** A picture page: the picture (or its drawable) zoomable, spoken as its OCR text. */
    class ImageViewHolder(itemView: View) : MediaPageViewHolder<MediaState.ImageUiState>(itemView) {

        fun bindState(state: MediaState.ImageUiState) {
            setMediaState(state)
            waitingView.visibility = View.GONE
            if (state.drawable != null) {
                pageImageView.setImageDrawable(state.drawable)
            } else {
                BrowserUtils.setImage(pageImageView, state.url, false, state.requestParams)
            }
            pageImageView.contentDescription = state.ocrText
        }

        override fun onBind() {
        }

        override fun onUnbind() {
            pageImageView.resetZoom()
        }

        override fun onRecycle() {
            pageImageView.resetZoom()
        }

        override fun onPageLoadState(pageLoadState: PageLoadState) {
        }

        override fun onDetach() {
            pageImageView.recycle()
        }
    }

    /**
     * A video page: its cover, played through VideoKitV2 while the page is selected (onBind),
     * stopped with the cover back when it is left or closed (onRecycle/onUnbind). The speed and
     * zoom controllers exist when their switch is on, as on the v1 video page.
     */
    class VideoViewHolder(itemView: View, activity: FragmentActivity?) :
        MediaPageViewHolder<MediaState.VideoUiState>(itemView) {

        private val videoContainer: FrameLayout = itemView.findViewById(R.id.video_player_container)

        private val videoKit: VideoKitV2? = activity?.let { VideoKitV2(it, itemView, videoContainer) }

        private var toastView: TextView? = null

        private val hideToast = Runnable { toastView?.visibility = View.GONE }

        init {
            if (activity != null && videoKit != null && PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
                videoKit.gestureController = MediaGestureController(activity, videoContainer)
                videoKit.effectHelper = VideoSpeedUpController(activity, itemView, videoContainer)
            }
            // The cover never zooms; the player's gesture controller does.
            pageImageView.setZoomEnabled(false)
            pageImageView.setQuickScaleEnabled(false)
            pageImageView.setPanEnabled(false)
        }

        /** The playing rate (its speed-up controller keeps it; 1 without one). */
        val playbackRate: Float
            get() = videoKit?.getEffectHelper()?.getPlayRate() ?: 1.0f

        fun setPlaybackRate(rate: Float) {
            videoKit?.getEffectHelper()?.setPlayRate(rate)
        }

        /** Shows the speed change for a moment over the video. */
        fun showVideoSpeedToast(content: String) {
            val view = toastView ?: itemView.findViewById<TextView>(R.id.tv_toast_speed_up).also { toastView = it }
            view.text = content
            view.visibility = View.VISIBLE
            view.removeCallbacks(hideToast)
            view.postDelayed(hideToast, TOAST_DURATION)
        }

        /** The player's time and slide labels follow the tool bar. */
        fun setVideoControlsEnabled(enabled: Boolean) {
            videoKit?.setControlsVisible(enabled)
        }

        fun bindState(state: MediaState.VideoUiState, selected: Boolean) {
            setMediaState(state)
            waitingView.visibility = View.GONE
            val cover = state.imageState
            if (cover.drawable != null) {
                pageImageView.setImageDrawable(cover.drawable)
            } else {
                BrowserUtils.setImage(pageImageView, cover.url, false, cover.requestParams)
            }
            pageImageView.contentDescription = cover.ocrText
            if (selected) {
                onBind()
            }
        }

        override fun onBind() {
            val info = mediaState?.videoPlayInfo ?: return
            PKLog.info(TAG, "play video: ${mediaState?.id}")
            videoKit?.bindVideo(info, true)
        }

        override fun onUnbind() {
            videoKit?.unbind()
        }

        override fun onRecycle() {
            videoKit?.unbind()
        }

        override fun onPageLoadState(pageLoadState: PageLoadState) {
        }

        override fun onDetach() {
            videoKit?.unbind()
            pageImageView.recycle()
        }
    }

    companion object {
        private const val TAG = "BrowserPagerAdapter"
        private const val TYPE_IMAGE = 1
        private const val TYPE_VIDEO = 2
        private const val TOAST_DURATION = 1500L

        private fun findActivity(context: Context?): FragmentActivity? {
            var current = context
            while (current is ContextWrapper) {
                if (current is FragmentActivity) {
                    return current
                }
                current = current.baseContext
            }
            return null
        }
    }
}
