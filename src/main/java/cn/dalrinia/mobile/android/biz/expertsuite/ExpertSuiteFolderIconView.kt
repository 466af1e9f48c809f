/*
 * Draws a folder-shaped badge from a back image and a front image, with a small 16dp skill icon
 * placed over the front. bind() normalizes the URL and clears any previous load and tint. It then
 * uses one of three paths. The tool drawable is shown when there is no usable URL. SVG URLs are
 * downloaded as bytes and turned into a tinted QWSvgDrawable. All other URLs go to the bitmap
 * loader, with the tool drawable as its error image. SVG callbacks compare against the currently
 * bound URL, so late results from an earlier bind are dropped.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import android.content.Context
import android.content.res.ColorStateList
import android.widget.FrameLayout
import android.widget.ImageView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionSkillIconRoute
import unnamed.ExtensionSkillIconLoader
import unnamed.IconRoutes
import unnamed.IconUrls

internal class ExpertSuiteFolderIconView(context: Context) : FrameLayout(context) {
    private val backView = ImageView(context)
    private val frontView = ImageView(context)
    private val iconView = ImageView(context)
    /**
     * Offsets are in pixels; at density 3 the back image shifts by -1.5 horizontally and 16.5
     * vertically.
     */
    private val backOffsetX = -0.5f * resources.displayMetrics.density
    private val backOffsetY = 5.5f * resources.displayMetrics.density
    private var iconUrl: String? = null
    /**
     * iconUrl starts out null, so this flag stops a first bind(null) from returning early without
     * showing the fallback.
     */
    private var bound = false

    init {
        // Forced LTR so that leftMargin and the negative X offset place the parts the same way in
        // right-to-left locales.
        layoutDirection = LAYOUT_DIRECTION_LTR
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        // Without this, the back image, shifted down by its translation, would be cut off at the
        // frame's bottom edge.
        clipChildren = false

        backView.scaleType = ImageView.ScaleType.FIT_XY
        backView.setImageResource(R.drawable.expert_suite_kit_folder_back)
        addView(backView, LayoutParams(dpToPx(49), dpToPx(37)))
        backView.translationX = backOffsetX
        backView.translationY = backOffsetY

        frontView.scaleType = ImageView.ScaleType.FIT_XY
        frontView.setImageResource(R.drawable.expert_suite_kit_folder_front)
        addView(
            frontView,
            LayoutParams(dpToPx(48), dpToPx(27)).apply {
                // Starting 15dp down, the front image overlaps the lower part of the 37dp-tall
                // back image.
                topMargin = dpToPx(15)
            },
        )

        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(
            iconView,
            LayoutParams(dpToPx(16), dpToPx(16)).apply {
                leftMargin = dpToPx(15)
                topMargin = dpToPx(20)
            },
        )
    }

    fun bind(url: String?) {
        // Binding the same URL again keeps the current image and does not start another load.
        if (bound && url == iconUrl) return
        bound = true
        iconUrl = url
        val remote = IconUrls.normalize(url)
        // Drops any pending load and the old image, and clears the SVG tint so it cannot carry
        // over to the next image.
        QWImageLoader.clearImage(iconView)
        iconView.setImageDrawable(null)
        iconView.imageTintList = null
        when {
            remote == null -> showFallbackIcon()
            // Only the SVG route goes through the byte loader. On the bitmap path, onFailure only
            // logs, because the loader itself shows the tool drawable as the error image.
            IconRoutes.routeOf(remote) == ExtensionSkillIconRoute.SVG -> loadSvgIcon(remote)
            else -> QWImageLoader.loadWithCallbacks(
                iconView,
                ImageSource.Remote(remote),
                0,
                error = R.drawable.expert_suite_kit_tool,
                onFailure = {
                    Log.warn(
                        "expert suite icon bitmap load failed",
                        target = "expert_suite",
                        fields = mapOf(
                            "format" to IconRoutes.formatOf(remote),
                        ),
                    )
                },
            )
        }
    }

    private fun loadSvgIcon(remote: String) {
        ExtensionSkillIconLoader.load(
            iconView,
            ImageSource.Remote(remote),
            onBytes = { bytes ->
                // Ignore results for an icon that has been rebound meanwhile
                if (IconUrls.normalize(iconUrl) != remote) return@load
                val drawable = QWSvgDrawable.fromBytes(bytes, resources.displayMetrics.density)
                if (drawable == null) {
                    Log.warn(
                        "expert suite icon svg undrawable",
                        target = "expert_suite",
                        fields = mapOf(
                            "format" to IconRoutes.formatOf(remote),
                        ),
                    )
                    // An SVG that downloads but cannot be parsed falls back to the same tool
                    // drawable as a failed download.
                    showFallbackIcon()
                } else {
                    iconView.setImageDrawable(drawable)
                    // Only SVG icons are tinted with the primary text color; bitmap and fallback
                    // images keep their own colors.
                    iconView.imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_primary))
                }
            },
            onError = {
                if (IconUrls.normalize(iconUrl) != remote) return@load
                Log.warn(
                    "expert suite icon svg download failed",
                    target = "expert_suite",
                    fields = mapOf(
                        "format" to IconRoutes.formatOf(remote),
                    ),
                )
                showFallbackIcon()
            },
        )
    }

    private fun showFallbackIcon() {
        // The tint is cleared here too, so a fallback shown after an earlier SVG keeps its own
        // colors.
        iconView.imageTintList = null
        iconView.setImageResource(R.drawable.expert_suite_kit_tool)
    }

    private fun dpToPx(value: Int): Int {
        // Adding 0.5 before truncating rounds to nearest for positive values; for example, 49dp at
        // density 2.75 is 134.75, which gives 135.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

}
