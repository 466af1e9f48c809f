/*
 * Shows a cover image over a placeholder icon, and keeps the image view hidden until a load
 * succeeds. setCover stores the key, URL and asset, repaints the placeholder, and loads only while
 * the view is attached. Attaching retries the load and detaching cancels it. At most one LoadJob
 * is held at a time, and its callbacks act only if they still belong to the current job and key,
 * so results from superseded loads are dropped. Every cancel falls back to the placeholder.
 */
package cn.dalrinia.mobile.android.base.imageloading

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import unnamed.ThemeRefreshable

class QWCoverThumbnailView(
    context: Context,
) : FrameLayout(context), ThemeRefreshable {
    private val placeholderIcon = QWIcon(context)
    private val imageView: ImageView =
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    private var cacheKey: String? = null
    private var imageUrl: String? = null
    /**
     * This stays set after a load succeeds, so loadImage will not start a second job until
     * cancelRequest clears it.
     */
    private var currentRequest: LoadJob? = null
    private var designAsset: QWDesignAsset? = null

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(placeholderIcon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imageView.isVisible = false
    }

    /**
     * Does nothing until setCover supplies an asset. TINTABLE assets get the primary text color,
     * and other assets have their tint removed.
     */
    override fun refreshTheme() {
        designAsset?.let { asset ->
            placeholderIcon.setDesignAsset(asset)
            placeholderIcon.imageTintList =
                if (asset.colorMode() == QWDesignAsset.ColorMode.TINTABLE) {
                    ColorStateList.valueOf(context.getColor(R.color.qw_text_primary))
                } else {
                    null
                }
        }
    }

    fun setCover(
        cacheKey: String,
        imageUrl: String?,
        asset: QWDesignAsset,
    ) {
        // Cancelling first makes the old job's callbacks fail the identity check.
        cancelRequest()
        this.cacheKey = cacheKey
        this.imageUrl = imageUrl
        designAsset = asset
        refreshTheme()
        // When the view is detached, onAttachedToWindow starts the load later.
        if (isAttachedToWindow) {
            loadImage()
        }
    }

    fun cancelRequest() {
        val request = currentRequest
        // Clearing the field before close means any callback the job fires while closing fails the
        // currentRequest check.
        currentRequest = null
        request?.close()
        showPlaceholder()
    }

    fun clear() {
        // The key and URL are nulled before cancelling, so a later attach finds nothing to load.
        cacheKey = null
        imageUrl = null
        cancelRequest()
    }

    private fun loadImage() {
        if (currentRequest != null) return
        // A null URL or key leaves the placeholder showing.
        val url = imageUrl ?: return
        val key = cacheKey ?: return
        val source = ImageSource.Remote(url)
        // For example, at density 2.0 this gives a 12 px radius and a 96 px size. The floor of 1
        // keeps the size positive when the product rounds down to 0.
        val radius = (6f * resources.displayMetrics.density).toInt()
        val sizePx = (COVER_SIZE_DP * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val request =
            QWImageLoader.createThumbnailRequest(
                context = context,
                source = source,
                cornerRadius = radius,
                size = sizePx,
                onFailed = { job ->
                    if (currentRequest === job && cacheKey == key) {
                        showPlaceholder()
                    }
                },
                onReady = { job, drawable ->
                    if (currentRequest === job && cacheKey == key && isAttachedToWindow) {
                        imageView.setImageDrawable(drawable)
                        imageView.isVisible = true
                        placeholderIcon.isVisible = false
                    }
                },
                onCleared = { job ->
                    if (currentRequest === job) {
                        showPlaceholder()
                    }
                },
            )
        // The job is stored before start so that callbacks fired during start match
        // currentRequest.
        currentRequest = request
        request.start()
    }

    private fun showPlaceholder() {
        imageView.setImageDrawable(null)
        imageView.isVisible = false
        placeholderIcon.isVisible = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadImage()
    }

    override fun onDetachedFromWindow() {
        // The load is cancelled before super so that no callback can update a detached view.
        cancelRequest()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val COVER_SIZE_DP = 48f
    }
}
