/*
 * Shows one markdown image inside a rounded, bordered card and opens a preview when the loaded
 * image is tapped. bind parses the raw reference and takes one of three paths: a remote URL goes
 * straight to a QWRoundedImageBinding, a barn reference is fetched through the injected
 * imageLoader, and an empty source shows the failed state with a retry. bindToken goes up on every
 * bind and unbind, so any late loader callback whose captured token no longer matches is dropped.
 * When the binding reports a load, setupPreview shows the image and enables the tap. When it
 * reports empty, the failed state offers a retry that rebinds.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWRoundedImageBinding
import kotlin.math.min
import unnamed.ChatMarkdownMediaParser
import unnamed.DataSource3.BarnSource
import unnamed.DataSource3.EmptySource
import unnamed.DataSource3.RemoteSource
import unnamed.LinkResult
import unnamed.PageEntry
import unnamed.QWImageViewerRequest
import unnamed.closeResource

internal class ChatMarkdownImageView(
    context: Context,
    private val referenceFactory: (String, String) -> LinkResult?,
    private val imageLoader: (String, (ImageSource?) -> Unit) -> AutoCloseable?,
    private val onPreview: (QWImageViewerRequest) -> Unit,
) : FrameLayout(context) {
    private val imageView = ChatTimelineImageView(context)
    private val stateView = ChatImageLoadingStateView(context)
    /**
     * Shared by the outline provider so the image clip uses the same radius as the card
     * background.
     */
    private val cornerRadius = resources.getDimension(R.dimen.qw_radius_xxl)
    private val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Clips the rounded corners to the area the fitted drawable actually covers, not the
            // whole view. For a 400x300 view and a 200x100 drawable, scale = min(2, 3) = 2, so the
            // drawn size is 400x200, left = 0, top = 50, and the outline is (0, 50, 400, 250).
            val imageView = view as? ImageView ?: return
            val drawable = imageView.drawable ?: return
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            // Skips until both the drawable and the view have real sizes, which also avoids
            // dividing by a zero intrinsic size.
            if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || view.width <= 0 || view.height <= 0) return

            val viewWidth = view.width.toFloat()
            val viewHeight = view.height.toFloat()
            val scale = min(viewWidth / intrinsicWidth, viewHeight / intrinsicHeight)
            val drawWidth = intrinsicWidth * scale
            val drawHeight = intrinsicHeight * scale
            val left = (viewWidth - drawWidth) / 2f
            val top = (viewHeight - drawHeight) / 2f
            outline.setRoundRect(
                left.toInt(),
                top.toInt(),
                (left + drawWidth).toInt(),
                (top + drawHeight).toInt(),
                cornerRadius,
            )
        }
    }
    private var imageLoadHandle: AutoCloseable? = null
    /**
     * Each async callback captures the value current when it was started. Any later bind or unbind
     * changes it, so the stale result is ignored.
     */
    private var bindToken = 0L
    /**
     * Read only when the image is tapped, so a tap after unbind does nothing.
     */
    private var previewItem: PageEntry? = null
    private var imageBinding: QWRoundedImageBinding? = null

    init {
        minimumHeight = toPx(96)
        background = GradientDrawable().apply {
            setColor(context.getColor(R.color.qw_card_z0))
            cornerRadius = resources.getDimension(R.dimen.qw_radius_xxl)
        }
        foreground = GradientDrawable().apply {
            setCornerRadius(resources.getDimension(R.dimen.qw_radius_xxl))
            setStroke(
                resources.getDimensionPixelSize(R.dimen.qwdt_stroke_normal),
                context.getColor(R.color.qw_border_medium),
            )
        }
        foregroundGravity = Gravity.FILL
        clipToOutline = true
        imageView.adjustViewBounds = true
        imageView.maxHeight = toPx(320)
        imageView.minimumHeight = toPx(96)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.outlineProvider = outlineProvider
        imageView.clipToOutline = true
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The container never takes taps. Only imageView becomes clickable, and only after a
        // successful load.
        isClickable = false
        isLongClickable = false
    }

    private fun toPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * The outline depends on the view's size, so it is recomputed after every layout pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        imageView.invalidateOutline()
    }

    /**
     * Always unbinds first, so a recycled view never shows or previews the previous image.
     */
    fun bind(rawReference: String, caption: String, measurementIdentity: String) {
        unbind()
        // Appending the raw reference keeps two images bound with the same identity apart when
        // their references differ.
        imageView.measurementIdentity = "$measurementIdentity:$rawReference"
        val token = ++bindToken
        imageView.visibility = View.INVISIBLE
        stateView.showLoading()
        previewItem = null
        // Height is 320dp in pixels, the same as imageView.maxHeight. Both retry callbacks rebind
        // from scratch with the original arguments.
        imageBinding = QWRoundedImageBinding(
            imageView = imageView,
            width = 0,
            height = (320f * resources.displayMetrics.density).toInt(),
            onEmpty = { stateView.setFailed { bind(rawReference, caption, measurementIdentity) } },
            onLoaded = { setupPreview(caption) },
        )

        when (val reference = ChatMarkdownMediaParser.INSTANCE.parseLinkOrUrl(rawReference, referenceFactory)) {
            is RemoteSource -> {
                previewItem = buildDirectPreviewItem(
                    identity = measurementIdentity,
                    url = reference.url,
                    caption = caption,
                )
                // Called synchronously while the token is still current, so the token check
                // passes.
                applyResultIfCurrent(ImageSource.Remote(reference.url), token)
            }
            is BarnSource -> {
                previewItem = buildPreviewItem(
                    identity = measurementIdentity,
                    link = reference.reference,
                    caption = caption,
                )
                // The handle is kept so unbind can close it. post moves the result onto the view's
                // UI thread, and the token is checked again there because a rebind can happen
                // before the posted block runs.
                imageLoadHandle = imageLoader(reference.reference.url) { result ->
                    post {
                        if (bindToken == token) {
                            if (result != null) {
                                applyResultIfCurrent(result, token)
                            } else {
                                imageBinding?.notifyIfEmpty()
                            }
                        }
                    }
                }
            }
            is EmptySource -> {
                // No binding load is started here, so only the failed state and its retry are
                // shown.
                stateView.setFailed { bind(rawReference, caption, measurementIdentity) }
            }
        }
    }

    /**
     * Also called by the paragraph view before it removes its children. Bumping the token first
     * means any result still in flight is discarded.
     */
    fun unbind() {
        bindToken += 1L
        releaseImageLoadHandle()
        imageBinding?.close()
        imageBinding = null
        stateView.reset()
        imageView.visibility = View.INVISIBLE
        imageView.isClickable = false
        imageView.setOnClickListener(null)
        isClickable = false
        setOnClickListener(null)
        contentDescription = null
        previewItem = null
    }

    private fun releaseImageLoadHandle() {
        // runCatching swallows a failing close so the rest of unbind still runs.
        imageLoadHandle?.let { handle -> runCatching { closeResource(handle) } }
        imageLoadHandle = null
    }

    private fun applyResultIfCurrent(result: ImageSource, token: Long) {
        if (bindToken != token) return
        imageBinding?.load(result)
    }

    private fun buildDirectPreviewItem(
        identity: String,
        url: String,
        caption: String,
    ): PageEntry {
        // A blank caption falls back to the generic preview title, and the entry's caption is then
        // null.
        val title = caption.ifBlank { context.getString(R.string.chat_markdown_image_preview_title) }
        return PageEntry(
            key = identity,
            title = title,
            remoteUrl = url,
            caption = caption.ifBlank { null },
        )
    }

    private fun buildPreviewItem(
        identity: String,
        link: LinkResult,
        caption: String,
    ): PageEntry {
        // Title precedence is the link title, then the caption, then the generic title. The
        // entry's caption comes from the link title, not the caption argument.
        val title = link.title.ifBlank {
            caption.ifBlank { context.getString(R.string.chat_markdown_image_preview_title) }
        }
        return PageEntry(
            key = identity,
            title = title,
            barnPath = link.url,
            caption = link.title.ifBlank { null },
            subtitle = link.subtitle.ifBlank { null },
        )
    }

    /**
     * Runs through the binding's onLoaded callback, which is the only place the image is made
     * visible and tappable.
     */
    private fun setupPreview(caption: String) {
        imageView.visibility = View.VISIBLE
        imageView.invalidateOutline()
        stateView.hide()
        val label = caption.ifBlank { context.getString(R.string.chat_markdown_image_preview_title) }
        contentDescription = context.getString(R.string.chat_markdown_image_zoom_hint, label)
        imageView.isClickable = true
        imageView.setOnClickListener {
            val item = previewItem ?: return@setOnClickListener
            // Opens a single-entry list at index 0, passing the drawable currently shown.
            onPreview(QWImageViewerRequest(listOf(item), 0, imageView.drawable))
        }
    }
}
