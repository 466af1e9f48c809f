/*
 * Shows a skill icon on a rounded tile, with the title's first letter stacked underneath as the
 * fallback. bind sets the tile colour and letter, normalizes the URL, and returns early when the
 * same icon is already drawn. Otherwise it cancels the previous load and picks one of three paths:
 * the letter for no URL, SVG bytes drawn with QWSvgDrawable, or any other format through
 * QWImageLoader. The iconUrl field records the current bind so that late callbacks from an earlier
 * one are ignored, and every failure logs and falls back to the letter.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import cn.dalrinia.mobile.android.base.logging.Log
import unnamed.ExtensionSkillIconLoader
import unnamed.IconRoutes
import unnamed.IconUrls

/**
 * A skill's icon on a rounded tile of [sizeDp] with [cornerRadiusDp] corners: the remote icon (SVG
 * drawn from its bytes, bitmaps through the image loader), or the title's first letter at
 * [letterSizeSp] while there is no icon or it fails to load.
 */
class ExtensionSkillIconView(
    context: Context,
    private val sizeDp: Int,
    private val cornerRadiusDp: Int,
    private val letterSizeSp: Float,
) : FrameLayout(context) {
    private val imageView = ImageView(context)
    private val letterView = TextView(context)
    /**
     * The normalized URL of the latest bind; both the early return and the load callbacks compare
     * against it.
     */
    private var iconUrl: String? = null

    init {
        // Decorative: the row or page beside it speaks the title.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        // Clips the image to the background's rounded outline, which bind sets.
        clipToOutline = true
        minimumWidth = dpToPx(sizeDp)
        minimumHeight = dpToPx(sizeDp)
        letterView.gravity = Gravity.CENTER
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, letterSizeSp)
        letterView.setTextColor(context.getColor(R.color.qw_text_primary))
        addView(letterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Added after the letter, so a loaded image is drawn over it.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun bind(iconUrl: String?, title: String, @ColorRes backgroundColor: Int) {
        background = GradientDrawable().apply {
            cornerRadius = dpToPx(cornerRadiusDp).toFloat()
            setColor(context.getColor(backgroundColor))
        }
        // " nova" gives "N"; a blank title leaves the letter empty.
        letterView.text = title.trim().take(1).uppercase()
        val remote = IconUrls.normalize(iconUrl)
        // A rebind to the same icon keeps the loaded image.
        if (remote != null && remote == this.iconUrl && imageView.drawable != null) return
        this.iconUrl = remote
        // Cancels the previous request and drops its image, so an older icon cannot appear under
        // the new URL.
        QWImageLoader.clearImage(imageView)
        imageView.setImageDrawable(null)
        when {
            remote == null -> showLetter()
            IconRoutes.routeOf(remote) == ExtensionSkillIconRoute.SVG -> {
                // The letter is hidden during the load, so the tile shows only its colour until
                // the result or a failure arrives.
                letterView.visibility = GONE
                ExtensionSkillIconLoader.load(
                    imageView,
                    ImageSource.Remote(remote),
                    onBytes = { bytes ->
                        // A result for an icon rebound meanwhile is dropped.
                        if (this.iconUrl != remote) return@load
                        val drawable = QWSvgDrawable.fromBytes(bytes, resources.displayMetrics.density)
                        if (drawable == null) fail(remote, "skill icon svg undrawable") else imageView.setImageDrawable(drawable)
                    },
                    onError = { if (this.iconUrl == remote) fail(remote, "skill icon svg download failed") },
                )
            }
            else -> {
                letterView.visibility = GONE
                QWImageLoader.loadWithCallbacks(
                    imageView,
                    ImageSource.Remote(remote),
                    0,
                    onFailure = { if (this.iconUrl == remote) fail(remote, "skill icon bitmap load failed") },
                )
            }
        }
    }

    private fun fail(remote: String, message: String) {
        // Logs only the icon's format, not its URL.
        Log.warn(message, target = "skills", fields = mapOf("format" to IconRoutes.formatOf(remote)))
        showLetter()
    }

    private fun showLetter() {
        // Removes any image so the letter beneath becomes visible.
        imageView.setImageDrawable(null)
        letterView.visibility = VISIBLE
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5, so 32 px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
